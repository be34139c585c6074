/*
 * Shows one exercise's details in a bottom-sheet dialog. The exercise is either a scheduled
 * workout exercise tied to an event id or a library exercise. Each factory method stores the model
 * as Gson JSON with a type flag, and onCreate parses it back into one of two fields. onCreateView
 * fills the texts from whichever field is set and starts loading video. Hosted video URLs arrive
 * asynchronously from DataService and play in a SimpleExoPlayer, which can move to a fullscreen
 * view in landscape; YouTube links play in a child YouTube fragment. onDestroy forces portrait and
 * releases both players.
 */
package com.velsanor.athleteanalyzer.fragments.calendar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.TrainingCategoryApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.video.ExerciseVideoUrls;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

/**
 * Both video paths can run for one exercise, so the hosted player and the YouTube container may be
 * visible together.
 */
public class ExerciseDetailsFragment extends BottomSheetDialogFragment {
    /**
     * ARG_PARAM1 carries the JSON of whichever model was passed, and PARAM_TYPE tells onCreate
     * which class to parse it as.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_EVENT_ID = "PARAM_EVENT_ID";

    /**
     * Bundle.getInt returns 0 for a missing key, so arguments without PARAM_TYPE are read as a
     * workout exercise.
     */
    private static final int TYPE_WORKOUT_EXERCISE = 0;
    private static final int TYPE_LIST_EXERCISE = 1;

    private String mParam1;

    /**
     * Only set for workout exercises; it stays 0 for library exercises, whose video lookup does
     * not use it.
     */
    private int eventId;
    /**
     * onCreateView tests this field before listExercise, so a workout exercise takes precedence if
     * both were ever set.
     */
    WorkoutExerciseApiModel exercise;
    ListExerciseApiModel listExercise;

    RelativeLayout layout_youTube_container;
    private View layout_fullscreen;
    SimpleExoPlayer exoPlayer;
    StyledPlayerView player_view_exo;
    private StyledPlayerView player_view_fullscreen_exo;
    RelativeLayout layout_player_view;
    AspectRatioFrameLayout aspect_ratio;
    /**
     * Captured in onStart and needed by the fullscreen listener to expand the sheet.
     */
    View bottomSheet;
    private YouTubePlayer youtube_player;
    private boolean isFullscreen = false;

    public ExerciseDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * The event id is kept because hosted video for a workout exercise is looked up per event and
     * exercise.
     */
    public static ExerciseDetailsFragment newInstance(int eventId, WorkoutExerciseApiModel exercise) {
        ExerciseDetailsFragment fragment = new ExerciseDetailsFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(ARG_PARAM1, gson.toJson(exercise));
        args.putInt(PARAM_TYPE, TYPE_WORKOUT_EXERCISE);
        args.putInt(PARAM_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No event id is stored here; video is fetched by exercise id alone.
     */
    public static ExerciseDetailsFragment newInstance(ListExerciseApiModel exercise) {
        ExerciseDetailsFragment fragment = new ExerciseDetailsFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(ARG_PARAM1, gson.toJson(exercise));
        args.putInt(PARAM_TYPE, TYPE_LIST_EXERCISE);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both models stay null, and onCreateView leaves the inflated texts
        // unfilled.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            int typeArgs = getArguments().getInt(PARAM_TYPE);
            if (typeArgs == TYPE_WORKOUT_EXERCISE) {
                Gson gson = new Gson();
                exercise = gson.fromJson(mParam1, WorkoutExerciseApiModel.class);
                eventId = getArguments().getInt(PARAM_EVENT_ID);
            } else if (typeArgs == TYPE_LIST_EXERCISE) {
                Gson gson = new Gson();
                listExercise = gson.fromJson(mParam1, ListExerciseApiModel.class);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // design_bottom_sheet is the Material container that wraps the dialog content; by onStart
        // the dialog shows it and it can be found.
        FrameLayout bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        this.bottomSheet = bottomSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exercise_details, container, false);
        layout_player_view = view.findViewById(R.id.layout_player_view);
        layout_youTube_container = view.findViewById(R.id.layout_youTube_container);
        player_view_exo = view.findViewById(R.id.player_view_exo);
        aspect_ratio = view.findViewById(R.id.aspect_ratio);
        player_view_fullscreen_exo = view.findViewById(R.id.player_view_fullscreen_exo);
        layout_fullscreen = view.findViewById(R.id.layout_fullscreen);

        TextView txt_exercise_name = view.findViewById(R.id.txt_exercise_name);
        TextView txt_exercise_description = view.findViewById(R.id.txt_exercise_description);
        TextView txt_exercise_load = view.findViewById(R.id.txt_exercise_load);
        TextView txt_exercise_tempo = view.findViewById(R.id.txt_exercise_tempo);
        TextView txt_exercise_set_rest = view.findViewById(R.id.txt_exercise_set_rest);
        TextView txt_exercise_link = view.findViewById(R.id.txt_exercise_link);

        // The screen width in pixels sets the player width and, through the 0.5625 ratio, its
        // height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        if (exercise != null) {
            txt_exercise_load.setText(exercise.displayText);
            txt_exercise_description.setText(exercise.comment);
            txt_exercise_load.setText(exercise.displayText);
            txt_exercise_name.setText(exercise.name);
            // Tempo and set-rest lines are hidden rather than left blank when the exercise has no
            // such data.
            if (exercise.hasTempo) {
                txt_exercise_tempo.setText(exercise.tempoText);
            } else {
                txt_exercise_tempo.setVisibility(View.GONE);
            }
            if (exercise.hasSetRest) {
                txt_exercise_set_rest.setText(exercise.setRestText);
            } else {
                txt_exercise_set_rest.setVisibility(View.GONE);
            }
            // The link text opens through NavigationManager on tap; with no link the row is
            // removed from layout.
            if (exercise.link != null) {
                txt_exercise_link.setText(exercise.link);
                txt_exercise_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationManager.openLink(getActivity(), exercise.link);
                    }
                });
            } else {
                txt_exercise_link.setVisibility(View.GONE);
            }
            if (exercise.hasVideo) {
                // Height is width × 0.5625 truncated to int, e.g. width 1080 gives 607.5, stored
                // as 607.
                LinearLayout.LayoutParams layoutParamsPlayerView = new LinearLayout.LayoutParams(width, (int) ((double) width * .5625));
                layout_player_view.setLayoutParams(layoutParamsPlayerView);
                loadVideo(eventId, exercise.exerciseId);
            } else {
                layout_player_view.setVisibility(View.GONE);
            }
            // Checked independently of hasVideo, so a YouTube link is loaded even when no hosted
            // video exists.
            if (exercise.hasYouTubeVideo()) {
                loadYouTubeVideo(exercise.getYouTubeId());
            }
        } else if (listExercise != null) {
            txt_exercise_name.setText(listExercise.name);
            txt_exercise_description.setText(listExercise.description);
            // For library exercises the load line shows a label, Repetitions for set-type
            // exercises and Time otherwise, not an amount.
            if (listExercise.exerciseType == ListExerciseApiModel.EXERCISE_TYPE_SET) {
                txt_exercise_load.setText(getActivity().getString(R.string.Repetitions));
            } else {
                txt_exercise_load.setText(getActivity().getString(R.string.Time));
            }
            // The tempo view is reused to show the training category name, blank when the id
            // matches no category.
            DataService dataService = new DataService(getActivity());
            TrainingCategoryApiModel category = dataService.getTrainingCategoryById(listExercise.trainingCategoryId);
            if (category != null)
                txt_exercise_tempo.setText(category.name);
            else
                txt_exercise_tempo.setText("");

            if (listExercise.link != null) {
                txt_exercise_link.setText(listExercise.link);
                txt_exercise_link.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationManager.openLink(getActivity(), listExercise.link);
                    }
                });
            } else {
                txt_exercise_link.setVisibility(View.GONE);
            }
            if (listExercise.hasVideo) {
                LinearLayout.LayoutParams layoutParamsPlayerView = new LinearLayout.LayoutParams(width, (int) ((double) width * .5625));
                layout_player_view.setLayoutParams(layoutParamsPlayerView);
                // Library exercises use the single-argument overload, which requests URLs by
                // exercise id.
                loadVideo(listExercise.exerciseId);
            } else {
                layout_player_view.setVisibility(View.GONE);
            }
            if (listExercise.hasYouTubeVideo()) {
                loadYouTubeVideo(listExercise.getYouTubeId());
            }
        }
        return view;
    }

    /**
     * Asks for the workout event's video URLs and plays the first entry of the returned list once
     * the response arrives.
     */
    private void loadVideo(int eventId, int exerciseId) {
        DataService dataService = new DataService(getContext());
        dataService.getWorkoutEventExerciseVideoUrls(eventId, exerciseId, new DataResponse<ExerciseVideoUrls>() {
            @Override
            public void onResponse(ExerciseVideoUrls response) {
                initializeVideoPlayer(response.urls.get(0).url);
            }
        });
    }

    /**
     * Same as the event overload but requests URLs for the exercise alone.
     */
    private void loadVideo(int exerciseId) {
        DataService dataService = new DataService(getContext());
        dataService.getExerciseVideoUrls(exerciseId, new DataResponse<ExerciseVideoUrls>() {
            @Override
            public void onResponse(ExerciseVideoUrls response) {
                initializeVideoPlayer(response.urls.get(0).url);
            }
        });
    }

    /**
     * Runs from a network callback, so the fragment may be detached by then; getContext() is null
     * in that case and nothing is done.
     */
    private void initializeVideoPlayer(String url) {
        if (getContext() == null)
            return;
        layout_player_view.setVisibility(View.VISIBLE);
        // The player and both fullscreen listeners are created once; later calls reuse the player
        // and replace its media item.
        if (exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(getContext())
                    .build();
            player_view_exo.setPlayer(exoPlayer);
            // Entering fullscreen expands the sheet and sets peek height 0. It then moves the
            // player output to the fullscreen view and requests landscape.
            player_view_exo.setControllerOnFullScreenModeChangedListener(new StyledPlayerControlView.OnFullScreenModeChangedListener() {

                @Override
                public void onFullScreenModeChanged(boolean isFullScreen) {
                    BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setPeekHeight(0);
                    // switchTargetView detaches the player from one view and attaches it to the
                    // other, so playback continues without a new player.
                    StyledPlayerView.switchTargetView(exoPlayer, player_view_exo, player_view_fullscreen_exo);
                    layout_fullscreen.setVisibility(View.VISIBLE);
                    player_view_fullscreen_exo.setVisibility(View.VISIBLE);
                    isFullscreen = true;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
            // Leaving fullscreen reverses the switch, hides the overlay, and forces portrait
            // through resetActivity.
            player_view_fullscreen_exo.setControllerOnFullScreenModeChangedListener(new StyledPlayerControlView.OnFullScreenModeChangedListener() {

                @Override
                public void onFullScreenModeChanged(boolean isFullScreen) {
                    StyledPlayerView.switchTargetView(exoPlayer, player_view_fullscreen_exo, player_view_exo);
                    layout_fullscreen.setVisibility(View.GONE);
                    player_view_fullscreen_exo.setVisibility(View.GONE);
                    isFullscreen = false;
                    resetActivity();
                }
            });
        }

        // Build the media item.
        MediaItem mediaItem = MediaItem.fromUri(url);
        // Set the media item to be played.
        exoPlayer.setMediaItem(mediaItem, 0);
        // Prepare the player.
        exoPlayer.prepare();
        // Start the playback.
        exoPlayer.play();
    }

    /**
     * Receives the stored link text, not an id; AppUtils turns it into the video id the YouTube
     * player needs.
     */
    private void loadYouTubeVideo(String videoText) {
        layout_youTube_container.setVisibility(View.VISIBLE);
        String url = videoText;
        // Change link to video ID
        final String videoId = AppUtils.extractVideoIdFromUrl(url);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        YouTubePlayerSupportFragmentX youTubePlayerFragment = YouTubePlayerSupportFragmentX.newInstance();
        // Initialization is asynchronous and needs the API key from string resources; the player
        // is only available in the success callback.
        youTubePlayerFragment.initialize(getContext().getResources().getString(R.string.txt_google_api_key), new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                Log.d("YouTube", "success");
                // Kept so onDestroy can release the YouTube player.
                youtube_player = player;
                // loadVideo() will auto play video
                // Use cueVideo() method, if you don't want to play it automatically
                player.loadVideo(videoId, 0);

                player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onPlaying() {

                    }

                    @Override
                    public void onPaused() {

                    }

                    @Override
                    public void onStopped() {

                    }

                    @Override
                    public void onBuffering(boolean b) {

                    }

                    @Override
                    public void onSeekTo(int i) {

                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                // On failure only a log line is written, and the container made visible above
                // stays visible.
                Log.d("YouTube", "onInitializationFailure");
            }
        });
        // The tag includes the link text, so each video gets its own tag in the child fragment
        // manager.
        fragmentTransaction.add(R.id.layout_youTube_container, youTubePlayerFragment, "youTubeVideo" + videoText);
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Always forces portrait rather than restoring the orientation the activity had before
     * fullscreen.
     */
    private void resetActivity() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Orientation is reset here as well, so leaving the sheet while in fullscreen does not keep
     * the activity in landscape.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetActivity();
        if (exoPlayer != null)
            exoPlayer.release();
        if (youtube_player != null)
            youtube_player.release();
    }
}
