/*
 * Checks that LocaleStr.get replaces numbered placeholders with the matching argument, whether
 * passed one by one or as an array.
 */
package com.velsanor.athleteanalyzer.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocaleStrTest {

    @Test
    public void fillsEachPlaceholderInOrder() {
        // the login screen's "{0} is required" error
        assertEquals("Email is required", LocaleStr.get("{0} is required", "Email"));
        assertEquals("b a b", LocaleStr.get("{1} {0} {1}", new String[]{"a", "b"}));
    }
}
