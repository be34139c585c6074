// Stand-in for the YouTube Android Player API (not available here): written from this app's calls; it plays nothing.
package com.google.android.youtube.player;

/** Loads a video's thumbnail into its YouTubeThumbnailView. */
public interface YouTubeThumbnailLoader {
    void setVideo(String videoId);
}
