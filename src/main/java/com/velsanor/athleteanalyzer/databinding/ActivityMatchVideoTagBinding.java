/*
 * Binds the match video-tagging layout to typed fields: the back and seek buttons, the tagging
 * buttons, the YouTube URL field, the section layouts, the event list and both players. Either
 * inflate overload inflates R.layout.activity_match_video_tag and passes the root to bind. bind
 * resolves twenty-six IDs one after another before building the object, so every public field is
 * non-null once a binding exists. Because both the EasyVideoPlayer and the YouTubePlayerView are
 * required, the layout must contain both even when only one is shown.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.youtube.player.YouTubePlayerView;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.EditTextRegular;
import com.velsanor.athleteanalyzer.widget.MyListView;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;
import com.velsanor.athleteanalyzer.widget.evideoplayer.EasyVideoPlayer;

public final class ActivityMatchVideoTagBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind casts the root to RelativeLayout, so the
   * layout's outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final TextViewSemiBold btnBackward10;

  /**
   * Unlike the other btn fields, which are TextViewSemiBold, this one is an ImageView, and its
   * lookup in bind expects that class.
   */
  @NonNull
  public final ImageView btnChangeVideo;

  @NonNull
  public final TextViewSemiBold btnForward10;

  @NonNull
  public final TextViewSemiBold btnGo;

  @NonNull
  public final TextViewSemiBold btnHajimeMate;

  @NonNull
  public final TextViewSemiBold btnPenalty;

  @NonNull
  public final TextViewSemiBold btnSelectFromLocalStorage;

  @NonNull
  public final TextViewSemiBold btnSelectFromVideoLibrary;

  @NonNull
  public final TextViewSemiBold btnSoreMade;

  @NonNull
  public final TextViewSemiBold btnTechnique;

  @NonNull
  public final TextViewSemiBold btnUpdateToAthletePro;

  @NonNull
  public final EditTextRegular edtYoutubeUrl;

  @NonNull
  public final LinearLayout layoutChooseVideo;

  @NonNull
  public final LinearLayout layoutHajimeMate;

  /**
   * Here the header is a RelativeLayout, while the match-add binding holds a LinearLayout under
   * the same ID name; each binding matches only its own XML.
   */
  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutPlayerView;

  @NonNull
  public final LinearLayout layoutTechnique;

  @NonNull
  public final LinearLayout layoutUpgradeToPro;

  @NonNull
  public final RelativeLayout layoutVideoDetail;

  @NonNull
  public final LinearLayout layoutWarnings;

  /**
   * MyListView is a project widget bound like any other view; nothing here fills it, so an adapter
   * must be attached by the caller.
   */
  @NonNull
  public final MyListView listMatchEvents;

  @NonNull
  public final TextViewSemiBold txtVideoMatchTime;

  @NonNull
  public final TextViewSemiBold txtVideoTagHeader;

  /**
   * Required together with youtubePlayerView below; a layout missing either player makes bind
   * throw rather than leave one field null.
   */
  @NonNull
  public final EasyVideoPlayer videoPlayer;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Private so that every instance comes through bind, whose null checks guarantee that none of
   * the twenty-seven arguments is null.
   */
  private ActivityMatchVideoTagBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull TextViewSemiBold btnBackward10,
      @NonNull ImageView btnChangeVideo, @NonNull TextViewSemiBold btnForward10,
      @NonNull TextViewSemiBold btnGo, @NonNull TextViewSemiBold btnHajimeMate,
      @NonNull TextViewSemiBold btnPenalty, @NonNull TextViewSemiBold btnSelectFromLocalStorage,
      @NonNull TextViewSemiBold btnSelectFromVideoLibrary, @NonNull TextViewSemiBold btnSoreMade,
      @NonNull TextViewSemiBold btnTechnique, @NonNull TextViewSemiBold btnUpdateToAthletePro,
      @NonNull EditTextRegular edtYoutubeUrl, @NonNull LinearLayout layoutChooseVideo,
      @NonNull LinearLayout layoutHajimeMate, @NonNull RelativeLayout layoutHeader,
      @NonNull RelativeLayout layoutPlayerView, @NonNull LinearLayout layoutTechnique,
      @NonNull LinearLayout layoutUpgradeToPro, @NonNull RelativeLayout layoutVideoDetail,
      @NonNull LinearLayout layoutWarnings, @NonNull MyListView listMatchEvents,
      @NonNull TextViewSemiBold txtVideoMatchTime, @NonNull TextViewSemiBold txtVideoTagHeader,
      @NonNull EasyVideoPlayer videoPlayer, @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackward10 = btnBackward10;
    this.btnChangeVideo = btnChangeVideo;
    this.btnForward10 = btnForward10;
    this.btnGo = btnGo;
    this.btnHajimeMate = btnHajimeMate;
    this.btnPenalty = btnPenalty;
    this.btnSelectFromLocalStorage = btnSelectFromLocalStorage;
    this.btnSelectFromVideoLibrary = btnSelectFromVideoLibrary;
    this.btnSoreMade = btnSoreMade;
    this.btnTechnique = btnTechnique;
    this.btnUpdateToAthletePro = btnUpdateToAthletePro;
    this.edtYoutubeUrl = edtYoutubeUrl;
    this.layoutChooseVideo = layoutChooseVideo;
    this.layoutHajimeMate = layoutHajimeMate;
    this.layoutHeader = layoutHeader;
    this.layoutPlayerView = layoutPlayerView;
    this.layoutTechnique = layoutTechnique;
    this.layoutUpgradeToPro = layoutUpgradeToPro;
    this.layoutVideoDetail = layoutVideoDetail;
    this.layoutWarnings = layoutWarnings;
    this.listMatchEvents = listMatchEvents;
    this.txtVideoMatchTime = txtVideoMatchTime;
    this.txtVideoTagHeader = txtVideoTagHeader;
    this.videoPlayer = videoPlayer;
    this.youtubePlayerView = youtubePlayerView;
  }

  /**
   * Always returns the same RelativeLayout that bind received, never a new view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; use the three-argument form when layout params
   * from a container are needed.
   */
  @NonNull
  public static ActivityMatchVideoTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchVideoTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching: with true the inflater would return the parent instead of
    // the new root, and bind would then search the parent's subtree.
    View root = inflater.inflate(R.layout.activity_match_video_tag, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly and a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, but it searches only the new root's subtree, so views already
    // in the parent cannot satisfy these lookups.
    return bind(root);
  }

  @NonNull
  public static ActivityMatchVideoTagBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On the first null lookup the code breaks out of this block with id naming that view;
    // reaching the return means all twenty-six were found.
    missingId: {
      id = R.id.btn_back;
      // The order of checks decides which view is reported when several are missing; e.g. with
      // both btn_back and video_player gone, only btn_back is named.
      LinearLayout btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_backward_10;
      TextViewSemiBold btnBackward10 = rootView.findViewById(id);
      if (btnBackward10 == null) {
        break missingId;
      }

      id = R.id.btn_change_video;
      // findViewById is generic, so if the element under btn_change_video is not an ImageView this
      // assignment throws ClassCastException instead of yielding null.
      ImageView btnChangeVideo = rootView.findViewById(id);
      if (btnChangeVideo == null) {
        break missingId;
      }

      id = R.id.btn_forward_10;
      TextViewSemiBold btnForward10 = rootView.findViewById(id);
      if (btnForward10 == null) {
        break missingId;
      }

      id = R.id.btn_go;
      TextViewSemiBold btnGo = rootView.findViewById(id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btn_hajime_mate;
      TextViewSemiBold btnHajimeMate = rootView.findViewById(id);
      if (btnHajimeMate == null) {
        break missingId;
      }

      id = R.id.btn_penalty;
      TextViewSemiBold btnPenalty = rootView.findViewById(id);
      if (btnPenalty == null) {
        break missingId;
      }

      id = R.id.btn_select_from_local_storage;
      TextViewSemiBold btnSelectFromLocalStorage = rootView.findViewById(id);
      if (btnSelectFromLocalStorage == null) {
        break missingId;
      }

      id = R.id.btn_select_from_video_library;
      TextViewSemiBold btnSelectFromVideoLibrary = rootView.findViewById(id);
      if (btnSelectFromVideoLibrary == null) {
        break missingId;
      }

      id = R.id.btn_sore_made;
      TextViewSemiBold btnSoreMade = rootView.findViewById(id);
      if (btnSoreMade == null) {
        break missingId;
      }

      id = R.id.btn_technique;
      TextViewSemiBold btnTechnique = rootView.findViewById(id);
      if (btnTechnique == null) {
        break missingId;
      }

      id = R.id.btn_update_to_athlete_pro;
      TextViewSemiBold btnUpdateToAthletePro = rootView.findViewById(id);
      if (btnUpdateToAthletePro == null) {
        break missingId;
      }

      id = R.id.edt_youtube_url;
      EditTextRegular edtYoutubeUrl = rootView.findViewById(id);
      if (edtYoutubeUrl == null) {
        break missingId;
      }

      id = R.id.layout_choose_video;
      LinearLayout layoutChooseVideo = rootView.findViewById(id);
      if (layoutChooseVideo == null) {
        break missingId;
      }

      id = R.id.layout_hajime_mate;
      LinearLayout layoutHajimeMate = rootView.findViewById(id);
      if (layoutHajimeMate == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_player_view;
      RelativeLayout layoutPlayerView = rootView.findViewById(id);
      if (layoutPlayerView == null) {
        break missingId;
      }

      id = R.id.layout_technique;
      LinearLayout layoutTechnique = rootView.findViewById(id);
      if (layoutTechnique == null) {
        break missingId;
      }

      id = R.id.layout_upgrade_to_pro;
      LinearLayout layoutUpgradeToPro = rootView.findViewById(id);
      if (layoutUpgradeToPro == null) {
        break missingId;
      }

      id = R.id.layout_video_detail;
      RelativeLayout layoutVideoDetail = rootView.findViewById(id);
      if (layoutVideoDetail == null) {
        break missingId;
      }

      id = R.id.layout_warnings;
      LinearLayout layoutWarnings = rootView.findViewById(id);
      if (layoutWarnings == null) {
        break missingId;
      }

      id = R.id.list_match_events;
      MyListView listMatchEvents = rootView.findViewById(id);
      if (listMatchEvents == null) {
        break missingId;
      }

      id = R.id.txt_video_match_time;
      TextViewSemiBold txtVideoMatchTime = rootView.findViewById(id);
      if (txtVideoMatchTime == null) {
        break missingId;
      }

      id = R.id.txt_video_tag_header;
      TextViewSemiBold txtVideoTagHeader = rootView.findViewById(id);
      if (txtVideoTagHeader == null) {
        break missingId;
      }

      id = R.id.video_player;
      // Player views are looked up like any other view; finding the views here does not set up
      // either player.
      EasyVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      // Last lookup; once it passes, every local is non-null and the constructor can be called.
      YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so a missing child is reported
      // ahead of a root of the wrong class.
      return new ActivityMatchVideoTagBinding((RelativeLayout) rootView, btnBack, btnBackward10,
          btnChangeVideo, btnForward10, btnGo, btnHajimeMate, btnPenalty,
          btnSelectFromLocalStorage, btnSelectFromVideoLibrary, btnSoreMade, btnTechnique,
          btnUpdateToAthletePro, edtYoutubeUrl, layoutChooseVideo, layoutHajimeMate, layoutHeader,
          layoutPlayerView, layoutTechnique, layoutUpgradeToPro, layoutVideoDetail, layoutWarnings,
          listMatchEvents, txtVideoMatchTime, txtVideoTagHeader, videoPlayer, youtubePlayerView);
    }
    // Resolves the failing numeric ID into its full resource name for a readable message; an ID
    // unknown to the resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without youtube_player_view passes the first twenty-five checks and
    // fails here with a message ending in ":id/youtube_player_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
