/*
 * Binds the item_video_library layout to typed final fields for its image, date and info texts and
 * processing bar. The inflate methods create the view tree and hand its root to bind. bind checks
 * each required child by id in turn and either returns the binding or throws, naming the first
 * child that is absent. The layout matches the studio item binding without the comments and
 * reactions texts.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ItemVideoLibraryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemImageVideo;

  @NonNull
  public final TextViewRegular itemTxtVideoDate;

  @NonNull
  public final TextViewSemiBold itemTxtVideoInfo;

  @NonNull
  public final ProgressBar progressProcessing;

  /**
   * Private, so a binding exists only after bind has found all four children.
   */
  private ItemVideoLibraryBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemImageVideo,
      @NonNull TextViewRegular itemTxtVideoDate, @NonNull TextViewSemiBold itemTxtVideoInfo,
      @NonNull ProgressBar progressProcessing) {
    this.rootView = rootView;
    this.itemImageVideo = itemImageVideo;
    this.itemTxtVideoDate = itemTxtVideoDate;
    this.itemTxtVideoInfo = itemTxtVideoInfo;
    this.progressProcessing = progressProcessing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller has to place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in the order image, date, info, progress. If both the date and the progress bar
    // were absent, only the date's id would be reported, because the first break ends the block.
    missingId: {
      id = R.id.item_image_video;
      ImageView itemImageVideo = rootView.findViewById(id);
      if (itemImageVideo == null) {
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

      id = R.id.progress_processing;
      ProgressBar progressProcessing = rootView.findViewById(id);
      if (progressProcessing == null) {
        break missingId;
      }

      // Needs the root to be a FrameLayout; the cast fails otherwise.
      return new ItemVideoLibraryBinding((FrameLayout) rootView, itemImageVideo, itemTxtVideoDate,
          itemTxtVideoInfo, progressProcessing);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
