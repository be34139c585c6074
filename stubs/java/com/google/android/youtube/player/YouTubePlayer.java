// Stand-in for the YouTube Android Player API (not available here): written from this app's calls; it plays nothing.
package com.google.android.youtube.player;

/** A player for one video at a time, controlled by its video id and a position in milliseconds. */
public interface YouTubePlayer {
    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }

    /** Something that can hand out a player. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    interface PlaybackEventListener {
        void onPlaying();
        void onPaused();
        void onStopped();
        void onBuffering(boolean isBuffering);
        void onSeekTo(int newPositionMillis);
    }

    void cueVideo(String videoId);
    void cueVideo(String videoId, int timeMillis);
    void loadVideo(String videoId, int timeMillis);
    void play();
    void pause();
    boolean isPlaying();
    void seekToMillis(int millis);
    int getCurrentTimeMillis();
    void release();
    void setPlayerStyle(PlayerStyle style);
    void setPlaybackEventListener(PlaybackEventListener listener);
}
