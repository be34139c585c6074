// Stand-in for Google Places (no compatible version is served here): written from this app's calls; it reaches no Google service.
package com.google.android.libraries.places.api;

import android.content.Context;

/** Remembers that the app initialised Places (and with which key). */
public final class Places {
    private static String sApiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        sApiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return sApiKey != null;
    }
}
