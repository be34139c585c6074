// Stand-in for the YouTube Android Player API (not available here): written from this app's calls; it plays nothing.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A dark box that hands out a LocalYouTubePlayer: initialize reports success on the main thread
 * (a new player each time, the previous one released) and the box shows the player's video id.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView mLabel;
    private LocalYouTubePlayer mPlayer;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (mPlayer != null) mPlayer.release();
        final LocalYouTubePlayer player = new LocalYouTubePlayer();
        mPlayer = player;
        player.setLabel(mLabel);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }
}
