package com.velsanor.athleteanalyzer.activity.intro;

import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro;

/**
 * Base of the app's intro screens: subclasses add their slides in onCreate. Skip and Done both
 * close the intro.
 */
public class BaseIntroActivity extends AppIntro {

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }
}
