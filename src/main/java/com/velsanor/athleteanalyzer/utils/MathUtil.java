/*
 * Rounds part over whole to an integer percent, so 1 of 3 gives 33; a zero whole gives 0.
 */
package com.velsanor.athleteanalyzer.utils;

public class MathUtil {

    public static int percentage(int samllValue, int bigValue) {
        if (bigValue == 0) {
            return 0;
        }
        return (int) Math.round(((double) samllValue / (double) bigValue) * 100);
    }
}
