/*
 * Formats durations given in seconds, either as localized unit text or as a clock-style string,
 * and wraps chosen words in HTML bold tags. It also maps RPE ratings 1 to 10 to their localized
 * name, description and color resource, and values outside that range fall back to an empty string
 * or the RpeNone color.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;

import com.velsanor.athleteanalyzer.R;

public class TextUtils {

    public static String formatDuration(Context context, int duration) {
        int hours,
                minutes,
                seconds,
                totalSeconds = duration,
                rest;

        // Splits the seconds into whole hours, minutes and seconds with integer division and
        // remainder; 3725 gives 1 hour, 2 minutes and 5 seconds.
        hours = totalSeconds / 3600;
        rest = totalSeconds % 3600;

        minutes = rest / 60;
        rest = rest % 60;

        seconds = rest;

        return formatDuration(context, hours, minutes, seconds);
    }


    /**
     * 3725 becomes "1:02:05" and 65 becomes "01:05": minutes and seconds are always padded to two
     * digits, while hours appear only when non-zero and are not padded.
     */
    public static String formatVideoTIme(int duration) {
        String result = "";

        int hours,
                minutes,
                seconds,
                totalSeconds = duration,
                rest;

        hours = totalSeconds / 3600;
        rest = totalSeconds % 3600;

        minutes = rest / 60;
        rest = rest % 60;

        seconds = rest;

        if(minutes < 10)
            result+="0";

        result+=minutes+":";

        if(seconds < 10)
            result+="0";

        result+=seconds;

        // Hours are prepended last, so the padding steps above only handle the minute and second
        // parts.
        if(hours > 0)
            result = hours + ":" + result;


        return result;
    }

    public static String formatDuration(Context context, int hours, int minutes, int seconds) {

        String result = "";

        // Zero units are left out and each present unit is followed by a space, so 1, 2, 5 yields
        // the numbers with the HoursShort, MinuteShort and SecondsShort texts and a trailing
        // space.
        if (hours > 0) result += hours + " " + context.getString(R.string.HoursShort) + " ";
        if (minutes > 0) result += minutes + " " + context.getString(R.string.MinuteShort) + " ";
        if (seconds > 0) result += seconds + " " + context.getString(R.string.SecondsShort) + " ";

        // Only an all-zero input gets the explicit "0" seconds text; negative parts are skipped
        // above and can leave an empty result, so -5 seconds returns "".
        if (hours + minutes + seconds == 0)
            return "0 " + context.getString(R.string.SecondsShort);

        return result;
    }


    public static String boldWords(String text, String[] words) {
        String result = text;
        for (String word : words) {
            // String.replace wraps every literal, case-sensitive occurrence, and the words are
            // applied in array order to the already modified text.
            result = result.replace(word, "<b>" + word + "</b>");
        }
        return result;
    }

    public static String getRpeDescription(Context context, int value) {
        switch (value) {
            case 1:
                return context.getString(R.string.Rpe1Description);
            case 2:
                return context.getString(R.string.Rpe2Description);
            case 3:
                return context.getString(R.string.Rpe3Description);
            case 4:
                return context.getString(R.string.Rpe4Description);
            case 5:
                return context.getString(R.string.Rpe5Description);
            case 6:
                return context.getString(R.string.Rpe6Description);
            case 7:
                return context.getString(R.string.Rpe7Description);
            case 8:
                return context.getString(R.string.Rpe8Description);
            case 9:
                return context.getString(R.string.Rpe9Description);
            case 10:
                return context.getString(R.string.Rpe10Description);
        }
        // Reached for any value outside 1..10.
        return "";
    }

    public static String getRpeName(Context context, int value) {
        switch (value) {
            case 1:
                return context.getString(R.string.Rpe1Name);
            case 2:
                return context.getString(R.string.Rpe2Name);
            case 3:
                return context.getString(R.string.Rpe3Name);
            case 4:
                return context.getString(R.string.Rpe4Name);
            case 5:
                return context.getString(R.string.Rpe5Name);
            case 6:
                return context.getString(R.string.Rpe6Name);
            case 7:
                return context.getString(R.string.Rpe7Name);
            case 8:
                return context.getString(R.string.Rpe8Name);
            case 9:
                return context.getString(R.string.Rpe9Name);
            case 10:
                return context.getString(R.string.Rpe10Name);
        }
        return "";
    }

    /**
     * Returns a color resource id, not a color value, so callers must resolve it through the
     * resources.
     */
    public static int getRpeColor(int value) {
        switch (value) {
            case 1:
                return R.color.RpeNone;
            case 2:
                return R.color.RpeVeryVeryLight;
            case 3:
                return R.color.RpeVeryLight;
            case 4:
                return R.color.RpeFairlyLight;
            case 5:
                return R.color.RpeModerate;
            case 6:
                return R.color.RpeSomewhatHard;
            case 7:
                return R.color.RpeHard;
            case 8:
                return R.color.RpeVeryHard;
            case 9:
                return R.color.RpeVeryVeryHard;
            case 10:
                return R.color.RpeMax;
        }
        // Out-of-range values share the color used for rating 1.
        return R.color.RpeNone;
    }

}
