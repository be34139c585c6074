/*
 * Binds the fragment_flow_post layout, a ConstraintLayout root with twenty-two required children.
 * These are image views including a RoundedImageView, LinearLayout, RelativeLayout and FrameLayout
 * containers, one StyledPlayerView, four TextViews and a YouTubeThumbnailView. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and constructs the
 * binding only when none is missing. On the first missing view it stops and throws a
 * NullPointerException naming that view's resource, so a binding object never holds a null field.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.velsanor.athleteanalyzer.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentFlowPostBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ConstraintLayout, so callers get the layout type without
   * casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectRatio;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgPost;

  @NonNull
  public final ImageView imgPostMoreMenu;

  @NonNull
  public final RoundedImageView imgPostOwner;

  @NonNull
  public final ImageView imgYoutubePlay;

  @NonNull
  public final LinearLayout layoutFlowTop;

  @NonNull
  public final RelativeLayout layoutImgContainer;

  @NonNull
  public final LinearLayout layoutMainFlowPost;

  @NonNull
  public final LinearLayout layoutMultiVideos;

  @NonNull
  public final RelativeLayout layoutPlayerView;

  @NonNull
  public final LinearLayout layoutReactions;

  @NonNull
  public final LinearLayout layoutSubHeaders;

  @NonNull
  public final FrameLayout layoutTopOfVideo;

  @NonNull
  public final RelativeLayout layoutYouTubeContainer;

  @NonNull
  public final RelativeLayout layoutYoutubeThumbnail;

  @NonNull
  public final StyledPlayerView playerViewExo;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtPostOwner;

  @NonNull
  public final TextView txtPostTitle;

  @NonNull
  public final TextView txtTimeAgo;

  @NonNull
  public final YouTubeThumbnailView youtubeThumbnail;

  /**
   * Takes the twenty-two children in field order, and bind is its only caller. Many parameters
   * share a type (five ImageViews, five LinearLayouts, four RelativeLayouts, four TextViews), so a
   * reordered argument in bind would still compile and bind the wrong view.
   */
  private FragmentFlowPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull AspectRatioFrameLayout aspectRatio, @NonNull ImageView imgPlay,
      @NonNull ImageView imgPost, @NonNull ImageView imgPostMoreMenu,
      @NonNull RoundedImageView imgPostOwner, @NonNull ImageView imgYoutubePlay,
      @NonNull LinearLayout layoutFlowTop, @NonNull RelativeLayout layoutImgContainer,
      @NonNull LinearLayout layoutMainFlowPost, @NonNull LinearLayout layoutMultiVideos,
      @NonNull RelativeLayout layoutPlayerView, @NonNull LinearLayout layoutReactions,
      @NonNull LinearLayout layoutSubHeaders, @NonNull FrameLayout layoutTopOfVideo,
      @NonNull RelativeLayout layoutYouTubeContainer, @NonNull RelativeLayout layoutYoutubeThumbnail,
      @NonNull StyledPlayerView playerViewExo, @NonNull TextView txtDescription,
      @NonNull TextView txtPostOwner, @NonNull TextView txtPostTitle, @NonNull TextView txtTimeAgo,
      @NonNull YouTubeThumbnailView youtubeThumbnail) {
    this.rootView = rootView;
    this.aspectRatio = aspectRatio;
    this.imgPlay = imgPlay;
    this.imgPost = imgPost;
    this.imgPostMoreMenu = imgPostMoreMenu;
    this.imgPostOwner = imgPostOwner;
    this.imgYoutubePlay = imgYoutubePlay;
    this.layoutFlowTop = layoutFlowTop;
    this.layoutImgContainer = layoutImgContainer;
    this.layoutMainFlowPost = layoutMainFlowPost;
    this.layoutMultiVideos = layoutMultiVideos;
    this.layoutPlayerView = layoutPlayerView;
    this.layoutReactions = layoutReactions;
    this.layoutSubHeaders = layoutSubHeaders;
    this.layoutTopOfVideo = layoutTopOfVideo;
    this.layoutYouTubeContainer = layoutYouTubeContainer;
    this.layoutYoutubeThumbnail = layoutYoutubeThumbnail;
    this.playerViewExo = playerViewExo;
    this.txtDescription = txtDescription;
    this.txtPostOwner = txtPostOwner;
    this.txtPostTitle = txtPostTitle;
    this.txtTimeAgo = txtTimeAgo;
    this.youtubeThumbnail = youtubeThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's XML layout attributes get no container to resolve against
   * and nothing is attached.
   */
  @NonNull
  public static FragmentFlowPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlowPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes the root's LayoutParams and attaching is
    // left to addView. That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_flow_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlowPostBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, it names the first view that was
    // not found.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first miss. For example, if both
      // layout_reactions and txt_time_ago are absent, the block breaks at layout_reactions, the
      // twelfth lookup, and the later miss is never reported.
      id = R.id.aspect_ratio;
      AspectRatioFrameLayout aspectRatio = rootView.findViewById(id);
      if (aspectRatio == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.img_post;
      ImageView imgPost = rootView.findViewById(id);
      if (imgPost == null) {
        break missingId;
      }

      id = R.id.img_post_more_menu;
      ImageView imgPostMoreMenu = rootView.findViewById(id);
      if (imgPostMoreMenu == null) {
        break missingId;
      }

      // findViewById infers its return type from this declaration, so a view under img_post_owner
      // that is not a RoundedImageView fails here with ClassCastException rather than with the
      // missing-view exception.
      id = R.id.img_post_owner;
      RoundedImageView imgPostOwner = rootView.findViewById(id);
      if (imgPostOwner == null) {
        break missingId;
      }

      id = R.id.img_youtube_play;
      ImageView imgYoutubePlay = rootView.findViewById(id);
      if (imgYoutubePlay == null) {
        break missingId;
      }

      id = R.id.layout_flow_top;
      LinearLayout layoutFlowTop = rootView.findViewById(id);
      if (layoutFlowTop == null) {
        break missingId;
      }

      id = R.id.layout_img_container;
      RelativeLayout layoutImgContainer = rootView.findViewById(id);
      if (layoutImgContainer == null) {
        break missingId;
      }

      id = R.id.layout_main_flow_post;
      LinearLayout layoutMainFlowPost = rootView.findViewById(id);
      if (layoutMainFlowPost == null) {
        break missingId;
      }

      id = R.id.layout_multi_videos;
      LinearLayout layoutMultiVideos = rootView.findViewById(id);
      if (layoutMultiVideos == null) {
        break missingId;
      }

      id = R.id.layout_player_view;
      RelativeLayout layoutPlayerView = rootView.findViewById(id);
      if (layoutPlayerView == null) {
        break missingId;
      }

      id = R.id.layout_reactions;
      LinearLayout layoutReactions = rootView.findViewById(id);
      if (layoutReactions == null) {
        break missingId;
      }

      id = R.id.layout_sub_headers;
      LinearLayout layoutSubHeaders = rootView.findViewById(id);
      if (layoutSubHeaders == null) {
        break missingId;
      }

      id = R.id.layout_top_of_video;
      FrameLayout layoutTopOfVideo = rootView.findViewById(id);
      if (layoutTopOfVideo == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so layout_youTube_container here and
      // layout_youtube_thumbnail below are distinct ids, and each must exist.
      id = R.id.layout_youTube_container;
      RelativeLayout layoutYouTubeContainer = rootView.findViewById(id);
      if (layoutYouTubeContainer == null) {
        break missingId;
      }

      id = R.id.layout_youtube_thumbnail;
      RelativeLayout layoutYoutubeThumbnail = rootView.findViewById(id);
      if (layoutYoutubeThumbnail == null) {
        break missingId;
      }

      id = R.id.player_view_exo;
      StyledPlayerView playerViewExo = rootView.findViewById(id);
      if (playerViewExo == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = rootView.findViewById(id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_post_owner;
      TextView txtPostOwner = rootView.findViewById(id);
      if (txtPostOwner == null) {
        break missingId;
      }

      id = R.id.txt_post_title;
      TextView txtPostTitle = rootView.findViewById(id);
      if (txtPostTitle == null) {
        break missingId;
      }

      id = R.id.txt_time_ago;
      TextView txtTimeAgo = rootView.findViewById(id);
      if (txtTimeAgo == null) {
        break missingId;
      }

      id = R.id.youtube_thumbnail;
      YouTubeThumbnailView youtubeThumbnail = rootView.findViewById(id);
      if (youtubeThumbnail == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeed. The root cast throws ClassCastException
      // if the passed view is not a ConstraintLayout.
      return new FragmentFlowPostBinding((ConstraintLayout) rootView, aspectRatio, imgPlay, imgPost,
          imgPostMoreMenu, imgPostOwner, imgYoutubePlay, layoutFlowTop, layoutImgContainer,
          layoutMainFlowPost, layoutMultiVideos, layoutPlayerView, layoutReactions, layoutSubHeaders,
          layoutTopOfVideo, layoutYouTubeContainer, layoutYoutubeThumbnail, playerViewExo,
          txtDescription, txtPostOwner, txtPostTitle, txtTimeAgo, youtubeThumbnail);
    }
    // Converts the failing numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
