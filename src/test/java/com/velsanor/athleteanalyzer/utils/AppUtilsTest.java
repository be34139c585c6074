/*
 * Checks which YouTube link forms AppUtils.extractVideoIdFromUrl turns into the eleven-character
 * id, and which yield null.
 */
package com.velsanor.athleteanalyzer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void extractsTheYouTubeIdFromEachLinkForm() {
        // the forms a coach pastes into a match or a flow post
        assertEquals("dQw4w9WgXcQ", AppUtils.extractVideoIdFromUrl("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        // v is found even when it is not the first query parameter and another follows it.
        assertEquals("dQw4w9WgXcQ", AppUtils.extractVideoIdFromUrl("https://www.youtube.com/watch?feature=share&v=dQw4w9WgXcQ&t=42"));
        assertEquals("dQw4w9WgXcQ", AppUtils.extractVideoIdFromUrl("https://youtu.be/dQw4w9WgXcQ?t=10"));
        assertEquals("a-b_c1234XY", AppUtils.extractVideoIdFromUrl("//youtube.com/embed/a-b_c1234XY"));
        assertEquals("dQw4w9WgXcQ", AppUtils.extractVideoIdFromUrl("http://youtube.com/shorts/dQw4w9WgXcQ"));
        // A link without an id and a null input both give null rather than an empty string.
        assertNull(AppUtils.extractVideoIdFromUrl("https://www.youtube.com/"));
        assertNull(AppUtils.extractVideoIdFromUrl(null));
    }
}
