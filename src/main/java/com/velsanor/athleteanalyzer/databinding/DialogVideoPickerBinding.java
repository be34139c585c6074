/*
 * Binds the choose-video dialog under a LinearLayout root: two title texts and two LinearLayout
 * rows with the IDs layout_pick_from_gallery and layout_take_from_camera. Both inflate overloads
 * pass the inflated tree to bind. bind checks the four IDs in order and throws naming the first
 * one missing, so a returned binding has every field set.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class DialogVideoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewSemiBold itemTxtWorkoutTitle;

  @NonNull
  public final LinearLayout layoutPickFromGallery;

  @NonNull
  public final LinearLayout layoutTakeFromCamera;

  @NonNull
  public final TextViewSemiBold txtDialogChooseVideo;

  private DialogVideoPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewSemiBold itemTxtWorkoutTitle, @NonNull LinearLayout layoutPickFromGallery,
      @NonNull LinearLayout layoutTakeFromCamera,
      @NonNull TextViewSemiBold txtDialogChooseVideo) {
    this.rootView = rootView;
    this.itemTxtWorkoutTitle = itemTxtWorkoutTitle;
    this.layoutPickFromGallery = layoutPickFromGallery;
    this.layoutTakeFromCamera = layoutTakeFromCamera;
    this.txtDialogChooseVideo = txtDialogChooseVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params during inflation without attaching it, and
    // attachToParent controls the later addView.
    View root = inflater.inflate(R.layout.dialog_video_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null leaves id at that ID and jumps to the throw. For example, if
    // layout_take_from_camera is absent, the title and gallery row were already found, the message
    // names layout_take_from_camera, and txt_dialog_choose_video is never looked up.
    missingId: {
      id = R.id.item_txt_workout_title;
      TextViewSemiBold itemTxtWorkoutTitle = rootView.findViewById(id);
      if (itemTxtWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_pick_from_gallery;
      LinearLayout layoutPickFromGallery = rootView.findViewById(id);
      if (layoutPickFromGallery == null) {
        break missingId;
      }

      id = R.id.layout_take_from_camera;
      LinearLayout layoutTakeFromCamera = rootView.findViewById(id);
      if (layoutTakeFromCamera == null) {
        break missingId;
      }

      id = R.id.txt_dialog_choose_video;
      TextViewSemiBold txtDialogChooseVideo = rootView.findViewById(id);
      if (txtDialogChooseVideo == null) {
        break missingId;
      }

      // Throws ClassCastException when the root handed to bind is not a LinearLayout.
      return new DialogVideoPickerBinding((LinearLayout) rootView, itemTxtWorkoutTitle,
          layoutPickFromGallery, layoutTakeFromCamera, txtDialogChooseVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
