/*
 * Plays one Uri with the platform MediaPlayer onto a TextureView and overlays a loading indicator
 * and a control bar. setSource hands the Uri to prepare, which drops any old player, builds a new
 * one and prepares it asynchronously; onPrepared then applies a queued seek and starts playback if
 * autoPlay is set or start was called early. The prepared flag gates every playback call, and the
 * main-thread progressUpdater refreshes the bar every 100 ms while playing. Whichever of the
 * player and the texture surface exists second attaches the surface. Detaching releases the
 * player, and reattaching prepares the same source again.
 */
package com.velsanor.athleteanalyzer.widget.evideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;

import java.util.Locale;

/**
 * A video player view on the platform MediaPlayer: the picture, a busy indicator while loading,
 * and a control bar (position, seek bar, duration, play/pause, an optional left action
 * restart/retry and an optional right action submit/custom label). Tapping the picture shows or
 * hides the bar. Events go to the EasyVideoCallback.
 */
public class EasyVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    // setLeftAction values
    private static final int LEFT_ACTION_NONE = 0;
    /**
     * Any left value other than 1 or 2 hides both left buttons in updateActions. The right-side
     * values continue from 3, so the two sets never overlap.
     */
    private static final int LEFT_ACTION_RESTART = 1;
    private static final int LEFT_ACTION_RETRY = 2;
    // setRightAction values
    private static final int RIGHT_ACTION_NONE = 3;
    private static final int RIGHT_ACTION_SUBMIT = 4;
    private static final int RIGHT_ACTION_CUSTOM_LABEL = 5;

    /**
     * Gives about ten bar refreshes per second while playing.
     */
    private static final int UPDATE_INTERVAL_MS = 100;

    private TextureView textureView;
    private View progressFrame;
    private View controlsFrame;
    private SeekBar seeker;
    private TextView labelPosition;
    private TextView labelDuration;
    private ImageButton btnPlayPause;
    private ImageButton btnRestart;
    private TextView btnRetry;
    private TextView btnSubmit;
    private TextView labelCustom;

    /**
     * Runs progressUpdater on the UI thread, where the seek bar and labels may be touched. This is
     * the only handler that posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null with no source, after a failure and while detached; prepare replaces it for each
     * source.
     */
    private MediaPlayer player;
    /**
     * Wraps the TextureView's SurfaceTexture and is non-null only between the available and
     * destroyed callbacks.
     */
    private Surface surface;
    private Uri source;
    private EasyVideoCallback callback;

    /**
     * True only from onPrepared until the next releasePlayer. Calls on an unprepared MediaPlayer
     * are invalid in its state, so start, pause, seekTo, isPlaying and getCurrentPosition check
     * this flag first.
     */
    private boolean prepared;
    private boolean autoPlay;
    /**
     * Set by start before preparation and consumed by onPrepared; pause clears it, so a pause
     * before loading cancels a queued start.
     */
    private boolean startWhenPrepared;
    private boolean hideControlsOnPlay;
    private boolean autoFullscreen;
    private boolean controlsEnabled = true;
    private int leftAction = LEFT_ACTION_RESTART;
    private int rightAction = RIGHT_ACTION_NONE;
    /**
     * -1 means no queued seek. Only the last seekTo made before preparation is kept.
     */
    private int pendingSeek = -1;
    private int videoWidth;
    private int videoHeight;

    public EasyVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added bottom to top: picture, loading overlay, then the control bar at the
     * bottom edge. Views added later draw over earlier ones.
     */
    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        LayoutInflater inflater = LayoutInflater.from(context);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Taps on the picture toggle the bar; showControls refuses while controls are disabled.
        textureView.setOnClickListener(v -> toggleControls());

        progressFrame = inflater.inflate(R.layout.evp_include_progress, this, false);
        addView(progressFrame);
        progressFrame.setVisibility(GONE);

        controlsFrame = inflater.inflate(R.layout.evp_include_controls, this, false);
        addView(controlsFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        seeker = controlsFrame.findViewById(R.id.seeker);
        labelPosition = controlsFrame.findViewById(R.id.position);
        labelDuration = controlsFrame.findViewById(R.id.duration);
        btnPlayPause = controlsFrame.findViewById(R.id.btnPlayPause);
        btnRestart = controlsFrame.findViewById(R.id.btnRestart);
        btnRetry = controlsFrame.findViewById(R.id.btnRetry);
        btnSubmit = controlsFrame.findViewById(R.id.btnSubmit);
        labelCustom = controlsFrame.findViewById(R.id.labelCustom);

        btnPlayPause.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        // Before preparation, both steps are queued: pendingSeek becomes 0 and startWhenPrepared
        // becomes true.
        btnRestart.setOnClickListener(v -> {
            seekTo(0);
            if (!isPlaying()) {
                start();
            }
        });
        btnRetry.setOnClickListener(v -> {
            if (callback != null) {
                callback.onRetry(this, source);
            }
        });
        btnSubmit.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSubmit(this, source);
            }
        });
        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags seek. updateProgress calls setProgress with fromUser false, so the
                // periodic refresh never turns into a seek.
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Black has luminance 0, so the default bar gets white text and icons.
        setThemeColor(Color.BLACK);
        updateActions();
        updateProgress();
        updatePlayPauseIcon();
    }

    /* ---------- Settings ---------- */

    /**
     * Loads a new source (stopping the current one); it plays at once when autoPlay is set.
     */
    public void setSource(Uri source) {
        this.source = source;
        // Releases the current player even when the same Uri is set again; a null Uri leaves an
        // empty, idle view.
        prepare();
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    /** 0 none, 1 restart, 2 retry. */
    public void setLeftAction(int action) {
        leftAction = action;
        updateActions();
    }

    /** 3 none, 4 submit, 5 custom label. */
    public void setRightAction(int action) {
        rightAction = action;
        updateActions();
    }

    public void setSubmitText(CharSequence text) {
        btnSubmit.setText(text);
    }

    /**
     * Colour of the control bar; its texts and icons turn black on a light colour and white on a
     * dark one.
     */
    public void setThemeColor(int color) {
        controlsFrame.setBackgroundColor(color);
        // Weighted luminance scaled to 0..1. Pure yellow (255,255,0) gives 0.886, so the
        // foreground is black; pure blue gives 0.114, so it is white.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        int foreground = luminance > 0.5 ? Color.BLACK : Color.WHITE;
        // Hidden labels are coloured too, so an action switched on later already matches the
        // theme.
        for (TextView text : new TextView[]{labelPosition, labelDuration, btnRetry, btnSubmit, labelCustom}) {
            text.setTextColor(foreground);
        }
        btnPlayPause.setColorFilter(foreground, PorterDuff.Mode.SRC_IN);
        btnRestart.setColorFilter(foreground, PorterDuff.Mode.SRC_IN);
    }

    public void setHideControlsOnPlay(boolean hide) {
        hideControlsOnPlay = hide;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * When set, the system bars are hidden together with the control bar and come back with it.
     */
    public void setAutoFullscreen(boolean autoFullscreen) {
        this.autoFullscreen = autoFullscreen;
        // Turning the mode off restores the system bars at once. Turning it on hides them now only
        // if the bar is already hidden; otherwise the next hideControls hides them.
        if (!autoFullscreen) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        } else if (!isControlsShown()) {
            setSystemUiVisibility(fullscreenFlags());
        }
    }

    /**
     * Disabled controls are hidden and taps on the picture no longer show them.
     */
    public void enableControls(boolean enable) {
        controlsEnabled = enable;
        if (!enable) {
            hideControls();
        }
    }

    /* ---------- Playback ---------- */

    public void start() {
        // The request is remembered, and onPrepared calls start again.
        if (player == null || !prepared) {
            startWhenPrepared = true;
            return;
        }
        player.start();
        updatePlayPauseIcon();
        // Removing before posting keeps repeated start calls from running two refresh loops.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        if (hideControlsOnPlay) {
            hideControls();
        }
        if (callback != null) {
            callback.onStarted(this);
        }
    }

    public void pause() {
        startWhenPrepared = false;
        // Clears a queued start even when there is nothing to pause.
        if (player == null || !prepared || !player.isPlaying()) {
            return;
        }
        player.pause();
        handler.removeCallbacks(progressUpdater);
        updatePlayPauseIcon();
        updateProgress();
        if (callback != null) {
            callback.onPaused(this);
        }
    }

    /** Position in milliseconds; before the source is loaded the seek is kept for later. */
    public void seekTo(int position) {
        if (player == null || !prepared) {
            // A later call overwrites an earlier one; onPrepared applies the value.
            pendingSeek = position;
            return;
        }
        player.seekTo(position);
        updateProgress();
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /** Position in milliseconds, 0 before the source is loaded. */
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /* ---------- Controls ---------- */

    public boolean isControlsShown() {
        // The frame's visibility is the only record of whether the bar is shown.
        return controlsFrame.getVisibility() == VISIBLE;
    }

    public void hideControls() {
        controlsFrame.setVisibility(GONE);
        // In autoFullscreen mode the system bars follow the control bar: hidden here, restored in
        // showControls.
        if (autoFullscreen) {
            setSystemUiVisibility(fullscreenFlags());
        }
    }

    private void showControls() {
        // Disabled controls stay hidden even on completion or error, which otherwise show them.
        if (!controlsEnabled) {
            return;
        }
        controlsFrame.setVisibility(VISIBLE);
        if (autoFullscreen) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void toggleControls() {
        if (isControlsShown()) {
            hideControls();
        } else {
            showControls();
        }
    }

    private static int fullscreenFlags() {
        return SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    private void updateActions() {
        // At most one left control and one right control are visible, chosen by equality with the
        // stored values.
        btnRestart.setVisibility(leftAction == LEFT_ACTION_RESTART ? VISIBLE : GONE);
        btnRetry.setVisibility(leftAction == LEFT_ACTION_RETRY ? VISIBLE : GONE);
        btnSubmit.setVisibility(rightAction == RIGHT_ACTION_SUBMIT ? VISIBLE : GONE);
        labelCustom.setVisibility(rightAction == RIGHT_ACTION_CUSTOM_LABEL ? VISIBLE : GONE);
    }

    private void updatePlayPauseIcon() {
        btnPlayPause.setImageResource(isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        // MediaPlayer.getDuration returns -1 when the length is unknown; clamping keeps the seek
        // bar's max at 0 or above.
        int duration = player != null && prepared ? Math.max(0, player.getDuration()) : 0;
        int position = getCurrentPosition();
        // The max is set before the progress so the new position is not clamped to the old max.
        seeker.setMax(duration);
        seeker.setProgress(position);
        labelPosition.setText(formatTime(position));
        labelDuration.setText(formatTime(duration));
    }

    /**
     * Reposts itself only while playing, so it stops on its own after a pause or the end. start,
     * pause, completion and release also remove it.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isPlaying()) {
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };

    /** m:ss, or h:mm:ss from one hour on. */
    private static String formatTime(int millis) {
        // Integer division drops partial seconds. For example, 3 725 000 ms gives 3725 s, which is
        // 1 h, 2 min and 5 s, shown as "1:02:05"; 65 000 ms gives "1:05".
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    /* ---------- MediaPlayer ---------- */

    private void prepare() {
        // Releasing first guarantees a single live player and resets prepared to false.
        releasePlayer();
        if (source == null) {
            progressFrame.setVisibility(GONE);
            updateProgress();
            updatePlayPauseIcon();
            return;
        }
        prepared = false;
        progressFrame.setVisibility(VISIBLE);
        updateProgress();
        updatePlayPauseIcon();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (surface != null) {
            player.setSurface(surface);
        }
        if (callback != null) {
            callback.onPreparing(this);
        }
        // Synchronous setup failures end in fail; failures during asynchronous preparation arrive
        // through onError.
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            fail(e);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressUpdater);
        prepared = false;
        if (player != null) {
            try {
                player.reset();
            } catch (IllegalStateException ignored) {
                // already in an error state: release below still frees it
            }
            player.release();
            player = null;
        }
    }

    private void fail(Exception e) {
        // Hides the spinner and drops the player. It shows the bar so the retry action can be
        // reached, and tells the callback last.
        progressFrame.setVisibility(GONE);
        releasePlayer();
        updatePlayPauseIcon();
        showControls();
        if (callback != null) {
            callback.onError(this, e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        progressFrame.setVisibility(GONE);
        // The queued seek is applied before the first updateProgress, so the bar already shows the
        // target position.
        if (pendingSeek >= 0) {
            mp.seekTo(pendingSeek);
            pendingSeek = -1;
        }
        updateProgress();
        if (callback != null) {
            callback.onPrepared(this);
        }
        // The flag is cleared before starting so it cannot carry over to a later preparation.
        if (autoPlay || startWhenPrepared) {
            startWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback has stopped, so the refresh loop is cancelled. The bar is shown with the final
        // position and the play icon.
        handler.removeCallbacks(progressUpdater);
        updatePlayPauseIcon();
        updateProgress();
        showControls();
        if (callback != null) {
            callback.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail(new Exception("Video playback failed (error " + what + ", " + extra + ")"));
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Buffering is a percentage of the duration. For example, a 200 000 ms clip at 40 % gives
        // a secondary progress of 80 000. Before preparation the max is 0, so this gives 0.
        seeker.setSecondaryProgress(seeker.getMax() * percent / 100);
        if (callback != null) {
            callback.onBuffering(percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The picture is resized whenever either the video size or the view size changes; fitVideo
        // needs both.
        videoWidth = width;
        videoHeight = height;
        fitVideo(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitVideo(w, h);
    }

    /** Sizes the picture to the largest rectangle with the video's aspect ratio that fits. */
    private void fitVideo(int viewWidth, int viewHeight) {
        // Does nothing until both the video size and the laid-out view size are known.
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 1920x1080 video give min(0.5625, 1.78) = 0.5625, so the
        // picture is 1080x608, centred with bars above and below.
        float scale = Math.min((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
        final LayoutParams params = new LayoutParams(Math.round(videoWidth * scale),
                Math.round(videoHeight * scale), Gravity.CENTER);
        // posted: this may run inside a layout pass
        post(() -> textureView.setLayoutParams(params));
    }

    /* ---------- Surface ---------- */

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is made each time the texture appears. It goes to the current player if
        // one exists; otherwise prepare attaches it.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            try {
                // Detaches the surface before it is released below.
                player.setSurface(null);
            } catch (IllegalStateException ignored) {
                // player already released
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads from the start of the source; playback resumes only through autoPlay or a queued
        // start.
        if (source != null && player == null) {
            prepare(); // released when the view was detached before
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the player while off screen. The surface is released separately, when the texture
        // is destroyed.
        releasePlayer();
    }
}
