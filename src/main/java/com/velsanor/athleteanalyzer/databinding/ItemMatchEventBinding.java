/*
 * Wraps the item_match_event layout, a LinearLayout root with a menu image, two marker images, six
 * text views and an inner detail LinearLayout, exposing all ten as typed fields. The inflate
 * overloads create the tree and hand it to bind. bind resolves the ten children in a fixed order
 * and throws at the first missing one. The holder is only constructed when every lookup succeeds,
 * so callers may use any field without null checks. getRoot returns the root bind was given.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewRegular;
import com.velsanor.athleteanalyzer.widget.TextViewSemiBold;

public final class ItemMatchEventBinding implements ViewBinding {
  /**
   * The root bind received, cast to LinearLayout. It is a different view from layoutEventDetail,
   * which is a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBtnMenu;

  @NonNull
  public final ImageView itemImgMarkerBottom;

  @NonNull
  public final ImageView itemImgMarkerTop;

  /**
   * The text fields use two widget types, TextViewSemiBold and TextViewRegular. Changing a view's
   * class in the layout means changing the matching field, constructor parameter and local type in
   * bind, or the assignment from findViewById fails at runtime.
   */
  @NonNull
  public final TextViewSemiBold itemTxtComment;

  @NonNull
  public final TextViewRegular itemTxtEventTitle;

  @NonNull
  public final TextViewRegular itemTxtMatchTime;

  @NonNull
  public final TextViewRegular itemTxtMatchTimeLast;

  @NonNull
  public final TextViewSemiBold itemTxtMiddleMarker;

  @NonNull
  public final TextViewRegular itemTxtOpponentName;

  /**
   * A nested container resolved by id. If the root carried layout_event_detail itself,
   * findViewById would return the root, and this field would alias it.
   */
  @NonNull
  public final LinearLayout layoutEventDetail;

  /**
   * Private and reached only through bind, so the ten-argument order here must match the order of
   * the constructor call in bind.
   */
  private ItemMatchEventBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemBtnMenu,
      @NonNull ImageView itemImgMarkerBottom, @NonNull ImageView itemImgMarkerTop,
      @NonNull TextViewSemiBold itemTxtComment, @NonNull TextViewRegular itemTxtEventTitle,
      @NonNull TextViewRegular itemTxtMatchTime, @NonNull TextViewRegular itemTxtMatchTimeLast,
      @NonNull TextViewSemiBold itemTxtMiddleMarker, @NonNull TextViewRegular itemTxtOpponentName,
      @NonNull LinearLayout layoutEventDetail) {
    this.rootView = rootView;
    this.itemBtnMenu = itemBtnMenu;
    this.itemImgMarkerBottom = itemImgMarkerBottom;
    this.itemImgMarkerTop = itemImgMarkerTop;
    this.itemTxtComment = itemTxtComment;
    this.itemTxtEventTitle = itemTxtEventTitle;
    this.itemTxtMatchTime = itemTxtMatchTime;
    this.itemTxtMatchTimeLast = itemTxtMatchTimeLast;
    this.itemTxtMiddleMarker = itemTxtMiddleMarker;
    this.itemTxtOpponentName = itemTxtOpponentName;
    this.layoutEventDetail = layoutEventDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. The explicit addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_match_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_btn_menu;
      // Each findViewById searches rootView and all its descendants, including rootView itself.
      ImageView itemBtnMenu = rootView.findViewById(id);
      if (itemBtnMenu == null) {
        break missingId;
      }

      id = R.id.item_img_marker_bottom;
      ImageView itemImgMarkerBottom = rootView.findViewById(id);
      if (itemImgMarkerBottom == null) {
        break missingId;
      }

      id = R.id.item_img_marker_top;
      ImageView itemImgMarkerTop = rootView.findViewById(id);
      if (itemImgMarkerTop == null) {
        break missingId;
      }

      id = R.id.item_txt_comment;
      TextViewSemiBold itemTxtComment = rootView.findViewById(id);
      if (itemTxtComment == null) {
        break missingId;
      }

      // The assignment target's type must match the class the layout declares for this id. A view
      // of a different widget class fails with ClassCastException rather than reaching the null
      // check.
      id = R.id.item_txt_event_title;
      TextViewRegular itemTxtEventTitle = rootView.findViewById(id);
      if (itemTxtEventTitle == null) {
        break missingId;
      }

      id = R.id.item_txt_match_time;
      TextViewRegular itemTxtMatchTime = rootView.findViewById(id);
      if (itemTxtMatchTime == null) {
        break missingId;
      }

      id = R.id.item_txt_match_time_last;
      TextViewRegular itemTxtMatchTimeLast = rootView.findViewById(id);
      if (itemTxtMatchTimeLast == null) {
        break missingId;
      }

      id = R.id.item_txt_middle_marker;
      TextViewSemiBold itemTxtMiddleMarker = rootView.findViewById(id);
      if (itemTxtMiddleMarker == null) {
        break missingId;
      }

      id = R.id.item_txt_opponent_name;
      TextViewRegular itemTxtOpponentName = rootView.findViewById(id);
      if (itemTxtOpponentName == null) {
        break missingId;
      }

      id = R.id.layout_event_detail;
      LinearLayout layoutEventDetail = rootView.findViewById(id);
      if (layoutEventDetail == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemMatchEventBinding((LinearLayout) rootView, itemBtnMenu, itemImgMarkerBottom,
          itemImgMarkerTop, itemTxtComment, itemTxtEventTitle, itemTxtMatchTime,
          itemTxtMatchTimeLast, itemTxtMiddleMarker, itemTxtOpponentName, layoutEventDetail);
    }
    // The order is menu, bottom marker, top marker, comment, event title, match time, last match
    // time, middle marker, opponent name, detail layout. With only item_txt_match_time_last and
    // layout_event_detail missing, the message names item_txt_match_time_last, and no later
    // lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
