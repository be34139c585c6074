package com.velsanor.athleteanalyzer.widget.evideoplayer;

import android.net.Uri;

/**
 * Events of an EasyVideoPlayer. All run on the main thread.
 */
public interface EasyVideoCallback {

    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    /** The source is being loaded. */
    void onPreparing(EasyVideoPlayer player);

    /** The source is loaded and can play. */
    void onPrepared(EasyVideoPlayer player);

    /** How much of the source has been buffered, 0..100. */
    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    /** The retry button (left action 2) was pressed. */
    void onRetry(EasyVideoPlayer player, Uri source);

    /** The submit button (right action 4) was pressed. */
    void onSubmit(EasyVideoPlayer player, Uri source);
}
