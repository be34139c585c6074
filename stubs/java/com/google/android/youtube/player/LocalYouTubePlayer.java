// Stand-in for the YouTube Android Player API (not available here): written from this app's calls; it plays nothing.
package com.google.android.youtube.player;

import android.os.SystemClock;
import android.widget.TextView;

/**
 * The player the stand-in providers hand out. It keeps the cued video id and a position clock
 * (the position moves on with elapsed time while playing) and tells the playback listener about
 * each change. After release() it ignores all calls. It can show its state on a label.
 */
public class LocalYouTubePlayer implements YouTubePlayer {
    private String mVideoId;
    private long mPosition;
    private long mStartedAt;
    private boolean mPlaying;
    private boolean mReleased;
    private PlayerStyle mStyle = PlayerStyle.DEFAULT;
    private PlaybackEventListener mListener;
    private TextView mLabel;

    /** The id of the cued or loaded video, or null. */
    public String getVideoId() { return mVideoId; }
    public PlayerStyle getPlayerStyle() { return mStyle; }

    void setLabel(TextView label) {
        mLabel = label;
        showState();
    }

    private void showState() {
        if (mLabel != null) {
            mLabel.setText(mVideoId == null ? "YouTube" : "YouTube video " + mVideoId + (mPlaying ? " (playing)" : ""));
        }
    }

    @Override public void cueVideo(String videoId) { cueVideo(videoId, 0); }

    @Override
    public void cueVideo(String videoId, int timeMillis) {
        if (mReleased) return;
        boolean wasPlaying = mPlaying;
        mVideoId = videoId;
        mPosition = Math.max(0, timeMillis);
        mPlaying = false;
        showState();
        if (wasPlaying && mListener != null) mListener.onStopped();
    }

    @Override
    public void loadVideo(String videoId, int timeMillis) {
        if (mReleased) return;
        cueVideo(videoId, timeMillis);
        play();
    }

    @Override
    public void play() {
        if (mReleased || mPlaying || mVideoId == null) return;
        mStartedAt = SystemClock.uptimeMillis();
        mPlaying = true;
        showState();
        if (mListener != null) mListener.onPlaying();
    }

    @Override
    public void pause() {
        if (mReleased || !mPlaying) return;
        mPosition = getCurrentTimeMillis();
        mPlaying = false;
        showState();
        if (mListener != null) mListener.onPaused();
    }

    @Override public boolean isPlaying() { return mPlaying; }

    @Override
    public void seekToMillis(int millis) {
        if (mReleased) return;
        mPosition = Math.max(0, millis);
        mStartedAt = SystemClock.uptimeMillis();
        if (mListener != null) mListener.onSeekTo(millis);
    }

    @Override
    public int getCurrentTimeMillis() {
        return (int) (mPlaying ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition);
    }

    @Override
    public void release() {
        if (mPlaying) mPosition = getCurrentTimeMillis();
        mPlaying = false;
        mReleased = true;
        mListener = null;
    }

    @Override public void setPlayerStyle(PlayerStyle style) { if (!mReleased) mStyle = style; }
    @Override public void setPlaybackEventListener(PlaybackEventListener listener) { if (!mReleased) mListener = listener; }
}
