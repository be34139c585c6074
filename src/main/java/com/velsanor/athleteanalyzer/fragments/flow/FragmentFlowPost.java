/*
 * Shows one flow post, either as a tappable feed card or as a single-post view with video
 * playback. onCreateView binds the views, then populateView fills them from the post; loadPost can
 * replace the post and run populateView again. A child FragmentFlowSocial shows reactions and
 * comments, and this fragment feeds it the current video and playback position, in milliseconds,
 * from ExoPlayer or YouTube listeners and from polling loops on a shared Handler. Tapping a feed
 * card sets reloadOnResume and opens the single view, so the post is fetched again when the user
 * comes back. The host must call setFullscreenView before the ExoPlayer fullscreen button is used.
 */
package com.velsanor.athleteanalyzer.fragments.flow;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.dal.FlowDataService;
import com.velsanor.athleteanalyzer.fragments.BaseFragment;
import com.velsanor.athleteanalyzer.fragments.utils.FragmentBottomSheetDialog;
import com.velsanor.athleteanalyzer.model.api.flow.FlowCommentApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.FlowPostApiModel;
import com.velsanor.athleteanalyzer.model.api.flow.IFlowVideoApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.ImageUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Behaviour depends on isSingleView, which is fixed at construction: true enables players,
 * multi-video thumbnails and comment seeking, while false turns taps into navigation and shows the
 * owner's delete menu.
 */
public class FragmentFlowPost extends BaseFragment{
    /**
     * Replaced by the server copy in loadPost, so listeners that read post see the latest version
     * after a reload.
     */
    FlowPostApiModel post;
    TextView txt_post_title;
    TextView txt_description;
    TextView txt_post_owner;
    TextView txt_time_ago;
    ImageView img_post_owner;
    ImageView img_post;
    ImageView img_post_more_menu;
    ImageView img_play;
    View layout_img_container;
    LinearLayout layout_reactions;
    LinearLayout layout_multi_videos;
    LinearLayout layout_sub_headers;
    AspectRatioFrameLayout aspect_ratio;
    PostCallbacks postCallbacks;
    View layout_top_of_video;
    StyledPlayerView player_view_exo;
    private StyledPlayerView player_view_fullscreen_exo;
    /**
     * The video now shown in single view. The comment-click handler compares its sub id, and
     * getVideoTime uses it to choose between the YouTube player and ExoPlayer.
     */
    IFlowVideoApiModel currentVideo;
    RelativeLayout layout_player_view;
    RelativeLayout layout_youTube_container;
    RelativeLayout layout_youtube_thumbnail;
    private YouTubePlayer youtube_player;
    private YouTubeThumbnailView youtube_thumbnail;
    /**
     * Thumbnail rows of a multi-video post, kept beside layout_multi_videos so changeVideo can
     * reset every row's highlight.
     */
    List<View> thumbnails;

    /**
     * Child social fragment. It is assigned in populateView before any video setup, because
     * changeVideo and the progress listeners call it directly.
     */
    FragmentFlowSocial fp;
    SimpleExoPlayer exoPlayer;
    /**
     * Shared by youTubeTick and exoPlayerTick to schedule their repeated progress reports.
     */
    final Handler handler = new Handler();

    boolean isSingleView = false;
    /**
     * Set when a tap opens the single-post view and cleared in onResume, so each return triggers
     * at most one refetch.
     */
    private boolean reloadOnResume = false;
    CommentClicked callback;
    private View layout_fullscreen;

    public FragmentFlowPost(FlowPostApiModel post,boolean isSingleView) {
        this.thumbnails = new LinkedList<>();
        this.post = post;
        this.isSingleView = isSingleView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow_post,null);
        txt_post_title = view.findViewById(R.id.txt_post_title);
        img_post = view.findViewById(R.id.img_post);
        img_play = view.findViewById(R.id.img_play);
        img_post_more_menu = view.findViewById(R.id.img_post_more_menu);
        img_post_owner = view.findViewById(R.id.img_post_owner);
        txt_post_owner = view.findViewById(R.id.txt_post_owner);
        txt_time_ago = view.findViewById(R.id.txt_time_ago);
        txt_description = view.findViewById(R.id.txt_description);
        layout_img_container = view.findViewById(R.id.layout_img_container);
        layout_sub_headers = view.findViewById(R.id.layout_sub_headers);

        layout_reactions = view.findViewById(R.id.layout_reactions);
        layout_top_of_video = view.findViewById(R.id.layout_top_of_video);

        player_view_exo = view.findViewById(R.id.player_view_exo);
        aspect_ratio = view.findViewById(R.id.aspect_ratio);
        youtube_thumbnail = view.findViewById(R.id.youtube_thumbnail);
        layout_youtube_thumbnail = view.findViewById(R.id.layout_youtube_thumbnail);
        // Fixed 16:9 frame for the player area, whatever the video's own dimensions.
        aspect_ratio.setAspectRatio(16f/9f);

        layout_multi_videos = view.findViewById(R.id.layout_multi_videos);
        layout_youTube_container = view.findViewById(R.id.layout_youTube_container);
        layout_player_view = view.findViewById(R.id.layout_player_view);

        // Runs only after every view field above is bound, because populateView writes to them
        // without null checks.
        populateView();
        return view;
    }

    /**
     * Can run more than once (first from onCreateView, then after loadPost), so the dynamic
     * containers are cleared before they are refilled. The click listeners are simply set again.
     */
    private void populateView() {
        txt_post_title.setText(post.title);

        ImageUtils.showWebImage(post.ownerImageUrl, img_post_owner);
        txt_post_owner.setText(post.owner);
        txt_time_ago.setText(post.timeAgo);

        // In feed mode every visual part of the card (image, play icon, YouTube thumbnail,
        // description) leads to the same single-post view.
        if(!isSingleView){
            img_post.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSinglePostView();
                }
            });
            img_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSinglePostView();
                }
            });
            youtube_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSinglePostView();
                }
            });
            layout_youtube_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSinglePostView();
                }
            });
            txt_description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSinglePostView();
                }
            });

            // The delete menu is offered only to the post's owner, and only on feed cards.
            if(post.isOwner){
                img_post_more_menu.setVisibility(View.VISIBLE);
                img_post_more_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the bottom sheet's delete button, then asks for confirmation in an
                        // AlertDialog. Only "Yes" calls deletePost, and "No" just closes the
                        // dialog.
                        FragmentBottomSheetDialog dialog = NavigationManager.showBottomSheetDialog(getFragmentManager());
                        dialog.btn_dialog_delete.setVisibility(View.VISIBLE);
                        dialog.btn_dialog_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                new AlertDialog.Builder(getContext())
                                        .setTitle(R.string.Delete)
                                        .setMessage(R.string.ConfirmDeleteGeneral)
                                        .setIcon(R.drawable.ic_option_delete)
                                        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                deletePost();
                                            }})
                                        .setNegativeButton(android.R.string.no, null).show();
                            }
                        });
                    }
                });
            }
        }

        if(post.postType == FlowPostApiModel.FlOW_POST_TYPE_General && post.description != null) {
            Pattern p =
                    Pattern.compile(
                            "(http:|https:)?\\/\\/(www\\.)?(youtube.com|youtu.be)\\/(watch)?(\\?v=)?(\\S+)?",
                            Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(post.description);
            boolean matches = m.find();
            // In single view the match marks the post as a video and stores the URL. This block
            // runs before the video setup below, so the youTubeVideoUrl branch there can pick it
            // up when no other source exists.
            if(isSingleView){
                if (matches) {
                    post.hasVideo = true;
                    post.youTubeVideoUrl = m.group(0);
                }
            }
            else{
                if(matches){
                    String videoId = AppUtils.extractVideoIdFromUrl(m.group(0));
                    // In feed mode only a preview is shown: the thumbnail view initializes
                    // asynchronously, then its container is revealed and the frame for the
                    // extracted id is loaded.
                    youtube_thumbnail.initialize(getString(R.string.google_api_key), new YouTubeThumbnailView.OnInitializedListener() {
                        @Override
                        public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                            layout_youtube_thumbnail.setVisibility(View.VISIBLE);
                            youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                                @Override
                                public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String s) {
                                    // The loader is released after one load, whether it succeeds
                                    // or fails, since each card shows only one thumbnail.
                                    youTubeThumbnailLoader.release();
                                }
                                @Override
                                public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                    youTubeThumbnailLoader.release();
                                }
                            });
                            youTubeThumbnailLoader.setVideo(videoId);
                        }
                        @Override
                        public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

                        }
                    });
                }
            }
        }

        // The image area prefers the post image. If there is none, it falls back to the video
        // thumbnail on black with a play icon, and otherwise it is hidden.
        if(post.imageUrl!=null){
            ImageUtils.showWebImage(post.imageUrl,img_post);
        }
        else if(post.hasVideo && post.thumbnail!=null){
            img_play.setVisibility(View.VISIBLE);
            ImageUtils.showWebImage(post.thumbnail,img_post);
            layout_img_container.setBackgroundColor(getResources().getColor(R.color.BlackColor));
            img_post.setBackgroundColor(getResources().getColor(R.color.BlackColor));
            img_post.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else{
            layout_img_container.setVisibility(View.GONE);
        }

        if(post.description!=null){
            txt_description.setText(post.description);
        }
        else{
            txt_description.setVisibility(View.GONE);
        }

        if (post.subHeaders == null || post.subHeaders.isEmpty()) {
            layout_sub_headers.setVisibility(View.GONE);
        }
        else {
            addSubHeaders(post.subHeaders);
        }

        // The social fragment is tagged with the post id. replace() means a repopulate swaps in a
        // fresh instance rather than stacking a second one.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_reactions, fp = new FragmentFlowSocial(this.post),"postSocial" + post.id);
        fp.setParent(this);
        fp.setOnCommentClickedCallback(new FragmentFlowSocial.VideoCommentClicked() {
            @Override
            public void onCommentClicked(FlowCommentApiModel comment) {
                // In single view, tapping a comment jumps to its timestamp. If the comment belongs
                // to a different video of a multi-video post (subExternalId > 0 and not the
                // current one), that video is loaded and played first. currentVideo must already
                // be set when this runs.
                if (isSingleView) {
                    if(comment.subExternalId>0 && comment.subExternalId!= currentVideo.getSubExternalId()){
                        for(FlowPostApiModel.MultiVideoFlowApiModel v:post.videos){
                            if(v.subExternalId == comment.subExternalId){
                                changeVideo(v,comment.videoTime,true);
                                break;
                            }
                        }
                    }
                    // Runs even after changeVideo; for a YouTube video that is still initializing,
                    // only ExoPlayer (if present) is moved.
                    seekVideo(comment.videoTime);
                    if(callback != null) {
                        // Passes the view above the player to the host, so the host can act on the
                        // player's position.
                        callback.onCommentClicked(layout_top_of_video);
                    }
                }
                else{
                    openSinglePostView();
                }
            }
        });
        transaction.commit();

        if(isSingleView) {
            if(post.hasMultiVideo) {
                layout_multi_videos.setVisibility(View.VISIBLE);
                // Clearing both the container and the thumbnails list keeps them matched, one row
                // per video, when populateView runs again.
                layout_multi_videos.removeAllViews();
                thumbnails.clear();

                if (post.videos != null && !post.videos.isEmpty()) {
                    for (FlowPostApiModel.MultiVideoFlowApiModel v : post.videos) {
                        View thumb = getLayoutInflater().inflate(R.layout.item_flow_multi_video_thumbnail, null);
                        TextView txt_multi_video_thumbnail = thumb.findViewById(R.id.txt_multi_video_thumbnail);
                        ImageView img_multi_video_thumbnail = thumb.findViewById(R.id.img_multi_video_thumbnail);
                        txt_multi_video_thumbnail.setText(v.title);
                        ImageUtils.showWebImage(v.thumbnail, img_multi_video_thumbnail);
                        thumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // changeVideo first resets every row to white, so this highlight
                                // is then the only one.
                                changeVideo(v);
                                thumb.setBackgroundColor(getResources().getColor(R.color.Success, null));
                            }
                        });
                        thumbnails.add(thumb);
                        layout_multi_videos.addView(thumb);
                    }
                }
            }
            else{
                layout_multi_videos.setVisibility(View.GONE);
            }


            // Picks one source in order: the first video of a multi-video post, a direct videoUrl,
            // the first resolution in videoUrls, then a YouTube URL. Only the direct videoUrl
            // branch starts playing at once, and the others are left paused or cued.
            if(post.hasVideo){
                layout_player_view.setVisibility(View.VISIBLE);
                layout_img_container.setVisibility(View.GONE);
                if(post.hasMultiVideo){
                    // Assumes a multi-video post has at least one entry in videos.
                    changeVideo(post.videos.get(0));
                }
                else if(post.videoUrl !=null){
                    initializeVideoPlayer(post.videoUrl, post.videoTime);
                    currentVideo = post;
                }
                else if(post.videoUrls !=null && !post.videoUrls.isEmpty()){
                    showVideo(post, post.videoTime, false);
                    currentVideo = post;
                }
                else if(post.youTubeVideoUrl !=null){
                    showVideo(post, post.videoTime, false);
                }
            }
            else{
                player_view_exo.setVisibility(View.GONE);
            }
        }
        else{
            layout_player_view.setVisibility(View.GONE);
            layout_multi_videos.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag was set by openSinglePostView, so the refetch happens only when returning from
        // that screen.
        if(reloadOnResume){
            reloadOnResume = false;
            loadPost();
        }
    }

    private void loadPost() {
        // On success the post is swapped and the whole view is rebuilt from it; this method takes
        // no action on failure.
        new FlowDataService(getContext()).getPost(post.id, new DataResponse<FlowPostApiModel>() {
            @Override
            public void onResponse(FlowPostApiModel response) {
                post = response;
                populateView();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(exoPlayer!=null){
            exoPlayer.release();
        }
        if(youtube_player!=null){
            youtube_player.release();
        }
    }

    /**
     * Resets the thumbnail highlights and pauses both players so only one can sound. It then tells
     * the social fragment which video is current before showVideo loads it at time seconds.
     */
    private void changeVideo(FlowPostApiModel.MultiVideoFlowApiModel v,int time,boolean playVideo){
        for (View view:thumbnails) {
            view.setBackgroundColor(getResources().getColor(R.color.WhiteColor,null));
        }

        if(youtube_player!=null){
            youtube_player.pause();
        }

        if(exoPlayer!=null){
            exoPlayer.pause();
        }

        fp.setCurrentVideo(v);
        showVideo(v,time, playVideo);
    }
    /**
     * Switch started by a thumbnail tap: it starts at the video's own stored time and is only cued
     * or paused, not played.
     */
    private void changeVideo(FlowPostApiModel.MultiVideoFlowApiModel v) {
        changeVideo(v,v.getVideoTime(),false);
    }

    /**
     * Routes the video to the YouTube player when it has a YouTube URL, otherwise to ExoPlayer,
     * and switches which container is visible. time is in seconds and becomes milliseconds for the
     * players, so 75 becomes 75000. playVideo chooses between playing at once and only
     * positioning.
     */
    private void showVideo(IFlowVideoApiModel video,int time,boolean playVideo) {
        currentVideo = video;
        if(video!=null){
            if(video.getYouTubeVideoUrl()!=null){
                player_view_exo.setVisibility(View.GONE);
                layout_youTube_container.setVisibility(View.VISIBLE);
                String videoId = AppUtils.extractVideoIdFromUrl(video.getYouTubeVideoUrl().toString());
                // A YouTube player that already exists is reused, and the video in it is replaced.
                if(youtube_player!=null){
                    if(playVideo) {
                        youtube_player.loadVideo(videoId,time * 1000);
                    }
                    else{
                        youtube_player.cueVideo(videoId, time * 1000);
                    }
                }
                else {
                    // The first YouTube video creates a player fragment asynchronously.
                    // youtube_player is stored only in the success callback, so until then
                    // seekVideo and changeVideo cannot reach it.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    YouTubePlayerSupportFragmentX youTubePlayerFragment = YouTubePlayerSupportFragmentX.newInstance();
                    youTubePlayerFragment.initialize(getContext().getResources().getString(R.string.txt_google_api_key),
                            new YouTubePlayer.OnInitializedListener() {
                                @Override
                                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                                    Log.d("YouTube","success");
                                    youtube_player = youTubePlayer;
                                    if(playVideo) {
                                        youTubePlayer.loadVideo(videoId,time * 1000);
                                    }
                                    else{
                                        youTubePlayer.cueVideo(videoId, time * 1000);
                                    }
                                    // Every playback event reports the current position in
                                    // milliseconds to the social fragment. onPlaying also starts
                                    // the 3-second polling loop.
                                    youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                                        @Override
                                        public void onPlaying() {
                                            fp.setCurrentVideoProgress(youTubePlayer.getCurrentTimeMillis());
                                            youTubeTick();
                                        }

                                        @Override
                                        public void onPaused() {
                                            fp.setCurrentVideoProgress(youTubePlayer.getCurrentTimeMillis());
                                        }

                                        @Override
                                        public void onStopped() {
                                            fp.setCurrentVideoProgress(youTubePlayer.getCurrentTimeMillis());
                                        }

                                        @Override
                                        public void onBuffering(boolean b) {
                                            fp.setCurrentVideoProgress(youTubePlayer.getCurrentTimeMillis());
                                        }

                                        @Override
                                        public void onSeekTo(int i) {
                                            fp.setCurrentVideoProgress(youTubePlayer.getCurrentTimeMillis());
                                        }
                                    });
                                }

                                @Override
                                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                                    Log.d("YouTube","onInitializationFailure");
                                }
                            });
                    transaction.add(R.id.layout_youTube_container, youTubePlayerFragment,
                            "youTubeVideo" + post.id + video.getTitle() + video.getSubExternalId());
                    transaction.commit();
                }
            }
            else {
                List<FlowPostApiModel.Resolution> videoUrls = video.getVideoUrls();
                if(videoUrls!=null && !videoUrls.isEmpty()) {
                    // Only the first resolution URL is played. initializeVideoPlayer always starts
                    // playback, so a cue-only request pauses it right after.
                    initializeVideoPlayer(videoUrls.get(0).url, time);
                    if(!playVideo){
                        exoPlayer.pause();
                    }
                }
                player_view_exo.setVisibility(View.VISIBLE);
                layout_youTube_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one vertical column per sub-header, a 16sp header above a 12sp label. The weight of
     * 1.0 shares the width equally when the parent is horizontal.
     */
    private void addSubHeaders(List<FlowPostApiModel.FlowPostSubHeader> subHeaders) {
        layout_sub_headers.removeAllViews();
        for(FlowPostApiModel.FlowPostSubHeader header: subHeaders){
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

            TextView headerText = new TextView(getContext());
            headerText.setText(header.header);
            headerText.setTextSize(16);
            headerText.setTextColor(getResources().getColor(R.color.BlackColor));
            layout.addView(headerText);

            TextView labelText = new TextView(getContext());
            labelText.setText(header.label);
            labelText.setTextSize(12);
            labelText.setTextColor(getResources().getColor(R.color.BlackColor));
            layout.addView(labelText);

            layout_sub_headers.addView(layout);
        }
    }

    /**
     * Creates the ExoPlayer and attaches its listeners only on the first call. Later calls just
     * swap the media item, starting at time seconds (30 becomes 30000 ms), and play.
     */
    private void initializeVideoPlayer(String url, int time) {
        if(exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(getContext()).build();
            player_view_exo.setPlayer(exoPlayer);
            // The isFullScreen flag is not read: the inline view's button always moves the player
            // to the fullscreen view and requests landscape, and the fullscreen view's button
            // always moves it back. Both need setFullscreenView to have been called.
            player_view_exo.setControllerOnFullScreenModeChangedListener(new StyledPlayerControlView.OnFullScreenModeChangedListener() {
                @Override
                public void onFullScreenModeChanged(boolean isFullScreen) {
                    StyledPlayerView.switchTargetView(exoPlayer, player_view_exo, player_view_fullscreen_exo);
                    layout_fullscreen.setVisibility(View.VISIBLE);
                    player_view_fullscreen_exo.setVisibility(View.VISIBLE);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
            player_view_fullscreen_exo.setControllerOnFullScreenModeChangedListener(new StyledPlayerControlView.OnFullScreenModeChangedListener() {
                @Override
                public void onFullScreenModeChanged(boolean isFullScreen) {
                    StyledPlayerView.switchTargetView(exoPlayer, player_view_fullscreen_exo, player_view_exo);
                    layout_fullscreen.setVisibility(View.GONE);
                    player_view_fullscreen_exo.setVisibility(View.GONE);
                    // UNSPECIFIED hands orientation control back to the system after landscape was
                    // forced.
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        // Each start of playback starts the one-second polling loop, which ends on
                        // its own when playback stops.
                        exoPlayerTick();
                    }
                }
                @Override
                public void onPositionDiscontinuity(int reason) {
                    try{
                        // Seeks and other position jumps are reported immediately rather than
                        // waiting for the next poll; any failure is only logged.
                        fp.setCurrentVideoProgress((int) exoPlayer.getCurrentPosition());
                    }
                    catch (Exception e){
                        Log.e("ExoPlayer", Log.getStackTraceString(e));
                    }
                }
            });
        }

        MediaItem mediaItem = MediaItem.fromUri(url);
        exoPlayer.setMediaItem(mediaItem,time * 1000);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    /**
     * Converts seconds to milliseconds and moves whichever players exist. A paused ExoPlayer is
     * started first, so a comment tap both seeks and plays.
     */
    private void seekVideo(int time) {
        if(exoPlayer!=null){
            if(!exoPlayer.isPlaying()){
                exoPlayer.play();
                exoPlayer.seekTo(time*1000);
            }
            else{
                exoPlayer.seekTo(time*1000);
            }
        }
        if(youtube_player!=null){
            youtube_player.seekToMillis(time*1000);
        }
    }

    /**
     * Returns whole seconds of the current video, using integer division (75400 ms gives 75), or 0
     * when no video is set. The player that matches the video type must already exist.
     */
    public int getVideoTime() {
        if(currentVideo!=null) {
            if (currentVideo.getYouTubeVideoUrl() != null) {
                return youtube_player.getCurrentTimeMillis() / 1000;
            } else {
                return (int) exoPlayer.getContentPosition() / 1000;
            }
        }
        return 0;
    }

    private void openSinglePostView() {
        // Set before navigating so onResume refetches the post when the user returns.
        reloadOnResume = true;
        NavigationManager.showSinglePost(getActivity(),post);
    }

    private void youTubeTick() {
        // Every 3 seconds, report the playback position while the video keeps playing
        handler.postDelayed(new Runnable() {
            public void run() {
                if(youtube_player !=null && fp!=null){
                    try{
                        fp.setCurrentVideoProgress(youtube_player.getCurrentTimeMillis());
                        // The loop continues only while playing. An IllegalStateException from the
                        // player ends it silently.
                        if(youtube_player.isPlaying()) {
                            youTubeTick();
                        }
                    }
                    catch(IllegalStateException e){

                    }
                }
            }
        }, 3000);
    }
    /**
     * Positions are reported as int milliseconds.
     */
    private void exoPlayerTick() {
        // Once per second, report the playback position while the video keeps playing
        handler.postDelayed(new Runnable() {
            public void run() {
                if(exoPlayer !=null && fp!=null){
                    try{
                        fp.setCurrentVideoProgress((int) exoPlayer.getCurrentPosition());
                        // When playback stops the chain ends, and onIsPlayingChanged starts a new
                        // one on the next play.
                        if(exoPlayer.isPlaying()) {
                            exoPlayerTick();
                        }
                    }
                    catch(IllegalStateException e){

                    }
                }
            }
        }, 1000);
    }

    /**
     * Supplies the views that the ExoPlayer fullscreen listeners switch between. It must be called
     * before the fullscreen button is used.
     */
    public void setFullscreenView(StyledPlayerView player_view,View fullscreen) {
        player_view_fullscreen_exo = player_view;
        layout_fullscreen = fullscreen;
    }

    public void deletePost() {
        // The host is told only after the server confirms the delete, and nothing happens here on
        // failure.
        new FlowDataService(getContext()).deletePost(post.id, new EmptyResponse() {
            @Override
            public void onResponse() {
                if(postCallbacks != null) {
                    postCallbacks.onPostDeleted();
                }
            }
        });
    }

    public void setOnCommentClickedCallback(CommentClicked callback) {
        this.callback = callback;
    }

    public void setOnPostCallbacks(PostCallbacks callback) {
        this.postCallbacks = callback;
    }

    /**
     * Lets the host react once a post has been deleted on the server.
     */
    public interface PostCallbacks{
        void onPostDeleted();
    }

    /**
     * Receives the view above the video player when a comment's timestamp is chosen in single
     * view.
     */
    public interface CommentClicked{
        void onCommentClicked(View videoView);
    }
}
