/*
 * Binds the image viewing layout: a ConstraintLayout root and six views beneath it, including a
 * ZoomableImageView. inflate builds R.layout.activity_view_image without attaching it and hands
 * the root to bind. bind looks up each view by id and stops at the first one missing with a
 * NullPointerException. Otherwise it fills the final fields through the private constructor.
 * Callers then use the public fields for individual views and getRoot for the whole tree.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.ZoomableImageView;

public final class ActivityViewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgViewImageBack;

  @NonNull
  public final RelativeLayout layoutViewImageComment;

  /**
   * This field is found by the id linearLayout. The view must be a LinearLayout or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView txtViewImageBack;

  @NonNull
  public final TextView txtViewImageComment;

  /**
   * This field is declared as ZoomableImageView rather than ImageView, so bind fails with
   * ClassCastException if the view with id zoom_img is only a plain ImageView.
   */
  @NonNull
  public final ZoomableImageView zoomImg;

  private ActivityViewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgViewImageBack, @NonNull RelativeLayout layoutViewImageComment,
      @NonNull LinearLayout linearLayout, @NonNull TextView txtViewImageBack,
      @NonNull TextView txtViewImageComment, @NonNull ZoomableImageView zoomImg) {
    this.rootView = rootView;
    this.imgViewImageBack = imgViewImageBack;
    this.layoutViewImageComment = layoutViewImageComment;
    this.linearLayout = linearLayout;
    this.txtViewImageBack = txtViewImageBack;
    this.txtViewImageComment = txtViewImageComment;
    this.zoomImg = zoomImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which is what bind casts to
    // ConstraintLayout. Any attaching happens in the step below.
    View root = inflater.inflate(R.layout.activity_view_image, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.img_view_image_back;
      ImageView imgViewImageBack = rootView.findViewById(id);
      if (imgViewImageBack == null) {
        break missingId;
      }

      id = R.id.layout_view_image_comment;
      RelativeLayout layoutViewImageComment = rootView.findViewById(id);
      if (layoutViewImageComment == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.txt_view_image_back;
      TextView txtViewImageBack = rootView.findViewById(id);
      if (txtViewImageBack == null) {
        break missingId;
      }

      id = R.id.txt_view_image_comment;
      TextView txtViewImageComment = rootView.findViewById(id);
      if (txtViewImageComment == null) {
        break missingId;
      }

      // zoom_img is checked last. If it is the only absent view, the five earlier lookups succeed,
      // id still holds zoom_img at the break, and the message ends in id/zoom_img.
      id = R.id.zoom_img;
      ZoomableImageView zoomImg = rootView.findViewById(id);
      if (zoomImg == null) {
        break missingId;
      }

      // This line is reached only when all six lookups returned non-null views. The cast fails if
      // the root is any class other than ConstraintLayout.
      return new ActivityViewImageBinding((ConstraintLayout) rootView, imgViewImageBack,
          layoutViewImageComment, linearLayout, txtViewImageBack, txtViewImageComment, zoomImg);
    }
    // getResourceName gives the package:type/entry form, so the exception names the view rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
