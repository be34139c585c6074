// Stand-in for the YouTube Android Player API (not available here): written from this app's calls; it plays nothing.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A fragment holding a dark box; initialize hands out a LocalYouTubePlayer, reporting success on
 * the main thread, and the box shows the player's video id once the view exists.
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {
    private LocalYouTubePlayer mPlayer;

    public static YouTubePlayerSupportFragmentX newInstance() {
        return new YouTubePlayerSupportFragmentX();
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        if (mPlayer != null) mPlayer.release();
        final LocalYouTubePlayer player = new LocalYouTubePlayer();
        mPlayer = player;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout box = new FrameLayout(inflater.getContext());
        box.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(inflater.getContext());
        label.setTextColor(Color.WHITE);
        box.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (mPlayer != null) mPlayer.setLabel(label);
        return box;
    }

    @Override
    public void onDestroyView() {
        if (mPlayer != null) mPlayer.setLabel(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPlayer != null) mPlayer.release();
        super.onDestroy();
    }
}
