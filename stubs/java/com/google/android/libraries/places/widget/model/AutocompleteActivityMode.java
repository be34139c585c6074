// Stand-in for Google Places (no compatible version is served here): written from this app's calls; it reaches no Google service.
package com.google.android.libraries.places.widget.model;

/** How the place picker is shown. */
public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
