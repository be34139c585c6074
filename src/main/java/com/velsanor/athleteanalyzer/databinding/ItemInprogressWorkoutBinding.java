/*
 * Wraps the item_inprogress_workout layout, giving typed access to a delete image, three text
 * views and an inner LinearLayout inside a LinearLayout root. inflate creates the tree and passes
 * it to bind. bind looks up the five children one after another and stops at the first missing id
 * with an exception naming it. Because the holder is only built when all five lookups succeed, its
 * public fields are never null.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemInprogressWorkoutBinding implements ViewBinding {
  /**
   * This is the root passed to bind, distinct from layoutUnplannedView, which is a child found by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUnplannedDelete;

  @NonNull
  public final TextView itemTxtUnplannedDate;

  @NonNull
  public final TextView itemTxtUnplannedDetails;

  @NonNull
  public final TextView itemTxtUnplannedName;

  /**
   * A nested container resolved by id, not the root. If the root itself carried this id,
   * findViewById would return the root and both fields would point to the same view.
   */
  @NonNull
  public final LinearLayout layoutUnplannedView;

  private ItemInprogressWorkoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgUnplannedDelete, @NonNull TextView itemTxtUnplannedDate,
      @NonNull TextView itemTxtUnplannedDetails, @NonNull TextView itemTxtUnplannedName,
      @NonNull LinearLayout layoutUnplannedView) {
    this.rootView = rootView;
    this.imgUnplannedDelete = imgUnplannedDelete;
    this.itemTxtUnplannedDate = itemTxtUnplannedDate;
    this.itemTxtUnplannedDetails = itemTxtUnplannedDetails;
    this.itemTxtUnplannedName = itemTxtUnplannedName;
    this.layoutUnplannedView = layoutUnplannedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInprogressWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInprogressWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only decides layout params. The explicit addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_inprogress_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInprogressWorkoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_unplanned_delete;
      // Each lookup searches rootView and its descendants, including rootView itself.
      ImageView imgUnplannedDelete = rootView.findViewById(id);
      if (imgUnplannedDelete == null) {
        break missingId;
      }

      id = R.id.item_txt_unplanned_date;
      TextView itemTxtUnplannedDate = rootView.findViewById(id);
      if (itemTxtUnplannedDate == null) {
        break missingId;
      }

      id = R.id.item_txt_unplanned_details;
      TextView itemTxtUnplannedDetails = rootView.findViewById(id);
      if (itemTxtUnplannedDetails == null) {
        break missingId;
      }

      id = R.id.item_txt_unplanned_name;
      TextView itemTxtUnplannedName = rootView.findViewById(id);
      if (itemTxtUnplannedName == null) {
        break missingId;
      }

      id = R.id.layout_unplanned_view;
      LinearLayout layoutUnplannedView = rootView.findViewById(id);
      if (layoutUnplannedView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ItemInprogressWorkoutBinding((LinearLayout) rootView, imgUnplannedDelete,
          itemTxtUnplannedDate, itemTxtUnplannedDetails, itemTxtUnplannedName,
          layoutUnplannedView);
    }
    // Lookups go delete image, date, details, name, then the inner layout. With only the name and
    // layout missing, the message names item_txt_unplanned_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
