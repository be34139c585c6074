/*
 * Binds the fragment_calendar_month layout, whose LinearLayout root holds a CompactCalendarView
 * and a TextViewBold. bind looks up calendar_month_view and then txt_month_view. It builds the
 * binding when both exist and otherwise throws a NullPointerException naming the first one
 * missing. The inflate overloads just create the root and pass it in.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.TextViewBold;

public final class FragmentCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The CompactCalendarView from the com.github.sundeepk library is held unconfigured; any events
   * or listeners are added by the caller.
   */
  @NonNull
  public final CompactCalendarView calendarMonthView;

  @NonNull
  public final TextViewBold txtMonthView;

  private FragmentCalendarMonthBinding(@NonNull LinearLayout rootView,
      @NonNull CompactCalendarView calendarMonthView, @NonNull TextViewBold txtMonthView) {
    this.rootView = rootView;
    this.calendarMonthView = calendarMonthView;
    this.txtMonthView = txtMonthView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates unattached so that bind gets the layout's own root, then adds it to parent by
    // hand when asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarMonthBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.calendar_month_view;
      CompactCalendarView calendarMonthView = rootView.findViewById(id);
      if (calendarMonthView == null) {
        break missingId;
      }

      id = R.id.txt_month_view;
      TextViewBold txtMonthView = rootView.findViewById(id);
      if (txtMonthView == null) {
        break missingId;
      }

      // If both children exist but the root is not a LinearLayout, the cast throws
      // ClassCastException instead of producing the missing-view message.
      return new FragmentCalendarMonthBinding((LinearLayout) rootView, calendarMonthView,
          txtMonthView);
    }
    // If calendar_month_view is missing, txt_month_view is never looked up and the message names
    // only id/calendar_month_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
