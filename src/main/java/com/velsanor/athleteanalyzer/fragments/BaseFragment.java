/*
 * Gives each subclass the shared AppSession, fetched with the attaching context in onAttach, so
 * the field is null until the fragment is attached.
 */
package com.velsanor.athleteanalyzer.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.core.AppSession;

public class BaseFragment extends Fragment {
    protected AppSession appSession;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appSession = AppSession.getInstance(context);
    }
}
