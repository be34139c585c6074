/*
 * Starts the studio intro screen at most once per install unless forced, remembering that it was
 * shown in a boolean preference. Each preference read or write first calls
 * PrefUtils.initPreference with the current context. clearIntrosShown removes the flag so that the
 * next showStudioIntro call displays the intro again.
 */
package com.velsanor.athleteanalyzer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velsanor.athleteanalyzer.activity.intro.StudioIntroActivity;

public class IntroManager {

    private static final String key_studio_intro_show = "key_studio_intro_show";

    public static void showStudioIntro(Activity activity) {

        showStudioIntro(activity, false);
    }

    public static void showStudioIntro(Activity activity, boolean isForce) {
        showIntro(StudioIntroActivity.class, key_studio_intro_show, activity, isForce);
    }

    /**
     * The flag is set right after startActivity, not when the intro closes, so leaving the intro
     * early still counts as shown.
     */
    private static void showIntro(Class introActivity, String key, Activity activity, boolean isForce) {

        boolean isIntroShoow = !hasShown(activity, key_studio_intro_show);

        if (isForce || isIntroShoow) {
            activity.startActivity(new Intent(activity, introActivity));
            introShown(activity, key_studio_intro_show);
        }
    }

    private static boolean hasShown(Activity activity, String key) {

        PrefUtils.initPreference(activity);
        return PrefUtils.getBoolean(key, false);
    }

    private static void introShown(Activity activity, String key) {

        PrefUtils.initPreference(activity);
        PrefUtils.putBoolean(key, true);
    }

    public static void clearIntrosShown(Context context) {

        PrefUtils.initPreference(context);
        PrefUtils.remove(key_studio_intro_show);
    }
}
