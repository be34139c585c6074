package com.velsanor.athleteanalyzer.fragments;

import androidx.fragment.app.Fragment;

import com.velsanor.athleteanalyzer.core.AppSession;

/**
 * Base for fragments that share the app's AppSession through the protected field.
 */
public class BaseFragment extends Fragment {
    protected AppSession appSession;

    public BaseFragment() {
        appSession = AppSession.getInstance(getContext());
    }
}
