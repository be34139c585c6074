/*
 * Wraps the item_day_selector layout so callers reach its seven child views through typed final
 * fields instead of repeated lookups. Both inflate variants create the view tree and pass its root
 * to bind. bind looks up each child by id in a set order and builds the holder only when all of
 * them are found. A missing child stops the lookups at once and raises a NullPointerException
 * naming that id, so a returned holder never carries a null field.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velsanor.athleteanalyzer.R;

public final class ItemDaySelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDaySelectorBackground;

  @NonNull
  public final TextView txtDaySelectorDay;

  @NonNull
  public final TextView txtDaySelectorDayNumber;

  @NonNull
  public final LinearLayout viewDaySelectorIndicatorOne;

  @NonNull
  public final View viewDaySelectorIndicatorOneCircle;

  @NonNull
  public final LinearLayout viewDaySelectorIndicatorTwo;

  @NonNull
  public final View viewDaySelectorIndicatorTwoCircle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * each field is assigned once here and never changes.
   */
  private ItemDaySelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDaySelectorBackground, @NonNull TextView txtDaySelectorDay,
      @NonNull TextView txtDaySelectorDayNumber, @NonNull LinearLayout viewDaySelectorIndicatorOne,
      @NonNull View viewDaySelectorIndicatorOneCircle,
      @NonNull LinearLayout viewDaySelectorIndicatorTwo,
      @NonNull View viewDaySelectorIndicatorTwoCircle) {
    this.rootView = rootView;
    this.layoutDaySelectorBackground = layoutDaySelectorBackground;
    this.txtDaySelectorDay = txtDaySelectorDay;
    this.txtDaySelectorDayNumber = txtDaySelectorDayNumber;
    this.viewDaySelectorIndicatorOne = viewDaySelectorIndicatorOne;
    this.viewDaySelectorIndicatorOneCircle = viewDaySelectorIndicatorOneCircle;
    this.viewDaySelectorIndicatorTwo = viewDaySelectorIndicatorTwo;
    this.viewDaySelectorIndicatorTwoCircle = viewDaySelectorIndicatorTwoCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDaySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDaySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than the parent, which is what
    // bind needs; a non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.item_day_selector, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true and dereferences parent, so a caller that asks to
      // attach must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDaySelectorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block reports the first missing view in lookup order; if txt_day_selector_day
    // is absent, id holds R.id.txt_day_selector_day and the later views are never searched.
    missingId: {
      id = R.id.layout_day_selector_background;
      LinearLayout layoutDaySelectorBackground = rootView.findViewById(id);
      if (layoutDaySelectorBackground == null) {
        break missingId;
      }

      id = R.id.txt_day_selector_day;
      TextView txtDaySelectorDay = rootView.findViewById(id);
      if (txtDaySelectorDay == null) {
        break missingId;
      }

      id = R.id.txt_day_selector_day_number;
      TextView txtDaySelectorDayNumber = rootView.findViewById(id);
      if (txtDaySelectorDayNumber == null) {
        break missingId;
      }

      id = R.id.view_day_selector_indicator_one;
      LinearLayout viewDaySelectorIndicatorOne = rootView.findViewById(id);
      if (viewDaySelectorIndicatorOne == null) {
        break missingId;
      }

      id = R.id.view_day_selector_indicator_one_circle;
      View viewDaySelectorIndicatorOneCircle = rootView.findViewById(id);
      if (viewDaySelectorIndicatorOneCircle == null) {
        break missingId;
      }

      id = R.id.view_day_selector_indicator_two;
      LinearLayout viewDaySelectorIndicatorTwo = rootView.findViewById(id);
      if (viewDaySelectorIndicatorTwo == null) {
        break missingId;
      }

      id = R.id.view_day_selector_indicator_two_circle;
      View viewDaySelectorIndicatorTwoCircle = rootView.findViewById(id);
      if (viewDaySelectorIndicatorTwoCircle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with a ClassCastException even when every child was found.
      return new ItemDaySelectorBinding((LinearLayout) rootView, layoutDaySelectorBackground,
          txtDaySelectorDay, txtDaySelectorDayNumber, viewDaySelectorIndicatorOne,
          viewDaySelectorIndicatorOneCircle, viewDaySelectorIndicatorTwo,
          viewDaySelectorIndicatorTwoCircle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
