/*
 * Ties one judo match to a video and tags it with timed events: Hajime/Mate clock markers,
 * techniques and penalties. The competition, match and user arrive as JSON intent extras. The
 * video is a local file, a library video id whose URLs are fetched, or a YouTube URL, and each
 * kind plays in its own player view. Events go into the match's event list, which is re-sorted
 * after every change and mirrored by MatchEventsAdapter. During playback a one-second handler loop
 * derives the match clock from the time event the adapter finds for the current video second.
 * Leaving writes the match into the competition through FileUtils, syncs it with
 * AsyncSyncCompetition and returns the competition JSON as the activity result.
 */
package com.velsanor.athleteanalyzer.activity.judoCompetition;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.erikagtierrez.multiple_media_picker.Gallery;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.CompetitionDataAdapter;
import com.velsanor.athleteanalyzer.adapter.MatchEventsAdapter;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.async.AsyncSyncCompetition;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.model.Common;
import com.velsanor.athleteanalyzer.model.Competitions;
import com.velsanor.athleteanalyzer.model.Events;
import com.velsanor.athleteanalyzer.model.Matches;
import com.velsanor.athleteanalyzer.model.Technique;
import com.velsanor.athleteanalyzer.model.Video;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.model.api.video.NewVideoFileApiModel;
import com.velsanor.athleteanalyzer.model.api.video.SaveVideoFileApiModel;
import com.velsanor.athleteanalyzer.model.api.video.VideoLibraryStatusApiModel;
import com.velsanor.athleteanalyzer.model.storage.VideoUpload;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.PermissionUtils;
import com.velsanor.athleteanalyzer.videoupload.VideoUploadManager;
import com.velsanor.athleteanalyzer.videoupload.VideoUploadService;
import com.velsanor.athleteanalyzer.widget.CustomProgressDialog;
import com.velsanor.athleteanalyzer.widget.evideoplayer.EasyVideoCallback;
import com.velsanor.athleteanalyzer.widget.evideoplayer.EasyVideoPlayer;
import com.whygraphics.multilineradiogroup.MultiLineRadioGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity because a YouTubePlayerView from the YouTube player library only
 * initialises inside such an activity. The local player and the YouTube view share one layout, and
 * IsYoutube picks which one receives seeks, pauses and time reads.
 */
public class MatchVideoTagActivity extends YouTubeBaseActivity {

    /**
     * Same object as context, kept as an Activity for the calls that need one: VideoUploadService
     * and the failure dialog shown when no storage is left.
     */
    private Activity activity;
    /**
     * Request codes. onActivityResult treats RECOVERY_DIALOG_REQUEST as a retry of YouTube setup,
     * VIDEO_FROM_LIBRARY as a library pick, and any other code that comes back with RESULT_OK as a
     * gallery pick.
     */
    private static final int VIDEO_FROM_LIBRARY = 2401;
    private static final int VIDEO_FROM_CAMERA = 2402;
    private static final int VIDEO_FROM_GALLERY = 2403;
    private static final int RECOVERY_DIALOG_REQUEST = 2400;
    /**
     * Replaced in onCreate with the txt_google_api_key string resource before any initialize call
     * reads it.
     */
    private static String YOUTUBE_DEVELOPER_KEY = "";

    /**
     * serializeNulls only changes output; here the instance parses the intent extras and the sync
     * response.
     */
    private Gson gson;
    /**
     * Golden score flags for the technique, penalty and Hajime/Mate forms; each form unchecks its
     * box when it opens for a new event.
     */
    private CheckBox check_tech_golden_score_direct, check_warn_golden_score_direct, check_golden_score_direct;
    private LinearLayout btn_back, layout_choose_video, layout_hajime_mate, layout_upgrade_to_pro;
    private ImageView btn_change_video;
    private YouTubePlayerView youtube_player_view;
    private RelativeLayout layout_video_detail;
    /**
     * Several of these TextViews act as buttons. txt_tech_technique, txt_tech_grip,
     * txt_tech_throw_direction and txt_warn_reason also act as pickers: the tag holds the chosen
     * metadata object, and a null tag means nothing is chosen.
     */
    private TextView txt_video_tag_header, txt_video_match_time, btn_select_from_local_storage, btn_select_from_video_library, btn_update_to_athlete_pro,
            btn_go, btn_backward_10, btn_forward_10, btn_technique, btn_penalty, btn_sore_made,
            btn_hajime_mate, btn_save, btn_cancel, btn_tech_forward_10, btn_tech_forward, btn_tech_backward, btn_tech_backward_10, txt_tech_technique,
            txt_tech_throw_direction, txt_tech_grip, btn_tech_save, btn_tech_cancel, btn_warn_forward_10, btn_warn_forward,
            btn_warn_backward, btn_warn_backward_10, btn_warn_cancel, btn_warn_save, txt_warn_reason;
    private EasyVideoPlayer video_player;
    /**
     * Storage and camera permissions; all of them must be granted before a stored local file is
     * played or the gallery picker opens.
     */
    private ArrayList<String> listPermissions;
    /**
     * selMatchPosition "-1" marks a new match, which saveAllEvents appends; any other value is
     * parsed as the match's index in the competition list. An empty selCoachId is treated like
     * null.
     */
    private String selMatchPosition, selCoachId;
    private ListView list_match_events;
    private ScrollView scroll_view_technique, scroll_view_warning;
    private LinearLayout layout_technique, layout_throw_direction, layout_grip, layout_attack_type, layout_warnings;
    /**
     * Holds the rows shown in list_match_events. Positions passed to playVideo, editEventTime and
     * deleteEvent are adapter rows, not indexes into selMatch's list.
     */
    private MatchEventsAdapter adapterMatchEvents;
    private Competitions selCompetition;
    private Matches selMatch;
    /**
     * Null until onInitializationSuccess, so every use outside the listeners checks it first.
     */
    private YouTubePlayer youtube_player;
    /**
     * Created while the activity is constructed, so both handlers post to the UI thread and their
     * runnables may touch views. handlerHideControl runs the 5 s control-hiding loop;
     * playerTimeHandler runs the 1 s match-clock loop.
     */
    private Handler handlerHideControl = new Handler(), playerTimeHandler = new Handler();
    private Context context;
    /**
     * Recomputed from selCoachId before each metadata lookup and before saving. It is null when no
     * coach id was given, else that id.
     */
    private String coachId = null;
    private RadioButton radio_tech_fighter_me, radio_warn_fighter_me,
            radio_tech_fighter_opponent, radio_warn_fighter_opponent,
            radio_tech_attack_type_combination, radio_tech_attack_type_counter, radio_tech_attack_type_direct;
    private RadioGroup radio_group_tech_fighter, radio_group_warn_fighter, radio_group_tech_attack_type;
    private MultiLineRadioGroup radio_group_tech_point, radio_group_warn_type;
    /**
     * Video times are entered as separate hour, minute and second fields. Match times have only
     * minute and second fields, and the save code supplies the hours as "0".
     */
    private EditText edt_tech_comment, edt_tech_video_time_hh, edt_tech_video_time_mm, edt_tech_video_time_ss,
            edt_youtube_url, edt_warn_comment, edt_warn_video_time_hh, edt_warn_video_time_mm, edt_warn_video_time_ss,
            edt_tech_match_time_mm, edt_tech_match_time_ss, edt_warn_match_time_mm, edt_warn_match_time_ss,
            edt_video_time_hh, edt_video_time_mm, edt_video_time_ss, edt_match_time_mm, edt_match_time_ss;
    /**
     * Target of the last seek, in milliseconds.
     */
    private int curVideoTime = 0;
    private static final int SEEK_FORWARD = 1;
    private static final int SEEK_BACKWARD = 2;
    /**
     * Last match clock in seconds, written by getMatchTime. The forms use it as the default match
     * time, and saveAllEvents saves it as the duration unless Sore made was pressed.
     */
    private int matchTime = 0;
    /**
     * Set by the Sore made button, so saveAllEvents keeps the duration that button recorded
     * instead of the latest clock.
     */
    private boolean isSoreMadePressed = false;
    /**
     * True while the YouTube view is the active player; seekVideo, getVideoTime, playVideo and the
     * form openers branch on it.
     */
    private boolean IsYoutube = false;
    /**
     * Row that the first playback in edit mode seeks to. It starts at 0, which is the first
     * adapter row, and playVideo sets it to -1 so the seek happens only once.
     */
    private int tempPosition = 0;
    /**
     * Supplies the user id for metadata lookups, uploads and library calls, and allFeatures for
     * the YouTube gate.
     */
    private UserApiModel selUser;

    /**
     * Reads the extras, binds every view, fills the point and penalty option groups from stored
     * metadata, builds the event adapter and then picks the video source. The order is an existing
     * local file, then a library video id, then a YouTube URL; with none of them the chooser is
     * shown. selMatch and selUser are dereferenced here without checks, so both extras must be
     * present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_match_video_tag);
        context = this;
        activity = this;
        gson = new GsonBuilder().serializeNulls().create();
        selMatchPosition = getIntent().getStringExtra("selMatchPosition");
        // This competition object is changed and written back by saveAllEvents.
        selCompetition = gson.fromJson(getIntent().getStringExtra("selCompetitionData"), Competitions.class);
        selMatch = gson.fromJson(getIntent().getStringExtra("selMatch"), Matches.class);
        selUser = gson.fromJson(getIntent().getStringExtra("selUser"), UserApiModel.class);
        selCoachId = getIntent().getStringExtra("selCoachId");
        // The field is declared further down with an initializer, but field initializers run
        // before onCreate, so this value stands. In edit mode, playback start goes through
        // playerEditTimeRunnable, which first jumps to an event.
        isInEditMode = selMatch.getListEvents() != null && selMatch.getListEvents().size() != 0 ? true : false;
        listPermissions = new ArrayList<>();
        listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        listPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        listPermissions.add(Manifest.permission.CAMERA);

        // Must be set before any initialize call below reads it.
        YOUTUBE_DEVELOPER_KEY = context.getResources().getString(R.string.txt_google_api_key);

        //------------------Header----------------------------------------
        btn_back = (LinearLayout) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(clickIt);
        txt_video_tag_header = (TextView) findViewById(R.id.txt_video_tag_header);
        txt_video_tag_header.setText(getIntent().getStringExtra("selMatchHeading"));
        txt_video_tag_header.setOnClickListener(clickIt);
        txt_video_match_time = (TextView) findViewById(R.id.txt_video_match_time);
        btn_change_video = (ImageView) findViewById(R.id.btn_change_video);
        btn_change_video.setOnClickListener(clickIt);

        //------------------Choose Video----------------------------------------
        layout_choose_video = (LinearLayout) findViewById(R.id.layout_choose_video);
        btn_select_from_local_storage = (TextView) findViewById(R.id.btn_select_from_local_storage);
        btn_select_from_local_storage.setOnClickListener(clickIt);
        btn_select_from_video_library = (TextView) findViewById(R.id.btn_select_from_video_library);
        btn_select_from_video_library.setOnClickListener(clickIt);
        edt_youtube_url = (EditText) findViewById(R.id.edt_youtube_url);
        btn_go = (TextView) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(clickIt);

        layout_upgrade_to_pro = (LinearLayout) findViewById(R.id.layout_upgrade_to_pro);
        btn_update_to_athlete_pro = (TextView) findViewById(R.id.btn_update_to_athlete_pro);

        // Opens the upgrade link in whatever app handles ACTION_VIEW. Any exception, such as no
        // app handling the intent, is swallowed, so the tap simply does nothing.
        btn_update_to_athlete_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = getResources().getString(R.string.txt_upgrade_athlete_pro_link);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                }
            }
        });

        // Only users with allFeatures may enter a YouTube URL; others see the upgrade prompt and a
        // disabled field and Go button. Local and library sources stay available to both.
        if (selUser.allFeatures) {
            layout_upgrade_to_pro.setVisibility(View.GONE);
            edt_youtube_url.setEnabled(true);
            btn_go.setEnabled(true);
        } else {
            layout_upgrade_to_pro.setVisibility(View.VISIBLE);
            edt_youtube_url.setEnabled(false);
            btn_go.setEnabled(false);
        }

        //------------------Video detail----------------------------------------
        layout_video_detail = (RelativeLayout) findViewById(R.id.layout_video_detail);
        video_player = (EasyVideoPlayer) findViewById(R.id.video_player);
        // The local player hides its controls while playing; runnableHideControl also hides them
        // every 5 s.
        video_player.setHideControlsOnPlay(true);
        video_player.enableControls(true);
        video_player.setThemeColor(context.getResources().getColor(R.color.TransWhiteDark));
        youtube_player_view = (YouTubePlayerView) findViewById(R.id.youtube_player_view);

        //------------------Video detail controls----------------------------------------
        btn_backward_10 = (TextView) findViewById(R.id.btn_backward_10);
        btn_backward_10.setOnClickListener(clickIt);
        btn_hajime_mate = (TextView) findViewById(R.id.btn_hajime_mate);
        btn_hajime_mate.setOnClickListener(clickIt);
        btn_forward_10 = (TextView) findViewById(R.id.btn_forward_10);
        btn_forward_10.setOnClickListener(clickIt);
        btn_technique = (TextView) findViewById(R.id.btn_technique);
        btn_technique.setOnClickListener(clickIt);
        btn_penalty = (TextView) findViewById(R.id.btn_penalty);
        btn_penalty.setOnClickListener(clickIt);
        btn_sore_made = (TextView) findViewById(R.id.btn_sore_made);
        btn_sore_made.setOnClickListener(clickIt);

        list_match_events = (ListView) findViewById(R.id.list_match_events);
        // Kept hidden until there is at least one event, either loaded with the match or added on
        // this screen.
        list_match_events.setVisibility(View.INVISIBLE);

        //Technique
        scroll_view_technique = (ScrollView) findViewById(R.id.scroll_view_technique);
        layout_technique = (LinearLayout) findViewById(R.id.layout_technique);
        btn_tech_backward_10 = (TextView) findViewById(R.id.btn_tech_backward_10);
        btn_tech_backward_10.setOnClickListener(clickIt);
        btn_tech_backward = (TextView) findViewById(R.id.btn_tech_backward);
        btn_tech_backward.setOnClickListener(clickIt);
        btn_tech_forward = (TextView) findViewById(R.id.btn_tech_forward);
        btn_tech_forward.setOnClickListener(clickIt);
        btn_tech_forward_10 = (TextView) findViewById(R.id.btn_tech_forward_10);
        btn_tech_forward_10.setOnClickListener(clickIt);
        radio_group_tech_fighter = (RadioGroup) findViewById(R.id.radio_group_tech_fighter);
        radio_tech_fighter_me = (RadioButton) findViewById(R.id.radio_tech_fighter_me);
        radio_tech_fighter_opponent = (RadioButton) findViewById(R.id.radio_tech_fighter_opponent);
        radio_group_tech_point = (MultiLineRadioGroup) findViewById(R.id.radio_group_tech_point);
        // coachId together with the user id selects whose stored metadata FileUtils returns.
        coachId = null;
        if (selCoachId != null && selCoachId.length() > 0) {
            coachId = selCoachId;
        }
        // Each point option becomes a radio button whose view id is the metadata id.
        // radio_group_tech_point.getCheckedRadioButtonId() therefore yields the point id directly,
        // and check(id) selects a stored one. The tag keeps the Common object.
        List<Object> listPoints = FileUtils.getCompetitionMetaInfoByType(context, "points", coachId, "" + selUser.userId);
        for (Object obj : listPoints) {
            View child = LayoutInflater.from(context).inflate(R.layout.item_radio, null);
            RadioButton button = child.findViewById(R.id.item_radio_button);
            button.setId(((Common) obj).getId());
            button.setText(((Common) obj).getName());
            button.setTag(obj);
            radio_group_tech_point.addView(child);
        }
        txt_tech_technique = (TextView) findViewById(R.id.txt_tech_technique);
        txt_tech_technique.setOnClickListener(clickIt);
        layout_throw_direction = (LinearLayout) findViewById(R.id.layout_throw_direction);
        txt_tech_throw_direction = (TextView) findViewById(R.id.txt_tech_throw_direction);
        txt_tech_throw_direction.setOnClickListener(clickIt);
        layout_grip = (LinearLayout) findViewById(R.id.layout_grip);
        txt_tech_grip = (TextView) findViewById(R.id.txt_tech_grip);
        txt_tech_grip.setOnClickListener(clickIt);
        layout_attack_type = (LinearLayout) findViewById(R.id.layout_attack_type);
        radio_group_tech_attack_type = (RadioGroup) findViewById(R.id.radio_group_tech_attack_type);
        radio_tech_attack_type_direct = (RadioButton) findViewById(R.id.radio_tech_attack_type_direct);
        radio_tech_attack_type_counter = (RadioButton) findViewById(R.id.radio_tech_attack_type_counter);
        radio_tech_attack_type_combination = (RadioButton) findViewById(R.id.radio_tech_attack_type_combination);
        edt_tech_comment = (EditText) findViewById(R.id.edt_tech_comment);
        edt_tech_video_time_hh = (EditText) findViewById(R.id.edt_tech_video_time_hh);
        edt_tech_video_time_mm = (EditText) findViewById(R.id.edt_tech_video_time_mm);
        edt_tech_video_time_ss = (EditText) findViewById(R.id.edt_tech_video_time_ss);
        edt_tech_match_time_mm = (EditText) findViewById(R.id.edt_tech_match_time_mm);
        edt_tech_match_time_ss = (EditText) findViewById(R.id.edt_tech_match_time_ss);
        check_tech_golden_score_direct = (CheckBox) findViewById(R.id.check_tech_golden_score_direct);
        btn_tech_save = (TextView) findViewById(R.id.btn_tech_save);
        btn_tech_save.setOnClickListener(clickIt);
        btn_tech_cancel = (TextView) findViewById(R.id.btn_tech_cancel);
        btn_tech_cancel.setOnClickListener(clickIt);

        //Warn
        scroll_view_warning = (ScrollView) findViewById(R.id.scroll_view_warning);
        layout_warnings = (LinearLayout) findViewById(R.id.layout_warnings);
        btn_warn_backward_10 = (TextView) findViewById(R.id.btn_warn_backward_10);
        btn_warn_backward_10.setOnClickListener(clickIt);
        btn_warn_backward = (TextView) findViewById(R.id.btn_warn_backward);
        btn_warn_backward.setOnClickListener(clickIt);
        btn_warn_forward = (TextView) findViewById(R.id.btn_warn_forward);
        btn_warn_forward.setOnClickListener(clickIt);
        btn_warn_forward_10 = (TextView) findViewById(R.id.btn_warn_forward_10);
        btn_warn_forward_10.setOnClickListener(clickIt);
        radio_group_warn_fighter = (RadioGroup) findViewById(R.id.radio_group_warn_fighter);
        radio_warn_fighter_me = (RadioButton) findViewById(R.id.radio_warn_fighter_me);
        radio_warn_fighter_opponent = (RadioButton) findViewById(R.id.radio_warn_fighter_opponent);
        radio_group_warn_type = (MultiLineRadioGroup) findViewById(R.id.radio_group_warn_type);
        // Penalty options follow the same id rule as points, so the checked id is the penalty id
        // that addNewWarning saves. A null list leaves the group empty.
        List<Object> listPenalty = FileUtils.getCompetitionMetaInfoByType(context, "penalties", coachId, "" + selUser.userId);
        if (listPenalty != null) {
            for (Object obj : listPenalty) {
                View child = LayoutInflater.from(context).inflate(R.layout.item_radio, null);
                RadioButton button = child.findViewById(R.id.item_radio_button);
                button.setId(((Common) obj).getId());
                button.setText(((Common) obj).getName());
                button.setTag(obj);
                radio_group_warn_type.addView(child);
            }
        }
        txt_warn_reason = (TextView) findViewById(R.id.txt_warn_reason);
        txt_warn_reason.setOnClickListener(clickIt);
        edt_warn_comment = (EditText) findViewById(R.id.edt_warn_comment);
        edt_warn_video_time_hh = (EditText) findViewById(R.id.edt_warn_video_time_hh);
        edt_warn_video_time_mm = (EditText) findViewById(R.id.edt_warn_video_time_mm);
        edt_warn_video_time_ss = (EditText) findViewById(R.id.edt_warn_video_time_ss);
        edt_warn_match_time_mm = (EditText) findViewById(R.id.edt_warn_match_time_mm);
        edt_warn_match_time_ss = (EditText) findViewById(R.id.edt_warn_match_time_ss);
        check_warn_golden_score_direct = (CheckBox) findViewById(R.id.check_warn_golden_score_direct);
        btn_warn_save = (TextView) findViewById(R.id.btn_warn_save);
        btn_warn_save.setOnClickListener(clickIt);
        btn_warn_cancel = (TextView) findViewById(R.id.btn_warn_cancel);
        btn_warn_cancel.setOnClickListener(clickIt);

        //HajimeMate
        layout_hajime_mate = (LinearLayout) findViewById(R.id.layout_hajime_mate);
        edt_video_time_hh = (EditText) findViewById(R.id.edt_video_time_hh);
        edt_video_time_mm = (EditText) findViewById(R.id.edt_video_time_mm);
        edt_video_time_ss = (EditText) findViewById(R.id.edt_video_time_ss);
        edt_match_time_mm = (EditText) findViewById(R.id.edt_match_time_mm);
        edt_match_time_ss = (EditText) findViewById(R.id.edt_match_time_ss);
        check_golden_score_direct = (CheckBox) findViewById(R.id.check_golden_score_direct);
        btn_save = (TextView) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(clickIt);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(clickIt);

        // Sorted before the adapter is built from selMatch, so the rows start in match order.
        if (selMatch.getListEvents() != null) {
            sortEvents();
        }

        adapterMatchEvents = new MatchEventsAdapter(context, selMatch, selUser, coachId);
        list_match_events.setAdapter(adapterMatchEvents);
        // Seeds the adapter with the duration stored with the match.
        adapterMatchEvents.setSoreMade(selMatch.getMatchDuration());

        //for Video from local storage
        if (selMatch.getLocalVideoFilePath() != null && selMatch.getLocalVideoFilePath().length() > 0 && new File(selMatch.getLocalVideoFilePath()).exists()) {
            IsYoutube = false;

            //Check permission and then play video
            PermissionUtils.checkPermission(context, listPermissions, new PermissionUtils.PermissionCallback() {
                @Override
                public void onGrantedAll() {
                    flipView(selMatch.getLocalVideoFilePath());
                    if (selMatch.getListEvents() != null && selMatch.getListEvents().size() > 0 && list_match_events.getVisibility() != View.VISIBLE) {
                        list_match_events.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onDeny(ArrayList<String> listDeniedPermission) {
                    MatchVideoTagActivity.super.onBackPressed();
                }
            });
        } else if (selMatch.getVideoId() != null) {
            IsYoutube = false;
            Video video = new Video();
            video.setId(String.valueOf(selMatch.getVideoId()));
            new AsyncGetVideoUrl(video).execute();
            if (selMatch.getListEvents() != null && selMatch.getListEvents().size() > 0 && list_match_events.getVisibility() != View.VISIBLE) {
                list_match_events.setVisibility(View.VISIBLE);
            }
        } else if (selMatch.getYouTubeVideoUrl() != null && selMatch.getYouTubeVideoUrl().length() > 0) {
            IsYoutube = true;
            layout_choose_video.setVisibility(View.GONE);
            layout_video_detail.setVisibility(View.VISIBLE);
            txt_video_match_time.setVisibility(View.VISIBLE);
            video_player.setVisibility(View.GONE);
            youtube_player_view.setVisibility(View.VISIBLE);
            edt_youtube_url.setText(selMatch.getYouTubeVideoUrl());
            youtube_player_view.initialize(YOUTUBE_DEVELOPER_KEY, initializeIt);
            if (selMatch.getListEvents() != null && selMatch.getListEvents().size() > 0 && list_match_events.getVisibility() != View.VISIBLE) {
                list_match_events.setVisibility(View.VISIBLE);
            }
        } else {
            // No usable source, so only the chooser is shown.
            layout_choose_video.setVisibility(View.VISIBLE);
            layout_video_detail.setVisibility(View.GONE);
            txt_video_match_time.setVisibility(View.GONE);
        }
    }

    /**
     * One listener for the header, chooser, control and form buttons, dispatching on view id. The
     * save and cancel buttons of the three forms are also registered with it in onCreate but have
     * no case here; their listeners are replaced each time a form opens.
     */
    private View.OnClickListener clickIt = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //------------------Header------------------------------------
                case R.id.btn_back:
                // Both the back button and the header save and leave.
                case R.id.txt_video_tag_header:
                    saveAllEvents();
                    break;

                case R.id.btn_change_video:
                    openChangeVideoMenu();
                    break;

                //------------------Choose video------------------------------
                case R.id.btn_select_from_local_storage:
                    // The gallery opens only when every permission in listPermissions is granted;
                    // a denial does nothing.
                    PermissionUtils.checkPermission(context, listPermissions, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGrantedAll() {
                            chooseVideoFromStorage();
                        }

                        @Override
                        public void onDeny(ArrayList<String> listDeniedPermission) {
                        }
                    });
                    break;

                case R.id.btn_select_from_video_library:
                    // A library pick makes the video id the only source, clearing the YouTube URL
                    // and the local path. The first URL in the response is played; a video with
                    // no URLs yet is not taken.
                    NavigationManager.showPickVideo((Activity) context, selUser.userId, (video, videoUrl) -> {
                        if (videoUrl.urls.isEmpty()) {
                            MessageUtils.showPleaseTryAgain(context);
                            return;
                        }
                        IsYoutube = false;
                        edt_youtube_url.setText("");
                        video_player.setVisibility(View.VISIBLE);
                        youtube_player_view.setVisibility(View.GONE);

                        String libraryVideoUrl = videoUrl.urls.get(0).url;
                        selMatch.setYouTubeVideoUrl(null);
                        selMatch.setLocalVideoFilePath(null);
                        selMatch.setVideoId(video.id);
                        flipView(libraryVideoUrl);
                    });
                    break;

                case R.id.btn_go:
                    // Only emptiness is checked here. The video id is extracted from the text in
                    // onInitializationSuccess, which also makes this URL the match's only source.
                    if (edt_youtube_url.getText().toString().length() > 0) {
                        IsYoutube = true;
                        layout_choose_video.setVisibility(View.GONE);
                        layout_video_detail.setVisibility(View.VISIBLE);
                        txt_video_match_time.setVisibility(View.VISIBLE);
                        video_player.setVisibility(View.GONE);
                        youtube_player_view.setVisibility(View.VISIBLE);
                        youtube_player_view.initialize(YOUTUBE_DEVELOPER_KEY, initializeIt);
                    } else {
                        MessageUtils.showFailureMessage(context, R.string.InvalidYouTubeVideoLink);
                    }
                    break;

                //------------------Video Controls----------------------------
                case R.id.btn_backward_10:
                    // Seek amounts are in milliseconds: 10000 is 10 s, and the 2000 used by the
                    // form buttons is 2 s.
                    seekVideo(SEEK_BACKWARD, 10000);
                    break;

                case R.id.btn_forward_10:
                    seekVideo(SEEK_FORWARD, 10000);
                    break;

                case R.id.btn_hajime_mate:
                    addHajimeMateTime();
                    break;

                case R.id.btn_technique:
                    // Position -1 with a null event opens an empty form whose save adds a new
                    // event.
                    initTechniqueView(-1, null);
                    break;

                case R.id.btn_penalty:
                    initWarningView(-1, null);
                    break;

                case R.id.btn_sore_made:
                    // Records the current match clock as the match duration and sets the flag, so
                    // saveAllEvents does not overwrite it with a later clock value.
                    selMatch.setMatchDuration(matchTime);
                    adapterMatchEvents.setSoreMade(matchTime);
                    isSoreMadePressed = true;
                    break;

                //------------------Technique---------------------------------
                case R.id.btn_tech_backward_10:
                    seekVideo(SEEK_BACKWARD, 10000);
                    break;

                case R.id.btn_tech_backward:
                    seekVideo(SEEK_BACKWARD, 2000);
                    break;

                case R.id.btn_tech_forward:
                    seekVideo(SEEK_FORWARD, 2000);
                    break;

                case R.id.btn_tech_forward_10:
                    seekVideo(SEEK_FORWARD, 10000);
                    break;

                case R.id.txt_tech_technique:
                    // These type strings select both the FileUtils metadata set and the branch in
                    // openDialog's item listener, so they must match the cases there.
                    openDialog("techniques", getString(R.string.Technique));
                    break;

                case R.id.txt_tech_grip:
                    openDialog("grips", getString(R.string.Grip));
                    break;

                case R.id.txt_tech_throw_direction:
                    openDialog("directions", getString(R.string.ThrowDirection));
                    break;

                //------------------Warn--------------------------------------
                case R.id.btn_warn_backward_10:
                    seekVideo(SEEK_BACKWARD, 10000);
                    break;

                case R.id.btn_warn_backward:
                    seekVideo(SEEK_BACKWARD, 2000);
                    break;

                case R.id.btn_warn_forward:
                    seekVideo(SEEK_FORWARD, 2000);
                    break;

                case R.id.btn_warn_forward_10:
                    seekVideo(SEEK_FORWARD, 10000);
                    break;

                case R.id.txt_warn_reason:
                    openDialog("reasons", getString(R.string.Reason));
                    break;
            }
        }
    };

    /**
     * Only returns to the chooser. selMatch's source fields stay as they are until a new source is
     * picked, so saving before that keeps the old source.
     */
    public void openChangeVideoMenu() {
        PopupMenu popup = new PopupMenu(context, btn_change_video);
        popup.inflate(R.menu.menu_change_video);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.txt_menu_change_video) {
                    layout_choose_video.setVisibility(View.VISIBLE);
                    layout_video_detail.setVisibility(View.GONE);
                    txt_video_match_time.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Captures the YouTube player once the view is ready and wires playbackListener, so play and
     * pause drive the time loops.
     */
    private YouTubePlayer.OnInitializedListener initializeIt = new YouTubePlayer.OnInitializedListener() {
        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
            youtube_player = player;
            youtube_player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            youtube_player.setPlaybackEventListener(playbackListener);

            // cueVideo loads the video without starting it. Only on a fresh start are the other
            // sources cleared and the field's URL stored as the match's source; a restored player
            // keeps what it had.
            if (!wasRestored) {
                youtube_player.cueVideo(AppUtils.extractVideoIdFromUrl(edt_youtube_url.getText().toString()));
                selMatch.setLocalVideoFilePath(null);
                selMatch.setVideoId(null);
                selMatch.setYouTubeVideoUrl(edt_youtube_url.getText().toString());
            }
        }

        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
            // A recoverable error shows the library's own dialog; when that returns RESULT_OK,
            // onActivityResult initialises the view again.
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(MatchVideoTagActivity.this, RECOVERY_DIALOG_REQUEST).show();
            } else {
                // A non-recoverable error only shows the result's text, and the video layout stays
                // visible without a working player.
                MessageUtils.showFailureMessage(context, errorReason.toString());
            }
        }
    };

    /**
     * Local-player callbacks that start and stop the clock loop, mirroring playbackListener for
     * the YouTube player. Preparing, buffering, retry and submit change nothing.
     */
    private EasyVideoCallback videoCallback = new EasyVideoCallback() {
        @Override
        public void onPreparing(EasyVideoPlayer player) {
        }

        @Override
        public void onPrepared(EasyVideoPlayer player) {
        }

        @Override
        public void onBuffering(int percent) {
        }

        // On an error the message is shown and the active loop is stopped, so the clock freezes at
        // its last value.
        @Override
        public void onError(EasyVideoPlayer player, Exception e) {
            MessageUtils.showFailureMessage(context, e.getMessage());
            if (isInEditMode) {
                playerEditTimeHandler.removeCallbacks(playerEditTimeRunnable);
                // removeCallbacks removes only this runnable; removeCallbacksAndMessages(null)
                // then clears anything else still queued on the same handler.
                playerEditTimeHandler.removeCallbacksAndMessages(null);
            } else {
                playerTimeHandler.removeCallbacks(playerTimeRunnable);
                playerTimeHandler.removeCallbacksAndMessages(null);
            }
        }

        // Edit mode starts with playerEditTimeRunnable, which seeks to the pending row once and
        // then starts playerTimeRunnable; otherwise the clock loop starts at once.
        @Override
        public void onStarted(EasyVideoPlayer player) {
            if (isInEditMode) {
                playerEditTimeHandler.post(playerEditTimeRunnable);
            } else {
                playerTimeHandler.post(playerTimeRunnable);
            }
        }

        @Override
        public void onPaused(EasyVideoPlayer player) {
            if (isInEditMode) {
                playerEditTimeHandler.removeCallbacks(playerEditTimeRunnable);
                playerEditTimeHandler.removeCallbacksAndMessages(null);
            } else {
                playerTimeHandler.removeCallbacks(playerTimeRunnable);
                playerTimeHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onCompletion(EasyVideoPlayer player) {
            // Rewinds to the start so the next play begins at 0 s, then stops the loop.
            player.seekTo(0);
            if (isInEditMode) {
                playerEditTimeHandler.removeCallbacks(playerEditTimeRunnable);
                playerEditTimeHandler.removeCallbacksAndMessages(null);
            } else {
                playerTimeHandler.removeCallbacks(playerTimeRunnable);
                playerTimeHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onRetry(EasyVideoPlayer player, Uri source) {
        }

        @Override
        public void onSubmit(EasyVideoPlayer player, Uri source) {
        }
    };

    /**
     * Hides visible controls and reposts itself every 5 s for as long as the activity lives;
     * onDestroy removes it.
     */
    private Runnable runnableHideControl = new Runnable() {
        @Override
        public void run() {
            if (video_player != null && video_player.isControlsShown()) {
                video_player.hideControls();
            }
            handlerHideControl.postDelayed(this, 5000);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the self-reposting loop so it does not keep running after the activity is gone.
        handlerHideControl.removeCallbacks(runnableHideControl);
        super.onDestroy();
    }

    /**
     * Sets the local player's source and restarts the hide-controls loop. The loop is removed
     * before it is posted, so repeated calls keep a single chain. An IllegalStateException from
     * the player is ignored, leaving the previous state in place.
     */
    private void initializeVideoPlayer(String uri) {
        try {
            video_player.setSource(Uri.parse(uri));
            handlerHideControl.removeCallbacks(runnableHideControl);
            handlerHideControl.postDelayed(runnableHideControl, 5000);

            // The callback is attached after the source is set.
            video_player.setCallback(videoCallback);
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Updates the match clock and the Hajime/Mate label once a second by reposting itself. Pause,
     * stop, completion, error, back and save remove it.
     */
    private Runnable playerTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateMatchTimeAndHajimeMate();
            playerTimeHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Carries playerEditTimeRunnable, which starts playback in place of playerTimeHandler when the
     * match was opened with events.
     */
    private Handler playerEditTimeHandler = new Handler();
    private boolean isInEditMode = false;
    /**
     * Runs when playback starts in edit mode. A pending row (tempPosition above -1) is played
     * once; then any queued clock loop is removed and one is posted, so only one chain ticks.
     */
    private Runnable playerEditTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (tempPosition > -1) {
                playVideo(tempPosition);
            }

            playerTimeHandler.removeCallbacks(playerTimeRunnable);
            playerTimeHandler.post(playerTimeRunnable);
        }
    };

    /**
     * The YouTube view itself, used to initialise again after the recovery dialog.
     */
    private YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youtube_player_view;
    }

    /**
     * YouTube playback events drive the same loops as videoCallback: playing starts them, and
     * pause and stop remove them. Buffering and seeks change nothing.
     */
    private YouTubePlayer.PlaybackEventListener playbackListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            if (isInEditMode) {
                playerEditTimeHandler.post(playerEditTimeRunnable);
            } else {
                playerTimeHandler.post(playerTimeRunnable);
            }
        }

        @Override
        public void onPaused() {
            if (isInEditMode) {
                playerEditTimeHandler.removeCallbacks(playerEditTimeRunnable);
                playerEditTimeHandler.removeCallbacksAndMessages(null);
            } else {
                playerTimeHandler.removeCallbacks(playerTimeRunnable);
                playerTimeHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onStopped() {
            if (isInEditMode) {
                playerEditTimeHandler.removeCallbacks(playerEditTimeRunnable);
                playerEditTimeHandler.removeCallbacksAndMessages(null);
            } else {
                playerTimeHandler.removeCallbacks(playerTimeRunnable);
                playerTimeHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {
        }
    };

    /**
     * Loads the URL or path into the local player and swaps the chooser for the video layout with
     * its match-time label.
     */
    private void flipView(String videoUrl) {
        initializeVideoPlayer(videoUrl);
        layout_choose_video.setVisibility(View.GONE);
        layout_video_detail.setVisibility(View.VISIBLE);
        txt_video_match_time.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the Gallery picker with mode extra 3 and a limit of one item; onActivityResult reads
     * the chosen path from the "result" list.
     */
    private void chooseVideoFromStorage() {
        Intent intent = new Intent(context, Gallery.class);
        intent.putExtra("title", getString(R.string.SelectVideo));
        intent.putExtra("mode", 3);
        intent.putExtra("maxSelection", 1);
        startActivityForResult(intent, VIDEO_FROM_GALLERY);
    }

    /**
     * Shows a list dialog of the metadata of one type. Picking an item writes its name into the
     * matching text view and the object into its tag, which the add and update methods read later;
     * the dialog then closes.
     */
    private void openDialog(String type, String heading) {
        coachId = null;
        if (selCoachId != null && selCoachId.length() > 0) {
            coachId = selCoachId;
        }
        // Reloaded on each opening, so metadata stored since the last opening shows up.
        List<Object> listCompetitionMetaData = FileUtils.getCompetitionMetaInfoByType(context, type, coachId, "" + selUser.userId);

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_list_view, context);
        TextView txt_header = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_header);

        LinearLayout btn_dialog_cancel = (LinearLayout) dialogBuilder.findViewById(R.id.btn_dialog_cancel);
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        final ListView list_competitions_data = (ListView) dialogBuilder.findViewById(R.id.list_competitions_data);
        list_competitions_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Object obj = parent.getAdapter().getItem(position);

                // The list's tag is set to the type after the listener is attached. The listener
                // reads it only at click time, when it already holds the type.
                switch (list_competitions_data.getTag().toString()) {
                    case "techniques":
                        Technique technique = (Technique) obj;
                        txt_tech_technique.setText(technique.getName());
                        txt_tech_technique.setTag(obj);

                        //Check Ne  waza or NOT
                        if (technique.getNeWaza()) {
                            layout_grip.setVisibility(View.GONE);
                            txt_tech_grip.setText("");
                            txt_tech_grip.setTag(null);
                            layout_throw_direction.setVisibility(View.GONE);
                            txt_tech_throw_direction.setText("");
                            txt_tech_throw_direction.setTag(null);
                            layout_attack_type.setVisibility(View.GONE);
                            radio_group_tech_attack_type.clearCheck();
                        } else {
                            layout_grip.setVisibility(View.VISIBLE);
                            layout_throw_direction.setVisibility(View.VISIBLE);
                            layout_attack_type.setVisibility(View.VISIBLE);
                        }
                        break;

                    case "grips":
                        txt_tech_grip.setText(((Common) obj).getName());
                        txt_tech_grip.setTag(obj);
                        break;

                    case "directions":
                        txt_tech_throw_direction.setText(((Common) obj).getName());
                        txt_tech_throw_direction.setTag(obj);
                        break;

                    case "reasons":
                        txt_warn_reason.setText(((Common) obj).getName());
                        txt_warn_reason.setTag(obj);
                        break;
                }
                dialogBuilder.dismiss();
            }
        });
        list_competitions_data.setTag(type);

        if (type.equals("techniques")) {
            // Techniques are listed by name using String.compareTo, which compares character
            // codes, so case matters: "Zzz" sorts before "aaa".
            Collections.sort(listCompetitionMetaData, new Comparator<Object>() {
                public int compare(Object obj1, Object obj2) {
                    return ((Technique) obj1).getName().compareTo(((Technique) obj2).getName());
                }
            });
        }
        // The adapter receives the type so it can render that kind of item.
        CompetitionDataAdapter listAdapter = new CompetitionDataAdapter(context, type, listCompetitionMetaData);
        list_competitions_data.setAdapter(listAdapter);
        txt_header.setText(heading);
        dialogBuilder.show();
    }

    /**
     * Asks whether a just-picked local file should also be uploaded. Either answer ends with the
     * file shown in the local player; only Yes contacts the server.
     */
    private void openUploadConfirmDialog(String videofilePath) {
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder
                .withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_confirm, context);

        TextView txt_header = (TextView) dialogBuilder.findViewById(R.id.txt_header);
        txt_header.setText(this.getResources().getString(R.string.UploadVideo));

        TextView txt_dialog_message = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_message);
        txt_dialog_message.setText(this.getResources().getString(R.string.DoYouWantToUploadTheVideoAsWell));

        TextView txt_dialog_yes = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_yes);
        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoUploadService videoUploadService = new VideoUploadService(activity);
                // The local file is shown once the library-status request answers, whether or
                // not the upload may start. If the request fails, a retry message is shown and the
                // local file is shown without uploading.
                videoUploadService.getLibraryStatus(selUser.userId,
                        false,
                        new DataResponse<VideoLibraryStatusApiModel>() {
                            @Override
                            public void onResponse(VideoLibraryStatusApiModel response) {
                                // canUpload decides whether startUpload runs; without it a
                                // no-storage dialog appears instead.
                                if (response.canUpload) {
                                    startUpload(videofilePath);
                                } else {
                                    MessageUtils.showFailureDialog(activity, R.string.NoVideoStorageLeft);
                                }
                                // Runs after either branch, so the file plays whether or not an
                                // upload started.
                                flipView(videofilePath);
                            }
                        }, error -> {
                            MessageUtils.showPleaseTryAgain(context);
                            flipView(videofilePath);
                        });
                // The dialog closes right away; the status answer arrives later.
                dialogBuilder.dismiss();
            }
        });

        TextView txt_dialog_no = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_no);
        txt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipView(videofilePath);
                dialogBuilder.dismiss();
            }
        });

        dialogBuilder.show();
    }

    /**
     * Registers the file with the server by name and size, queues an upload for each file entry
     * returned, then starts the queue. The match's video id is set to the returned file id, so a
     * save made after this answer refers to the uploaded file. A failed registration is ignored
     * and nothing is queued.
     */
    private void startUpload(String videoPath) {
        LinkedList<SaveVideoFileApiModel> videoFiles = new LinkedList<>();
        File videoFile = new File(videoPath);
        videoFiles.add(
                new SaveVideoFileApiModel(videoFile.getName(), videoFile.length(), selUser.userId));
        VideoUploadService videoUploadService = new VideoUploadService(this);
        videoUploadService.saveVideoFiles(videoFiles, false, response -> {
            Log.d("Files", response.toString());
            // We have video ids, start uploading
            for (NewVideoFileApiModel newVideoFileApiModel : response) {
                VideoUpload videoUpload = new VideoUpload();
                videoUpload.fileId = newVideoFileApiModel.fileId;
                videoUpload.name = newVideoFileApiModel.filename;
                videoUpload.size = newVideoFileApiModel.size;
                // The upload reads from the original local path.
                videoUpload.path = videoPath;
                videoUpload.progress = 0.0f;
                // One registered file should yield one id; if several came back, the last one
                // would stay on the match.
                selMatch.setVideoId(newVideoFileApiModel.fileId);
                VideoUploadManager.getInstance(this).addToUploadQueue(this, videoUpload);
            }

            // Started only after every returned entry is queued.
            VideoUploadManager.getInstance(this).startUpload(this);
        }, error -> {

        });
    }

    /**
     * Acts only on RESULT_OK. The YouTube recovery code retries player setup. Any other code
     * switches to the local player, clears the YouTube field and makes the picked video the
     * match's only source. Any exception, such as a non-numeric library id in Integer.parseInt, is
     * printed and the screen stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == RECOVERY_DIALOG_REQUEST) {
                    getYouTubePlayerProvider().initialize(YOUTUBE_DEVELOPER_KEY, initializeIt);
                } else {
                    IsYoutube = false;
                    edt_youtube_url.setText("");
                    video_player.setVisibility(View.VISIBLE);
                    youtube_player_view.setVisibility(View.GONE);
                    //Choose video
                    if (requestCode == VIDEO_FROM_LIBRARY) {
                        Gson gson = new Gson();
                        Video selVideo = gson.fromJson(intent.getStringExtra("selVideo"), Video.class);
                        // The URL played is the one under the first key in the map's iteration
                        // order.
                        ArrayList<String> listRes = new ArrayList<String>(selVideo.getListResVideos().keySet());
                        String libraryVideoUrl = selVideo.getListResVideos().get(listRes.get(0));
                        selMatch.setYouTubeVideoUrl(null);
                        selMatch.setLocalVideoFilePath(null);
                        selMatch.setVideoId(Integer.parseInt(selVideo.getId()));

                        flipView(libraryVideoUrl);
                    } else {
                        // The first selected path becomes the local source, and the upload
                        // question comes before playback.
                        final ArrayList<String> mSelection = intent.getStringArrayListExtra("result");
                        selMatch.setYouTubeVideoUrl(null);
                        selMatch.setLocalVideoFilePath(mSelection.get(0));
                        selMatch.setVideoId(null);

                        openUploadConfirmDialog(mSelection.get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the active player by the given milliseconds from its current position. When neither
     * branch applies, nothing moves, but the clock is still refreshed.
     */
    private void seekVideo(int seekType, int seekTimeInMilli) {
        if (IsYoutube && youtube_player != null) {
            curVideoTime = youtube_player.getCurrentTimeMillis();
            if (seekType == SEEK_FORWARD) {
                curVideoTime = curVideoTime + seekTimeInMilli;
            } else {
                curVideoTime = curVideoTime - seekTimeInMilli;
            }
            youtube_player.seekToMillis(curVideoTime);
        } else if (video_player != null) {
            curVideoTime = video_player.getCurrentPosition();
            if (seekType == SEEK_FORWARD) {
                curVideoTime = curVideoTime + seekTimeInMilli;
            } else {
                curVideoTime = curVideoTime - seekTimeInMilli;
            }
            video_player.seekTo(curVideoTime);
        }

        // Refreshes the clock and label at once instead of waiting for the next tick, which may
        // not come while paused.
        updateMatchTimeAndHajimeMate();
    }

    /**
     * The current position is read from whichever player matches IsYoutube; it is 0 while
     * youtube_player is not yet initialised.
     */
    private int getVideoTime() {
        // Whole seconds via DateUtils.milliToS; events store their video time in this unit.
        int seconds = 0;
        if (IsYoutube) {
            seconds = youtube_player != null ? DateUtils.milliToS(youtube_player.getCurrentTimeMillis()) : 0;
        } else {
            seconds = DateUtils.milliToS(video_player.getCurrentPosition());
        }
        return seconds;
    }

    //5 seconds behind actual events time.
    private int getAdjustedVideoTime() {
        // Example: at 12 s the result is 7; at 5 s or less it is 0, never negative.
        int seconds = getVideoTime();
        seconds = seconds > 5 ? seconds - 5 : 0;
        return seconds;
    }

    /**
     * Derives the match clock in seconds from the event that adapterMatchEvents.getPreviousEvent
     * returns for the current video second. Time type 1 freezes the clock at that event's match
     * time; any other time type lets it run by adding the video seconds since the event. Example:
     * a type 0 event at video 30 s with match time 0, and the video now at 45 s, gives 15. No
     * event, or one without a time type, gives 0. The result is also stored in matchTime.
     */
    private int getMatchTime() {
        int seconds = getVideoTime();
        matchTime = 0;

        Events previousEvent = adapterMatchEvents.getPreviousEvent(seconds);

        if (previousEvent != null && previousEvent.getTimeEventType() != null) {
            if (previousEvent.getTimeEventType() == 1) {
                matchTime = previousEvent.getMatchTime();
            } else {
                matchTime = previousEvent.getMatchTime() + (seconds - previousEvent.getVideoTime());
            }
        }
        return matchTime;
    }

    /**
     * Called on each tick and after seeks. Shows the clock as minutes and seconds and labels the
     * button with the next marker to add.
     */
    private void updateMatchTimeAndHajimeMate() {
        matchTime = getMatchTime();
        txt_video_match_time.setText(DateUtils.secToMS(matchTime));

        Events previousEvent = adapterMatchEvents.getPreviousEvent(getVideoTime());
        if (previousEvent != null) {
            // After a type 0 event the next press records type 1, so the label reads "Mate";
            // otherwise it reads "Hajime".
            if (previousEvent.getTimeEventType() != null && previousEvent.getTimeEventType() == 0) {
                btn_hajime_mate.setText("Mate");
            } else {
                btn_hajime_mate.setText("Hajime");
            }
        } else {
            btn_hajime_mate.setText("Hajime");
        }
    }

    /**
     * Seeks the shown player to the event's video time and plays it (playerEditTimeRunnable does
     * so for the event being edited). The pending first-start seek is dropped, or the start would
     * jump back to the first event.
     */
    public void playVideo(int position) {
        tempPosition = -1;
        // Event times are stored in seconds while the players seek in milliseconds, so 75 s
        // becomes 75000.
        int seekMilli = adapterMatchEvents.getItem(position).getVideoTime() * 1000;
        if (IsYoutube) {
            // While the YouTube player is not ready, the request is ignored.
            if (youtube_player == null) return;
            youtube_player.seekToMillis(seekMilli);
            if (!youtube_player.isPlaying()) {
                youtube_player.play();
            }
        } else {
            video_player.seekTo(seekMilli);
            if (!video_player.isPlaying()) {
                video_player.start();
            }
        }
    }

    /**
     * Opens the form for the event's kind: judoEventType 0 is a time marker, 1 a technique, 2 a
     * penalty; any other value does nothing.
     */
    public void editEventTime(int position) {
        Events selEvent = adapterMatchEvents.getItem(position);
        if (selEvent.getJudoEventType() == 0) {
            updateHajimeMateTime(position, selEvent);
        } else if (selEvent.getJudoEventType() == 1) {
            initTechniqueView(position, selEvent);
        } else if (selEvent.getJudoEventType() == 2) {
            initWarningView(position, selEvent);
        }
    }

    /**
     * The event is only flagged as deleted and stays in the match list, so the flag is saved with
     * the competition. Position is an adapter row; the adapter drops the row, the match list keeps
     * the flagged event.
     */
    public void deleteEvent(int position) {
        Events selEvent = adapterMatchEvents.getItem(position);
        selEvent.setDeleted(true);

        Log.w("Deleted Events", "DELETED EVENT >> " + selEvent.getId());
        adapterMatchEvents.removeEvent(position);
    }

    private Events previousEvent;

    /**
     * Adds a Hajime or Mate marker at the current video second and alternates its time type with
     * the event the adapter finds before it. Example: a first press at 20 s with no earlier event
     * gives type 0 and the label "Mate". A press at 50 s, if the adapter returns that marker,
     * gives type 1 and "Hajime", which freezes the clock.
     */
    private void addHajimeMateTime() {
        if (list_match_events.getVisibility() != View.VISIBLE) {
            list_match_events.setVisibility(View.VISIBLE);
        }
        // Only the time fields get values; every technique and penalty field stays null.
        final Events hajimeMateEvents = new Events();
        hajimeMateEvents.setComment(null);
        hajimeMateEvents.setDirectionId(null);
        hajimeMateEvents.setTechniqueId(null);
        hajimeMateEvents.setGripId(null);
        hajimeMateEvents.setPointId(null);
        hajimeMateEvents.setReasonId(null);
        hajimeMateEvents.setPenaltyId(null);
        hajimeMateEvents.setAttackType(null);

        hajimeMateEvents.setNumber(null);
        hajimeMateEvents.setFighter(null);
        hajimeMateEvents.setGoldenScore(null);
        hajimeMateEvents.setTechnique(null);

        // Unlike techniques and penalties, markers take the video time without the 5 s offset.
        hajimeMateEvents.setVideoTime(getVideoTime());
        hajimeMateEvents.setType(0);
        hajimeMateEvents.setJudoEventType(0);
        hajimeMateEvents.setMatchTime(getMatchTime());
        hajimeMateEvents.setTimeEventType(0);

        Events previousEvent = adapterMatchEvents.getPreviousEvent(getVideoTime());

        if (previousEvent != null) {
            if (previousEvent.getTimeEventType() == 1) {
                Log.w("Match Time Info Mate:", "MTIME: " + getMatchTime());
                hajimeMateEvents.setMatchTime(getMatchTime());
                hajimeMateEvents.setTimeEventType(0);
            } else {
                Log.w("Match Time Info Hajime:", "MTIME: " + getMatchTime());
                hajimeMateEvents.setMatchTime(getMatchTime());
                hajimeMateEvents.setTimeEventType(1);
            }
        }

        if (hajimeMateEvents.getTimeEventType() == 0) {
            btn_hajime_mate.setText("Mate");
        } else {
            btn_hajime_mate.setText("Hajime");
        }

        this.previousEvent = hajimeMateEvents;

        // The match list is sorted before the adapter receives the event.
        selMatch.getListEvents().add(hajimeMateEvents);
        sortEvents();
        adapterMatchEvents.addEvent(hajimeMateEvents);
    }

    /**
     * Opens the marker form filled from the event; hours, minutes and seconds come from splitting
     * DateUtils.secondsToHMS at ':'. Match time is edited as minutes and seconds only, and save
     * passes "0" hours, so any hour part of the stored match time is dropped. Save and cancel
     * listeners are replaced on each opening, so save applies to the event this call received.
     */
    private void updateHajimeMateTime(final int position, final Events selEvent) {
        layout_hajime_mate.setVisibility(View.VISIBLE);
        String videoSeconds = DateUtils.secondsToHMS(selEvent.getVideoTime());
        edt_video_time_hh.setText(videoSeconds.split(":")[0]);
        edt_video_time_mm.setText(videoSeconds.split(":")[1]);
        edt_video_time_ss.setText(videoSeconds.split(":")[2]);

        String matchSeconds = DateUtils.secondsToHMS(selEvent.getMatchTime());
        edt_match_time_mm.setText(matchSeconds.split(":")[1]);
        edt_match_time_ss.setText(matchSeconds.split(":")[2]);

        // A null golden score shows as unchecked.
        check_golden_score_direct.setChecked(selEvent.getGoldenScore() != null ? selEvent.getGoldenScore() : false);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selEvent.setVideoTime(DateUtils.hmsToS(edt_video_time_hh.getText().toString(),
                        edt_video_time_mm.getText().toString(),
                        edt_video_time_ss.getText().toString()));

                selEvent.setMatchTime(DateUtils.hmsToS("0",
                        edt_match_time_mm.getText().toString(),
                        edt_match_time_ss.getText().toString()));
                selEvent.setGoldenScore(check_golden_score_direct.isChecked());
                // Flags the event as changed; events added on this screen never get this flag.
                selEvent.setUpdated(true);

                // The event is written back at the index indexOf finds in the match list, and the
                // list is re-sorted because its times may have changed.
                selMatch.getListEvents().set(selMatch.getListEvents().indexOf(selEvent), selEvent);
                sortEvents();
                adapterMatchEvents.setEvent(position, selEvent);
                layout_hajime_mate.setVisibility(View.GONE);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_hajime_mate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pauses the active player and opens the technique form, cleared and defaulted for a new event
     * or filled from the given one. Each time field's tag keeps the text first shown, which
     * addNewTechnique compares to see whether the user edited it. The save listener is rebound
     * here: it adds when position is -1 and the event is null, otherwise it updates.
     */
    private void initTechniqueView(final int position, final Events selEvent) {
        if (IsYoutube) {
            // Pausing first keeps the frame still, so the proposed time matches what is on screen.
            if (youtube_player != null) youtube_player.pause();
        } else {
            video_player.pause();
        }

        layout_technique.setVisibility(View.VISIBLE);
        radio_group_tech_fighter.clearCheck();
        radio_group_tech_point.clearCheck();

        txt_tech_technique.setText("");
        txt_tech_technique.setTag(null);
        txt_tech_throw_direction.setText("");
        txt_tech_throw_direction.setTag(null);
        layout_throw_direction.setVisibility(View.VISIBLE);
        txt_tech_grip.setText("");
        txt_tech_grip.setTag(null);
        layout_grip.setVisibility(View.VISIBLE);
        layout_attack_type.setVisibility(View.VISIBLE);
        // Direct is the default attack type, and a stored event with no attack type keeps it.
        radio_tech_attack_type_direct.setChecked(true);
        edt_tech_comment.setText("");
        check_tech_golden_score_direct.setChecked(false);

        //Adjusted video time (-5)
        String videoSeconds = DateUtils.secondsToHMS(getAdjustedVideoTime());
        // The proposed video time is 5 s before the paused position, as given by
        // getAdjustedVideoTime.
        edt_tech_video_time_hh.setText(videoSeconds.split(":")[0]);
        edt_tech_video_time_mm.setText(videoSeconds.split(":")[1]);
        edt_tech_video_time_ss.setText(videoSeconds.split(":")[2]);
        edt_tech_video_time_ss.setTag(videoSeconds);

        //Now match time. No need to adjust (-5 sec.)
        String matchSeconds = DateUtils.secondsToHMS(matchTime);
        // matchTime is the last clock value from the loop or a seek; it is not recomputed here.
        edt_tech_match_time_mm.setText(matchSeconds.split(":")[1]);
        edt_tech_match_time_ss.setText(matchSeconds.split(":")[2]);
        edt_tech_match_time_ss.setTag(matchSeconds);

        if (selEvent != null) {
            if (selEvent.getFighter() != null) {
                if (selEvent.getFighter() == 0) {
                    radio_tech_fighter_me.setChecked(true);
                } else {
                    radio_tech_fighter_opponent.setChecked(true);
                }
            }
            // Works because each point radio's view id is its metadata id.
            radio_group_tech_point.check(selEvent.getPointId());

            // An edited technique event must carry its Technique object, since its name and Ne
            // waza flag drive the form.
            Technique technique = selEvent.getTechnique();
            txt_tech_technique.setText(technique.getName());
            txt_tech_technique.setTag(technique);

            //Check Ne  waza or NOT
            if (technique.getNeWaza()) {
                layout_grip.setVisibility(View.GONE);
                layout_throw_direction.setVisibility(View.GONE);
                layout_attack_type.setVisibility(View.GONE);
            } else {
                layout_grip.setVisibility(View.VISIBLE);
                layout_throw_direction.setVisibility(View.VISIBLE);
                layout_attack_type.setVisibility(View.VISIBLE);

                coachId = null;
                if (selCoachId != null && selCoachId.length() > 0) {
                    coachId = selCoachId;
                }

                //Check Grip
                if (selEvent.getGripId() != null) {
                    // Grip and direction names are looked up by id in stored metadata. An id that
                    // no longer resolves leaves the field empty, which save then rejects.
                    Object obj = FileUtils.getMetaInfoById(context, selEvent.getGripId(), "grips", coachId, "" + selUser.userId);
                    if (obj != null) {
                        txt_tech_grip.setText(((Common) obj).getName());
                        txt_tech_grip.setTag(obj);
                    }
                }

                //Check Throw Direction
                if (selEvent.getDirectionId() != null) {
                    Object obj = FileUtils.getMetaInfoById(context, selEvent.getDirectionId(), "directions", coachId, "" + selUser.userId);
                    if (obj != null) {
                        txt_tech_throw_direction.setText(((Common) obj).getName());
                        txt_tech_throw_direction.setTag(obj);
                    }
                }

                if (selEvent.getAttackType() != null) {
                    // 2 is combination, 1 is counter and anything else is direct; these are the
                    // same codes the save methods write.
                    if (selEvent.getAttackType() == 2) {
                        radio_tech_attack_type_combination.setChecked(true);
                    } else if (selEvent.getAttackType() == 1) {
                        radio_tech_attack_type_counter.setChecked(true);
                    } else {
                        radio_tech_attack_type_direct.setChecked(true);
                    }
                }
            }
            edt_tech_comment.setText(selEvent.getComment());

            // The event's own times replace the adjusted defaults, and the tags are reset to match
            // them.
            String videoSecondsSelEvent = DateUtils.secondsToHMS(selEvent.getVideoTime());
            edt_tech_video_time_hh.setText(videoSecondsSelEvent.split(":")[0]);
            edt_tech_video_time_mm.setText(videoSecondsSelEvent.split(":")[1]);
            edt_tech_video_time_ss.setText(videoSecondsSelEvent.split(":")[2]);
            edt_tech_video_time_ss.setTag(videoSecondsSelEvent);

            matchSeconds = DateUtils.secondsToHMS(selEvent.getMatchTime());
            edt_tech_match_time_mm.setText(matchSeconds.split(":")[1]);
            edt_tech_match_time_ss.setText(matchSeconds.split(":")[2]);
            edt_tech_match_time_ss.setTag(matchSeconds);

            check_tech_golden_score_direct.setChecked(selEvent.getGoldenScore() != null ? selEvent.getGoldenScore() : false);
        }

        btn_tech_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add-or-update choice is captured from this opening's arguments.
                if (position == -1 && selEvent == null) {
                    addNewTechnique();
                } else {
                    updateTechnique(position, selEvent);
                }
            }
        });
        btn_tech_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideTechniqueLayout();
            }
        });
    }

    /**
     * Validates and adds a new technique. Fighter, point and technique are checked in that order,
     * and a non-Ne waza technique also needs a throw direction, then a grip. The first failing
     * check shows its message, nothing is saved and the form stays open.
     */
    private void addNewTechnique() {
        if (radio_group_tech_fighter.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectFighter);
        } else if (radio_group_tech_point.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectPoint);
        } else if (txt_tech_technique.getTag() == null) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectTechnique);
        } else {
            // The tag was set by openDialog or initTechniqueView and always holds a Technique. For
            // Ne waza the branch below is empty, so no direction or grip is required.
            Technique selTechnique = (Technique) txt_tech_technique.getTag();

            //Check for Ne waza or NOT
            if (selTechnique.getNeWaza()) {
            } else if (txt_tech_throw_direction.getTag() == null) {
                MessageUtils.showFailureMessage(context, R.string.PleaseSelectThrowingDirection);
                return;
            } else if (txt_tech_grip.getTag() == null) {
                MessageUtils.showFailureMessage(context, R.string.PleaseSelectGrip);
                return;
            }

            if (list_match_events.getVisibility() != View.VISIBLE) {
                list_match_events.setVisibility(View.VISIBLE);
            }

            Events techEvents = new Events();
            techEvents.setNumber(null);
            techEvents.setId(null);
            techEvents.setMatchId(null);
            techEvents.setPenaltyId(null);

            // Default taken from the player at save time. It can differ from the time shown at
            // opening if the form's seek buttons were used, and an edited field overrides it
            // below.
            techEvents.setVideoTime(getAdjustedVideoTime());
            techEvents.setMatchTime(getMatchTime());
            // Fighter is 0 for the user's side and 1 for the opponent.
            techEvents.setFighter(radio_tech_fighter_me.isChecked() == true ? 0 : 1);
            techEvents.setPointId(radio_group_tech_point.getCheckedRadioButtonId());
            techEvents.setPoint(radio_group_tech_point.getCheckedRadioButtonText().toString());
            techEvents.setTechniqueId(selTechnique.getId());
            techEvents.setTechnique(selTechnique);

            // Ne waza clears grip, direction and attack type so no leftover values are saved.
            if (selTechnique.getNeWaza()) {
                techEvents.setAttackType(null);
                techEvents.setDirectionId(null);
                techEvents.setDirection(null);
                techEvents.setGripId(null);
                techEvents.setGrip(null);
            } else {
                if (radio_tech_attack_type_combination.isChecked()) {
                    techEvents.setAttackType(2);
                } else if (radio_tech_attack_type_counter.isChecked()) {
                    techEvents.setAttackType(1);
                } else {
                    techEvents.setAttackType(0);
                }
                Common selObj = (Common) txt_tech_throw_direction.getTag();
                techEvents.setDirectionId(selObj.getId());
                techEvents.setDirection(selObj.getName());
                selObj = (Common) txt_tech_grip.getTag();
                techEvents.setGripId(selObj.getId());
                techEvents.setGrip(selObj.getName());
            }

            techEvents.setComment(edt_tech_comment.getText().toString());
            // type and judoEventType are both 1 for techniques; editEventTime dispatches on
            // judoEventType.
            techEvents.setType(1);
            techEvents.setJudoEventType(1);
            techEvents.setGoldenScore(check_tech_golden_score_direct.isChecked());

            String videoSeconds = "";
            String hh, mm, ss;
            hh = edt_tech_video_time_hh.getText().toString();
            mm = edt_tech_video_time_mm.getText().toString();
            ss = edt_tech_video_time_ss.getText().toString();
            videoSeconds = hh + ":" + mm + ":" + ss;

            // The typed time replaces the default only when its text differs from what the form
            // first showed. If the fields first showed 00:01:12 and were left alone, the player's
            // position at save is used; if changed to 00:01:10, that value is converted with
            // DateUtils.hmsToS and stored.
            if (!videoSeconds.equals(edt_tech_video_time_ss.getTag().toString())) {
                techEvents.setVideoTime(DateUtils.hmsToS(hh, mm, ss));
            }

            String matchSeconds = "";
            // The match-time string is rebuilt with "00" hours and compared with the tag taken
            // from secondsToHMS.
            hh = "00";
            mm = edt_tech_match_time_mm.getText().toString();
            ss = edt_tech_match_time_ss.getText().toString();
            matchSeconds = hh + ":" + mm + ":" + ss;

            if (!matchSeconds.equals(edt_tech_match_time_ss.getTag().toString())) {
                techEvents.setMatchTime(DateUtils.hmsToS("0", mm, ss));
            }

            // The form closes before the event is added and sorted.
            hideTechniqueLayout();

            selMatch.getListEvents().add(techEvents);
            sortEvents();
            adapterMatchEvents.addEvent(techEvents);
        }
    }

    /**
     * Validates like addNewTechnique and updates the edited event in place. Unlike adding, both
     * time fields are always read from the form, with match hours passed as "0", and the event is
     * flagged as updated.
     */
    private void updateTechnique(int position, Events techEvents) {
        if (radio_group_tech_fighter.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectFighter);
        } else if (radio_group_tech_point.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectPoint);
        } else if (txt_tech_technique.getTag() == null) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectTechnique);
        } else {
            Technique selTechnique = (Technique) txt_tech_technique.getTag();

            //Check for Ne waza or NOT
            if (selTechnique.getNeWaza()) {
            } else if (txt_tech_throw_direction.getTag() == null) {
                MessageUtils.showFailureMessage(context, R.string.PleaseSelectThrowingDirection);
                return;
            } else if (txt_tech_grip.getTag() == null) {
                MessageUtils.showFailureMessage(context, R.string.PleaseSelectGrip);
                return;
            }

            techEvents.setFighter(radio_tech_fighter_me.isChecked() == true ? 0 : 1);
            techEvents.setPointId(radio_group_tech_point.getCheckedRadioButtonId());
            techEvents.setPoint(radio_group_tech_point.getCheckedRadioButtonText().toString());
            techEvents.setTechniqueId(selTechnique.getId());
            techEvents.setTechnique(selTechnique);

            if (selTechnique.getNeWaza()) {
                techEvents.setAttackType(null);
                techEvents.setDirectionId(null);
                techEvents.setDirection(null);
                techEvents.setGripId(null);
                techEvents.setGrip(null);
            } else {
                if (radio_tech_attack_type_combination.isChecked()) {
                    techEvents.setAttackType(2);
                } else if (radio_tech_attack_type_counter.isChecked()) {
                    techEvents.setAttackType(1);
                } else {
                    techEvents.setAttackType(0);
                }
                Common selObj = (Common) txt_tech_throw_direction.getTag();
                techEvents.setDirectionId(selObj.getId());
                techEvents.setDirection(selObj.getName());
                selObj = (Common) txt_tech_grip.getTag();
                techEvents.setGripId(selObj.getId());
                techEvents.setGrip(selObj.getName());
            }

            techEvents.setComment(edt_tech_comment.getText().toString());
            techEvents.setType(1);
            techEvents.setJudoEventType(1);
            techEvents.setGoldenScore(check_tech_golden_score_direct.isChecked());

            //Edit Time
            techEvents.setVideoTime(DateUtils.hmsToS(
                    edt_tech_video_time_hh.getText().toString(),
                    edt_tech_video_time_mm.getText().toString(),
                    edt_tech_video_time_ss.getText().toString()));

            techEvents.setMatchTime(DateUtils.hmsToS("0",
                    edt_tech_match_time_mm.getText().toString(),
                    edt_tech_match_time_ss.getText().toString()));

            hideTechniqueLayout();

            // Flags the event as changed before it is written back.
            techEvents.setUpdated(true);

            // The edited event replaces its own entry (the adapter row position may differ from its
            // index in the match list) before the list is sorted again.
            selMatch.getListEvents().set(selMatch.getListEvents().indexOf(techEvents), techEvents);
            sortEvents();
            adapterMatchEvents.setEvent(position, techEvents);
        }
    }

    /**
     * Hides the form and, 200 ms later, scrolls it back to the top so the next opening starts at
     * its first field.
     */
    public void hideTechniqueLayout() {
        layout_technique.setVisibility(View.GONE);
        scroll_view_technique.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_view_technique.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 200L);
    }

    /**
     * Penalty counterpart of initTechniqueView. It pauses the player, resets or fills the form,
     * keeps the first-shown times in the tags, and rebinds save and cancel for this opening.
     */
    private void initWarningView(final int position, final Events selEvent) {
        if (IsYoutube) {
            if (youtube_player != null) youtube_player.pause();
        } else {
            video_player.pause();
        }

        layout_warnings.setVisibility(View.VISIBLE);
        radio_group_warn_fighter.clearCheck();
        radio_group_warn_type.clearCheck();
        txt_warn_reason.setText("");
        txt_warn_reason.setTag(null);
        edt_warn_comment.setText("");
        check_warn_golden_score_direct.setChecked(false);

        //Adjusted video time (-5)
        String videoSeconds = DateUtils.secondsToHMS(getAdjustedVideoTime());
        edt_warn_video_time_hh.setText(videoSeconds.split(":")[0]);
        edt_warn_video_time_mm.setText(videoSeconds.split(":")[1]);
        edt_warn_video_time_ss.setText(videoSeconds.split(":")[2]);
        edt_warn_video_time_ss.setTag(videoSeconds);

        //Now match time. No need to adjust (-5 sec.)
        String matchSeconds = DateUtils.secondsToHMS(matchTime);
        edt_warn_match_time_mm.setText(matchSeconds.split(":")[1]);
        edt_warn_match_time_ss.setText(matchSeconds.split(":")[2]);
        edt_warn_match_time_ss.setTag(matchSeconds);

        if (selEvent != null) {
            if (selEvent.getFighter() != null) {
                if (selEvent.getFighter() == 0) {
                    radio_warn_fighter_me.setChecked(true);
                } else {
                    radio_warn_fighter_opponent.setChecked(true);
                }
            }
            // Works because each penalty radio's view id is its penalty id.
            radio_group_warn_type.check(selEvent.getPenaltyId());

            if (selEvent.getReasonId() != null) {
                coachId = null;
                if (selCoachId != null && selCoachId.length() > 0) {
                    coachId = selCoachId;
                }
                // The reason name is looked up by id; if it no longer resolves, the field stays
                // empty and save rejects it.
                Object obj = FileUtils.getMetaInfoById(context, selEvent.getReasonId(), "reasons", coachId, "" + selUser.userId);
                if (obj != null) {
                    txt_warn_reason.setText(((Common) obj).getName());
                    txt_warn_reason.setTag(obj);
                }
            }

            edt_warn_comment.setText(selEvent.getComment());

            String videoSecondsSelEvent = DateUtils.secondsToHMS(selEvent.getVideoTime());
            edt_warn_video_time_hh.setText(videoSecondsSelEvent.split(":")[0]);
            edt_warn_video_time_mm.setText(videoSecondsSelEvent.split(":")[1]);
            edt_warn_video_time_ss.setText(videoSecondsSelEvent.split(":")[2]);
            edt_warn_video_time_ss.setTag(videoSecondsSelEvent);

            matchSeconds = DateUtils.secondsToHMS(selEvent.getMatchTime());
            edt_warn_match_time_mm.setText(matchSeconds.split(":")[1]);
            edt_warn_match_time_ss.setText(matchSeconds.split(":")[2]);
            edt_warn_match_time_ss.setTag(matchSeconds);

            check_warn_golden_score_direct.setChecked(selEvent.getGoldenScore() != null ? selEvent.getGoldenScore() : false);
        }

        btn_warn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == -1 && selEvent == null) {
                    addNewWarning();
                } else {
                    updateWarning(position, selEvent);
                }
            }
        });
        btn_warn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideWarningLayout();
            }
        });
    }

    /**
     * Validates fighter, penalty and reason in that order, then adds a penalty event. Times follow
     * the same rule as addNewTechnique: the player-derived default, unless the field text was
     * changed.
     */
    private void addNewWarning() {
        if (radio_group_warn_fighter.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectFighter);
        } else if (radio_group_warn_type.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectPenalty);
        } else if (txt_warn_reason.getTag() == null) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectReasonForPenalty);
        } else {
            if (list_match_events.getVisibility() != View.VISIBLE) {
                list_match_events.setVisibility(View.VISIBLE);
            }

            Events warningEvents = new Events();
            warningEvents.setNumber(null);
            warningEvents.setId(null);
            warningEvents.setMatchId(null);
            // Point, grip and attack type are cleared; only the penalty fields are filled.
            warningEvents.setPointId(null);
            warningEvents.setPoint(null);
            warningEvents.setGripId(null);
            warningEvents.setGrip(null);
            warningEvents.setAttackType(null);

            warningEvents.setPenaltyId(radio_group_warn_type.getCheckedRadioButtonId());
            warningEvents.setVideoTime(getAdjustedVideoTime());
            warningEvents.setMatchTime(getMatchTime());
            warningEvents.setFighter(radio_warn_fighter_me.isChecked() == true ? 0 : 1);
            // The reason id comes from the metadata object openDialog or initWarningView put in
            // the tag.
            warningEvents.setReasonId(((Common) txt_warn_reason.getTag()).getId());
            warningEvents.setComment(edt_warn_comment.getText().toString());
            warningEvents.setType(2);
            warningEvents.setJudoEventType(2);
            warningEvents.setGoldenScore(check_warn_golden_score_direct.isChecked());

            String videoSeconds = "";
            String hh, mm, ss;
            hh = edt_warn_video_time_hh.getText().toString();
            mm = edt_warn_video_time_mm.getText().toString();
            ss = edt_warn_video_time_ss.getText().toString();
            videoSeconds = hh + ":" + mm + ":" + ss;

            if (!videoSeconds.equals(edt_warn_video_time_ss.getTag().toString())) {
                warningEvents.setVideoTime(DateUtils.hmsToS(hh, mm, ss));
            }

            String matchSeconds = "";
            hh = "00";
            mm = edt_warn_match_time_mm.getText().toString();
            ss = edt_warn_match_time_ss.getText().toString();
            matchSeconds = hh + ":" + mm + ":" + ss;

            if (!matchSeconds.equals(edt_warn_match_time_ss.getTag().toString())) {
                warningEvents.setMatchTime(DateUtils.hmsToS("0", mm, ss));
            }

            // The form closes before the event is added and sorted.
            hideWarningLayout();

            selMatch.getListEvents().add(warningEvents);
            sortEvents();
            adapterMatchEvents.addEvent(warningEvents);
        }
    }

    /**
     * Updates a penalty in place after the same checks as addNewWarning. Both times are read from
     * the form, and the event is flagged as updated.
     */
    private void updateWarning(int position, Events warningEvents) {
        if (radio_group_warn_fighter.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectFighter);
        } else if (radio_group_warn_type.getCheckedRadioButtonId() == -1) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectPenalty);
        } else if (txt_warn_reason.getTag() == null) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectReasonForPenalty);
        } else {
            warningEvents.setFighter(radio_warn_fighter_me.isChecked() == true ? 0 : 1);
            warningEvents.setPenaltyId(radio_group_warn_type.getCheckedRadioButtonId());
            warningEvents.setReasonId(((Common) txt_warn_reason.getTag()).getId());
            warningEvents.setComment(edt_warn_comment.getText().toString());
            warningEvents.setType(2);
            warningEvents.setJudoEventType(2);
            warningEvents.setGoldenScore(check_warn_golden_score_direct.isChecked());

            //Edit Time
            warningEvents.setVideoTime(DateUtils.hmsToS(
                    edt_warn_video_time_hh.getText().toString(),
                    edt_warn_video_time_mm.getText().toString(),
                    edt_warn_video_time_ss.getText().toString()));

            warningEvents.setMatchTime(DateUtils.hmsToS("0",
                    edt_warn_match_time_mm.getText().toString(),
                    edt_warn_match_time_ss.getText().toString()));

            hideWarningLayout();

            warningEvents.setUpdated(true);

            // Written back at its match-list index, then the list is re-sorted.
            selMatch.getListEvents().set(selMatch.getListEvents().indexOf(warningEvents), warningEvents);
            sortEvents();
            adapterMatchEvents.setEvent(position, warningEvents);
        }
    }

    public void hideWarningLayout() {
        layout_warnings.setVisibility(View.GONE);
        scroll_view_warning.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_view_warning.fullScroll(ScrollView.FOCUS_UP);
            }
        }, 200L);
    }

    /**
     * Back first closes an open form, the penalty form before the technique form. If the match has
     * any source (a non-empty URL or path, or a non-zero video id), it saves and leaves once the
     * sync answers. Without a source it stops the loops and returns RESULT_CANCELED with nothing
     * saved.
     */
    @Override
    public void onBackPressed() {
        if (layout_warnings.getVisibility() == View.VISIBLE) {
            hideWarningLayout();
        } else if (layout_technique.getVisibility() == View.VISIBLE) {
            hideTechniqueLayout();
        } else if ((selMatch.getYouTubeVideoUrl() != null && selMatch.getYouTubeVideoUrl().length() != 0)
                || (selMatch.getVideoId() != null && selMatch.getVideoId() != 0)
                || (selMatch.getLocalVideoFilePath() != null && selMatch.getLocalVideoFilePath().length() != 0)) {
            saveAllEvents();
        } else {
            // Both loops are stopped before leaving, so no tick runs after the screen closes.
            playerTimeHandler.removeCallbacks(playerTimeRunnable);
            playerTimeHandler.removeCallbacksAndMessages(null);
            playerEditTimeHandler.removeCallbacks(playerEditTimeRunnable);
            playerEditTimeHandler.removeCallbacksAndMessages(null);
            setResult(Activity.RESULT_CANCELED, new Intent());
            super.onBackPressed();
        }
    }

    /**
     * Stops both loops so the clock stays fixed, then stores the duration and video id and puts
     * the match into the competition. The competition is written locally through FileUtils and
     * then synced. The screen closes only in the sync callback; if handling fails there, a retry
     * message shows and the screen stays open.
     */
    private void saveAllEvents() {
        playerTimeHandler.removeCallbacks(playerTimeRunnable);
        playerTimeHandler.removeCallbacksAndMessages(null);
        playerEditTimeHandler.removeCallbacks(playerEditTimeRunnable);
        playerEditTimeHandler.removeCallbacksAndMessages(null);

        // The duration saved is the last computed match time, unless Sore made was pressed in this
        // screen; then the value it set is kept.
        if (!isSoreMadePressed) {
            selMatch.setMatchDuration(matchTime);
        }

        // A non-zero Constants.tempFileId replaces the match's video id; it is reset to 0 once the
        // sync answers.
        if (Constants.tempFileId != 0) {
            selMatch.setVideoId(Constants.tempFileId);
        }

        // A new match is appended, and its position becomes the new last index. With 3 matches
        // already, it lands at index 3, selMatchPosition becomes "3", and that is returned as
        // "selMaPos".
        if (selMatchPosition.equals("-1")) {
            selMatch.setUpdated(false);
            selCompetition.getListMatches().add(selMatch);
            int lastMatchPos = selCompetition.getListMatches().size() - 1;
            lastMatchPos = lastMatchPos == -1 ? 0 : lastMatchPos;
            selMatchPosition = String.valueOf(lastMatchPos);
        } else {
            // An existing match is replaced at its index and flagged as updated.
            selMatch.setUpdated(true);
            selCompetition.getListMatches().set(Integer.parseInt(selMatchPosition), selMatch);
        }

        // The competition is flagged as updated on every save.
        selCompetition.setUpdated(true);
        coachId = null;
        if (selCoachId != null && selCoachId.length() > 0) {
            coachId = selCoachId;
        }
        // The local write happens before the network call, so the changes stay on the device even
        // if the sync returns nothing.
        JSONObject jObjCompetition = FileUtils.addUpdateCompetition(context, selCompetition, false, coachId, "" + selUser.userId);

        new AsyncSyncCompetition(context, jObjCompetition, new AsyncSyncCompetition.ResponseListener() {
            @Override
            public void onResponse(String response, JSONObject jObjCompetition) {
                try {
                    // A null response keeps the locally written JSON. Otherwise the server copy is
                    // parsed and written, and that JSON is the one returned.
                    if (response != null) {
                        Competitions competitionApiModel = gson.fromJson(response, Competitions.class);
                        jObjCompetition = FileUtils.addUpdateCompetition(context, competitionApiModel, false, coachId, "" + selUser.userId);
                    }

                    Constants.tempFileId = 0;

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("updatedVideoTagCompetition", jObjCompetition.toString());
                    returnIntent.putExtra("selMaPos", selMatchPosition);
                    setResult(Activity.RESULT_OK, returnIntent);
                    // Calls the superclass so the override is not entered again; the activity
                    // finishes with the result set just above.
                    MatchVideoTagActivity.super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtils.showPleaseTryAgain(context);
                }
            }
        }).execute();
    }

    /**
     * Two stable sorts: the list ends ordered by match time, and events with equal match time stay
     * ordered by video time. Example: (match 10, video 40), (match 10, video 35), (match 5, video
     * 50) becomes (5, 50), (10, 35), (10, 40).
     */
    public void sortEvents() {
        Collections.sort(selMatch.getListEvents(), new Comparator<Events>() {
            public int compare(Events obj1, Events obj2) {
                return obj1.getVideoTime().compareTo(obj2.getVideoTime());
            }
        });

        Collections.sort(selMatch.getListEvents(), new Comparator<Events>() {
            public int compare(Events obj1, Events obj2) {
                return obj1.getMatchTime().compareTo(obj2.getMatchTime());
            }
        });
    }

    /**
     * Fetches playable URLs for a library video id and plays one in the local player. A progress
     * dialog covers the whole request.
     */
    private class AsyncGetVideoUrl extends AsyncTask<String, Void, String> {
        private Video selVideo;
        private CustomProgressDialog dialog;

        /**
         * Built on the UI thread in onCreate, so the dialog shows before the background work
         * starts.
         */
        private AsyncGetVideoUrl(Video selVideo) {
            this.selVideo = selVideo;
            dialog = new CustomProgressDialog(context);
            dialog.show();
        }

        /**
         * Runs off the UI thread and returns the raw response text.
         */
        protected String doInBackground(final String... args) {
            try {
                return AthleteAnalyzerApi.getVideoUrls(selVideo.getId());
            } catch (Exception e1) {
                // Any failure becomes a null result, which dismisses the dialog, shows a retry
                // message and leaves the chooser hidden.
                return null;
            }
        }

        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // The response must hold a "urls" array whose items each carry "name" and
                    // "url". Each pair is put into the video's map, so two items with the same
                    // name keep the later URL.
                    JSONArray urls = new JSONArray(jsonObj.getString("urls"));
                    // An empty array plays nothing and shows no message.
                    if (urls.length() > 0) {
                        for (int i = 0; i < urls.length(); i++) {
                            JSONObject url = new JSONObject(urls.getString(i));
                            selVideo.getListResVideos().put(url.getString("name"), url.getString("url"));
                        }
                        ArrayList<String> listRes = new ArrayList<String>(selVideo.getListResVideos().keySet());
                        // The URL played is the one under the first key in the map's iteration
                        // order.
                        String libraryVideoUrl = selVideo.getListResVideos().get(listRes.get(0));
                        flipView(libraryVideoUrl);
                    }
                } catch (Exception e) {
                    // A parse error shows the retry message, and the dialog is still dismissed
                    // below.
                    MessageUtils.showPleaseTryAgain(context);
                    e.printStackTrace();
                }
            } else {
                MessageUtils.showPleaseTryAgain(context);
            }
            // Reached on every path, so the progress dialog always closes.
            dialog.dismiss();
        }
    }
}
