/*
 * Binds the item_weight_report layout, rooted in a LinearLayout, to typed final fields: a delete
 * image, the weight, date and details texts, and an inner LinearLayout. inflate creates the tree
 * and calls bind, which resolves the five children by id in a fixed order. bind builds the binding
 * only when all five are found; otherwise it throws with the name of the first absent view.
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

public final class ItemWeightReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgWeightDelete;

  @NonNull
  public final TextView itemTxtWeight;

  @NonNull
  public final TextView itemTxtWeightDate;

  @NonNull
  public final TextView itemTxtWeightDetails;

  @NonNull
  public final LinearLayout layoutUnplannedView;

  /**
   * Private, reached only from bind once every lookup is non-null.
   */
  private ItemWeightReportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgWeightDelete, @NonNull TextView itemTxtWeight,
      @NonNull TextView itemTxtWeightDate, @NonNull TextView itemTxtWeightDetails,
      @NonNull LinearLayout layoutUnplannedView) {
    this.rootView = rootView;
    this.imgWeightDelete = imgWeightDelete;
    this.itemTxtWeight = itemTxtWeight;
    this.itemTxtWeightDate = itemTxtWeightDate;
    this.itemTxtWeightDetails = itemTxtWeightDetails;
    this.layoutUnplannedView = layoutUnplannedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeightReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add the
    // returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeightReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_weight_report, parent, false);
    // Only a true attachToParent adds the view, and then parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeightReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The five lookups run in order. For example, if item_txt_weight_date is the one absent, the
    // delete image and the weight text are found first, id is then item_txt_weight_date, and the
    // break leaves with it.
    missingId: {
      id = R.id.img_weight_delete;
      ImageView imgWeightDelete = rootView.findViewById(id);
      if (imgWeightDelete == null) {
        break missingId;
      }

      id = R.id.item_txt_weight;
      TextView itemTxtWeight = rootView.findViewById(id);
      if (itemTxtWeight == null) {
        break missingId;
      }

      id = R.id.item_txt_weight_date;
      TextView itemTxtWeightDate = rootView.findViewById(id);
      if (itemTxtWeightDate == null) {
        break missingId;
      }

      id = R.id.item_txt_weight_details;
      TextView itemTxtWeightDetails = rootView.findViewById(id);
      if (itemTxtWeightDetails == null) {
        break missingId;
      }

      id = R.id.layout_unplanned_view;
      LinearLayout layoutUnplannedView = rootView.findViewById(id);
      if (layoutUnplannedView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout root is any
      // other type.
      return new ItemWeightReportBinding((LinearLayout) rootView, imgWeightDelete, itemTxtWeight,
          itemTxtWeightDate, itemTxtWeightDetails, layoutUnplannedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
