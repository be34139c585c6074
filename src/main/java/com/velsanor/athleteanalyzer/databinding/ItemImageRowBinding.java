/*
 * Wraps the item_image_row layout, a RelativeLayout root with one image view and four text views,
 * exposing each as a typed field. The inflate overloads build the tree and hand it to bind. bind
 * resolves the five children in a fixed order and throws once one is absent. A returned holder
 * therefore always has every field set, and getRoot gives back the same root bind was called with.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemImageRowBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the incoming root to that type. A layout whose root
   * changes type would fail that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtDetailsExtra;

  @NonNull
  public final TextView txtHighlight;

  @NonNull
  public final TextView txtTitle;

  private ItemImageRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgImage,
      @NonNull TextView txtDetails, @NonNull TextView txtDetailsExtra,
      @NonNull TextView txtHighlight, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.txtDetails = txtDetails;
    this.txtDetailsExtra = txtDetailsExtra;
    this.txtHighlight = txtHighlight;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params because attachToRoot is false. The addView below
    // attaches on request and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_image;
      // findViewById includes rootView and all its descendants.
      ImageView imgImage = rootView.findViewById(id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.txt_details;
      TextView txtDetails = rootView.findViewById(id);
      if (txtDetails == null) {
        break missingId;
      }

      id = R.id.txt_details_extra;
      TextView txtDetailsExtra = rootView.findViewById(id);
      if (txtDetailsExtra == null) {
        break missingId;
      }

      id = R.id.txt_highlight;
      TextView txtHighlight = rootView.findViewById(id);
      if (txtHighlight == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemImageRowBinding((RelativeLayout) rootView, imgImage, txtDetails,
          txtDetailsExtra, txtHighlight, txtTitle);
    }
    // Lookups run in the order img_image, txt_details, txt_details_extra, txt_highlight,
    // txt_title. If only txt_highlight and txt_title were absent, the message would name
    // txt_highlight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
