package com.velsanor.athleteanalyzer.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filters for the numeric report fields.
 */
public class InputFilters {

    /**
     * Accepts an edit only when the whole resulting text is empty or a number within [min, max],
     * or a partial entry (including a lone minus sign when min is negative) that further digits
     * could still bring into that range; otherwise the edit is dropped and the field keeps its
     * text. Decimal input ("12.5") is accepted when it lies in the range.
     */
    public static class MinMaxInputFilter implements InputFilter {

        /** Default range: counts (sets, repetitions) from 0 to 9999. */
        private static final String DEFAULT_MIN = "0";
        private static final String DEFAULT_MAX = "9999";

        /** Digits with an optional decimal point: "12", "12.", "12.5". */
        private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d*)?");

        private final double min;
        private final double max;

        public MinMaxInputFilter() {
            this(DEFAULT_MIN, DEFAULT_MAX);
        }

        public MinMaxInputFilter(String min, String max) {
            this.min = Double.parseDouble(min);
            this.max = Double.parseDouble(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (result.isEmpty()) {
                return null;
            }
            if (result.equals("-")) {
                return min < 0 ? null : "";
            }
            if (NUMBER.matcher(result).matches()) {
                double value = Double.parseDouble(result);
                // More digits move a negative value down and a non-negative value up.
                if (result.startsWith("-") ? value >= min : value <= max) {
                    return null;
                }
            }
            return "";
        }
    }
}
