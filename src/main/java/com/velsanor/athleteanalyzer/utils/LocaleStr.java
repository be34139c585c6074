/*
 * Fills numbered placeholders {0}, {1} and so on in a template, taken either as a string or as a
 * string resource.
 */
package com.velsanor.athleteanalyzer.utils;

import android.content.Context;

public class LocaleStr {

    // Replaces the placeholders {0}, {1}, ... with the given values in order
    public static String get(String format, String[] values){
        int index = 0;
        for (String value:values) {
            format = format.replace("{"+ index +"}",value);
            index++;
        }
        return format;
    }

    /**
     * Loads the resource text and fills its {0} with value.
     */
    public static String get(Context context, int id, String value){
        return get(context.getString(id), new String[]{value});
    }

    public static String get(String format, String value){
        return get(format, new String[]{value});
    }
}
