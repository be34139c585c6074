/*
 * Plays a video in landscape from a list of named source URLs passed as JSON in an intent extra,
 * starting with the first entry. The names fill a NumberPicker inside a NiftyDialogBuilder dialog.
 * The player's submit button opens that dialog, and its Done button writes the chosen name back as
 * the submit label. Picker indexes and listQuality indexes match because both come from the same
 * loop over urls.
 */
package com.velsanor.athleteanalyzer.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.model.api.video.VideoUrlsApiModel;
import com.velsanor.athleteanalyzer.utils.TypefaceUtils;
import com.velsanor.athleteanalyzer.widget.evideoplayer.EasyVideoCallback;
import com.velsanor.athleteanalyzer.widget.evideoplayer.EasyVideoPlayer;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.ArrayList;

public class VideoPlayActivity extends AppCompatActivity {

    /**
     * Intent extra key; its value must be a VideoUrlsApiModel serialised as JSON.
     */
    public static final String PARAM_VIDEO_URLS = "paramVideoUrls";
    private VideoUrlsApiModel SelVideo;
    private EasyVideoPlayer video_player;
    /**
     * Quality names in the same order as SelVideo.urls, so a picker index is also an index into
     * that list.
     */
    private ArrayList<String> listQuality = new ArrayList<String>();
    private NiftyDialogBuilder dialogBuilder;
    private NumberPicker picker_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_play);

        String videoUrlsJson = getIntent().getStringExtra(PARAM_VIDEO_URLS);
        // The URL list must hold at least one entry: the picker range becomes 0 to size minus one,
        // and the source below comes from get(0), which throws on an empty list.
        SelVideo = new Gson().fromJson(videoUrlsJson, VideoUrlsApiModel.class);
        for (VideoUrlsApiModel.VideoUrlApiModel url : SelVideo.urls)
            listQuality.add(url.name);

        dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle(getResources().getString(R.string.Quality))
                .withTitleColor(getResources().getColor(R.color.BtnNormal))
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_time_picker, this);

        picker_content = (NumberPicker) dialogBuilder.findViewById(R.id.picker_content);
        picker_content.setTypeface(TypefaceUtils.getRobotoRegular(this));
        // Displayed values are cleared before the range changes, so an older array of another
        // length cannot clash with the new bounds. The names are set again once min and max match
        // their count: three qualities give a range of 0 to 2.
        picker_content.setDisplayedValues(null);
        picker_content.setMinValue(0);
        picker_content.setMaxValue(listQuality.size() - 1);
        picker_content.setValue(0);
        picker_content.setWrapSelectorWheel(false);
        picker_content.setDisplayedValues(listQuality.toArray(new String[listQuality.size()]));
        TextView txt_dialog_done = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_done);
        txt_dialog_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // Reads the picker's index and looks up the matching name in listQuality.
                final String quality = listQuality.get(picker_content.getValue());
                video_player.setSubmitText(quality);
            }
        });

        video_player = (EasyVideoPlayer) findViewById(R.id.video_player);
        // Starts with the first URL, matching the picker's initial value 0 and the initial submit
        // label.
        video_player.setSource(Uri.parse(SelVideo.urls.get(0).url));

        video_player.setLeftAction(0);
        video_player.setRightAction(4);
        video_player.setSubmitText(listQuality.get(0));
        video_player.setThemeColor(Color.WHITE);
        video_player.setHideControlsOnPlay(true);
        video_player.setAutoPlay(true);
        // Posting defers the fullscreen setting until the view's message queue runs it, after the
        // current layout pass.
        video_player.post(new Runnable() {

            @Override
            public void run() {
                video_player.setAutoFullscreen(true);
            }
        });
        video_player.setCallback(new EasyVideoCallback() {
            @Override
            public void onStarted(EasyVideoPlayer player) {
            }

            @Override
            public void onPaused(EasyVideoPlayer player) {
            }

            @Override
            public void onPreparing(EasyVideoPlayer player) {
            }

            @Override
            public void onPrepared(EasyVideoPlayer player) {
            }

            @Override
            public void onBuffering(int percent) {
            }

            @Override
            public void onError(EasyVideoPlayer player, Exception e) {
                // Errors are only logged; the other callbacks do nothing.
                Log.w("onError", e.getMessage());
            }

            @Override
            public void onCompletion(EasyVideoPlayer player) {
            }

            @Override
            public void onRetry(EasyVideoPlayer player, Uri source) {
            }

            @Override
            public void onSubmit(EasyVideoPlayer player, Uri source) {
                // The submit button reopens the same dialog built in onCreate rather than creating
                // a new one.
                dialogBuilder.show();
            }
        });



    }
}
