// Stand-in for the YouTube Android Player API (not available here): written from this app's calls; it plays nothing.
package com.google.android.youtube.player;

import android.app.Activity;

/** The host activity a YouTubePlayerView needs; here a plain Activity. */
public class YouTubeBaseActivity extends Activity {
}
