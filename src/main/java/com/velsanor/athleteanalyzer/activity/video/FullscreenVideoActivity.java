/*
 * Builds one ExoPlayer in onCreate and owns it until onDestroy releases it. onPause pauses it, and
 * finish reads its position into the result just before closing, while the player still exists.
 */
package com.velsanor.athleteanalyzer.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velsanor.athleteanalyzer.R;

/**
 * Plays one video full screen. Extras: PARAM_URL (String) and PARAM_TIME (long, the start
 * position in milliseconds). When it closes, the result (RESULT_OK) carries the position reached
 * in PARAM_TIME, so the caller can continue from there.
 */
public class FullscreenVideoActivity extends AppCompatActivity {

    private static final String PARAM_URL = "PARAM_URL";
    private static final String PARAM_TIME = "PARAM_TIME";

    private SimpleExoPlayer player;
    private StyledPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);

        findViewById(R.id.fullscreen_content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The dummy button closes through finish, so the result position is set the same way as on
        // back.
        findViewById(R.id.dummy_button).setOnClickListener(v -> finish());

        String url = getIntent().getStringExtra(PARAM_URL);
        // A missing time starts playback at 0.
        long time = getIntent().getLongExtra(PARAM_TIME, 0);

        playerView = findViewById(R.id.player_view_fullscreen_exo);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        if (url != null) {
            // A negative time is clamped to 0 before seeking; without a URL, the player stays
            // empty and nothing plays.
            player.setMediaItem(MediaItem.fromUri(url), Math.max(0, time));
            player.prepare();
            player.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Paused rather than released, so the position is still available for the result.
            player.pause();
        }
    }

    @Override
    public void finish() {
        if (player != null) {
            // Set before super.finish so the caller receives it; once onDestroy has nulled the
            // player, no result is set.
            setResult(RESULT_OK, new Intent().putExtra(PARAM_TIME, player.getCurrentPosition()));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // The view is detached before release so it no longer refers to a released player.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
