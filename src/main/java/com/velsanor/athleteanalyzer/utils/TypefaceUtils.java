/*
 * Loads each Roboto weight from the app's assets at most once and keeps it in a static field.
 * Later calls return the same Typeface without reading the font file again.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {

    private static Typeface RobotoLight;

    public static Typeface getRobotoLight(Context context) {
        // Only the Context passed on the first call is used, and later calls ignore their
        // argument.
        if (RobotoLight == null) {
            RobotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return RobotoLight;
    }

    private static Typeface RobotoRegular;

    public static Typeface getRobotoRegular(Context context) {
        if (RobotoRegular == null) {
            RobotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        return RobotoRegular;
    }

    private static Typeface RobotoMedium;

    public static Typeface getRobotoMedium(Context context) {
        if (RobotoMedium == null) {
            RobotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        }
        return RobotoMedium;
    }

    private static Typeface RobotoSemiBold;

    public static Typeface getRobotoSemiBold(Context context) {
        if (RobotoSemiBold == null) {
            // Each getter follows the same lazy pattern, and its path must match a file under the
            // assets fonts folder.
            RobotoSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Semi-Bold.ttf");
        }
        return RobotoSemiBold;
    }

    private static Typeface RobotoBold;

    public static Typeface getRobotoBold(Context context) {
        if (RobotoBold == null) {
            RobotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        }
        return RobotoBold;
    }
}
