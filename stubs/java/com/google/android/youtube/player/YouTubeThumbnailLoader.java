// Stand-in for the YouTube Android Player API (not available here): written from this app's calls; it plays nothing.
package com.google.android.youtube.player;

/** Loads a video's thumbnail into its YouTubeThumbnailView; released once it is no longer needed. */
public interface YouTubeThumbnailLoader {
    /** Why a thumbnail could not be loaded. */
    enum ErrorReason { NETWORK_ERROR }

    /** Told when a thumbnail asked for with setVideo has loaded or failed. */
    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);
        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);

    void release();
}
