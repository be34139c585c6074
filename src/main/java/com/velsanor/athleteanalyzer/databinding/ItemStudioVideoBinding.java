/*
 * Binds the views of the item_studio_video layout to typed final fields, so a caller reaches the
 * video image, the four texts and the processing bar without repeated lookups. Each inflate builds
 * the tree from the layout and passes its root to bind, which finds every required child by id and
 * either builds the binding or throws. bind can also be called directly on a root that was
 * inflated elsewhere.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ItemStudioVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemImageVideo;

  @NonNull
  public final TextView itemTxtVideoComments;

  @NonNull
  public final TextViewRegular itemTxtVideoDate;

  @NonNull
  public final TextViewSemiBold itemTxtVideoInfo;

  @NonNull
  public final TextView itemTxtVideoReactions;

  @NonNull
  public final ProgressBar progressProcessing;

  private ItemStudioVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemImageVideo,
      @NonNull TextView itemTxtVideoComments, @NonNull TextViewRegular itemTxtVideoDate,
      @NonNull TextViewSemiBold itemTxtVideoInfo, @NonNull TextView itemTxtVideoReactions,
      @NonNull ProgressBar progressProcessing) {
    this.rootView = rootView;
    this.itemImageVideo = itemImageVideo;
    this.itemTxtVideoComments = itemTxtVideoComments;
    this.itemTxtVideoDate = itemTxtVideoDate;
    this.itemTxtVideoInfo = itemTxtVideoInfo;
    this.itemTxtVideoReactions = itemTxtVideoReactions;
    this.progressProcessing = progressProcessing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudioVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build layout parameters for the root, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudioVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call, so the inflated root is returned, not the parent. A
    // parent, when given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.item_studio_video, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since parent is used here without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudioVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id first, so a break carries out the id that failed. For example, if the
    // comments text is absent, the image is found, id becomes item_txt_video_comments, and the
    // error names that view.
    missingId: {
      id = R.id.item_image_video;
      ImageView itemImageVideo = rootView.findViewById(id);
      if (itemImageVideo == null) {
        break missingId;
      }

      id = R.id.item_txt_video_comments;
      TextView itemTxtVideoComments = rootView.findViewById(id);
      if (itemTxtVideoComments == null) {
        break missingId;
      }

      id = R.id.item_txt_video_date;
      TextViewRegular itemTxtVideoDate = rootView.findViewById(id);
      if (itemTxtVideoDate == null) {
        break missingId;
      }

      id = R.id.item_txt_video_info;
      TextViewSemiBold itemTxtVideoInfo = rootView.findViewById(id);
      if (itemTxtVideoInfo == null) {
        break missingId;
      }

      id = R.id.item_txt_video_reactions;
      TextView itemTxtVideoReactions = rootView.findViewById(id);
      if (itemTxtVideoReactions == null) {
        break missingId;
      }

      id = R.id.progress_processing;
      ProgressBar progressProcessing = rootView.findViewById(id);
      if (progressProcessing == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws ClassCastException even after
      // all six children were found.
      return new ItemStudioVideoBinding((FrameLayout) rootView, itemImageVideo,
          itemTxtVideoComments, itemTxtVideoDate, itemTxtVideoInfo, itemTxtVideoReactions,
          progressProcessing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
