/*
 * Ties the upload manager screen's layout to typed fields for sixteen views. These include upload
 * start and stop controls, a video picker, a mobile-data switch, a no-wifi panel, an upload queue
 * container with its text, and a panel with name and description fields, a thumbnail, and save and
 * cancel controls. The inflate overloads build the tree and pass its root to bind. bind looks up
 * all sixteen ids in alphabetical order by field name. It returns a holder whose fields never
 * change, or throws naming the first id it could not find.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

/**
 * Field types follow the classes the layout declares, not the role a name suggests. For example,
 * btnStartUploads is a TextView and btnUploadVideo is a RelativeLayout, so clicks are handled
 * through the general View listener on those classes.
 */
public final class ActivityUploadManagerBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the layout's top view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewSemiBold btnCancelStudioUpload;

  @NonNull
  public final ImageView btnPickVideos;

  @NonNull
  public final TextViewSemiBold btnSaveStudioUpload;

  @NonNull
  public final TextView btnStartUploads;

  @NonNull
  public final TextView btnStopUploads;

  @NonNull
  public final RelativeLayout btnUploadVideo;

  @NonNull
  public final EditText editStudioDescription;

  @NonNull
  public final EditText editStudioName;

  @NonNull
  public final ImageView imgStudioThumb;

  @NonNull
  public final LinearLayout layoutBackBtn;

  @NonNull
  public final RelativeLayout layoutEnterStudioVideoInfo;

  @NonNull
  public final RelativeLayout layoutNoWifi;

  @NonNull
  public final LinearLayout layoutUploadQueue;

  @NonNull
  public final SwitchCompat switchUploadMobile;

  @NonNull
  public final TextViewSemiBold txtHeader;

  @NonNull
  public final TextView txtUploadQueue;

  /**
   * Private, so every instance comes from bind after all sixteen lookups have succeeded.
   */
  private ActivityUploadManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewSemiBold btnCancelStudioUpload, @NonNull ImageView btnPickVideos,
      @NonNull TextViewSemiBold btnSaveStudioUpload, @NonNull TextView btnStartUploads,
      @NonNull TextView btnStopUploads, @NonNull RelativeLayout btnUploadVideo,
      @NonNull EditText editStudioDescription, @NonNull EditText editStudioName,
      @NonNull ImageView imgStudioThumb, @NonNull LinearLayout layoutBackBtn,
      @NonNull RelativeLayout layoutEnterStudioVideoInfo, @NonNull RelativeLayout layoutNoWifi,
      @NonNull LinearLayout layoutUploadQueue, @NonNull SwitchCompat switchUploadMobile,
      @NonNull TextViewSemiBold txtHeader, @NonNull TextView txtUploadQueue) {
    this.rootView = rootView;
    this.btnCancelStudioUpload = btnCancelStudioUpload;
    this.btnPickVideos = btnPickVideos;
    this.btnSaveStudioUpload = btnSaveStudioUpload;
    this.btnStartUploads = btnStartUploads;
    this.btnStopUploads = btnStopUploads;
    this.btnUploadVideo = btnUploadVideo;
    this.editStudioDescription = editStudioDescription;
    this.editStudioName = editStudioName;
    this.imgStudioThumb = imgStudioThumb;
    this.layoutBackBtn = layoutBackBtn;
    this.layoutEnterStudioVideoInfo = layoutEnterStudioVideoInfo;
    this.layoutNoWifi = layoutNoWifi;
    this.layoutUploadQueue = layoutUploadQueue;
    this.switchUploadMobile = switchUploadMobile;
    this.txtHeader = txtHeader;
    this.txtUploadQueue = txtUploadQueue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params until
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind sees this layout's root rather than the parent. A given
    // parent only supplies layout params, and addView below needs it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upload_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run from btn_cancel_studio_upload through txt_upload_quene order shown, and the
    // first null breaks out. If layout_no_wifi and txt_header were both missing, layout_no_wifi is
    // reported because it is checked earlier.
    missingId: {
      id = R.id.btn_cancel_studio_upload;
      TextViewSemiBold btnCancelStudioUpload = rootView.findViewById(id);
      if (btnCancelStudioUpload == null) {
        break missingId;
      }

      id = R.id.btn_pick_videos;
      ImageView btnPickVideos = rootView.findViewById(id);
      if (btnPickVideos == null) {
        break missingId;
      }

      id = R.id.btn_save_studio_upload;
      TextViewSemiBold btnSaveStudioUpload = rootView.findViewById(id);
      if (btnSaveStudioUpload == null) {
        break missingId;
      }

      id = R.id.btn_start_uploads;
      TextView btnStartUploads = rootView.findViewById(id);
      if (btnStartUploads == null) {
        break missingId;
      }

      id = R.id.btn_stop_uploads;
      TextView btnStopUploads = rootView.findViewById(id);
      if (btnStopUploads == null) {
        break missingId;
      }

      id = R.id.btn_upload_video;
      RelativeLayout btnUploadVideo = rootView.findViewById(id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = R.id.edit_studio_description;
      EditText editStudioDescription = rootView.findViewById(id);
      if (editStudioDescription == null) {
        break missingId;
      }

      id = R.id.edit_studio_name;
      EditText editStudioName = rootView.findViewById(id);
      if (editStudioName == null) {
        break missingId;
      }

      id = R.id.img_studio_thumb;
      ImageView imgStudioThumb = rootView.findViewById(id);
      if (imgStudioThumb == null) {
        break missingId;
      }

      id = R.id.layout_back_btn;
      LinearLayout layoutBackBtn = rootView.findViewById(id);
      if (layoutBackBtn == null) {
        break missingId;
      }

      id = R.id.layout_enter_studio_video_info;
      RelativeLayout layoutEnterStudioVideoInfo = rootView.findViewById(id);
      if (layoutEnterStudioVideoInfo == null) {
        break missingId;
      }

      id = R.id.layout_no_wifi;
      RelativeLayout layoutNoWifi = rootView.findViewById(id);
      if (layoutNoWifi == null) {
        break missingId;
      }

      id = R.id.layout_upload_queue;
      LinearLayout layoutUploadQueue = rootView.findViewById(id);
      if (layoutUploadQueue == null) {
        break missingId;
      }

      id = R.id.switch_upload_mobile;
      SwitchCompat switchUploadMobile = rootView.findViewById(id);
      if (switchUploadMobile == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextViewSemiBold txtHeader = rootView.findViewById(id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_upload_queue;
      TextView txtUploadQueue = rootView.findViewById(id);
      if (txtUploadQueue == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; otherwise it throws
      // ClassCastException before any binding exists.
      return new ActivityUploadManagerBinding((RelativeLayout) rootView, btnCancelStudioUpload,
          btnPickVideos, btnSaveStudioUpload, btnStartUploads, btnStopUploads, btnUploadVideo,
          editStudioDescription, editStudioName, imgStudioThumb, layoutBackBtn,
          layoutEnterStudioVideoInfo, layoutNoWifi, layoutUploadQueue, switchUploadMobile, txtHeader,
          txtUploadQueue);
    }
    // Only reached through a break. getResourceName turns id into a package:type/entry string so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so a layout edit that drops one of these sixteen ids shows up on the
    // first inflate rather than on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
