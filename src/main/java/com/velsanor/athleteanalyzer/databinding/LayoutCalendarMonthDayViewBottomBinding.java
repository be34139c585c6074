/*
 * Binds the layout_calendar_month_day_view_bottom layout: a LinearLayout root holding one
 * CustomWeekView. inflate creates the root and passes it to bind, which does the single ID lookup
 * and then either wraps both views or throws an exception naming the missing ID.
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
import com.velsanor.athleteanalyzer.widget.CustomWeekView;

public final class LayoutCalendarMonthDayViewBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomWeekView calendarMonthDayView;

  private LayoutCalendarMonthDayViewBottomBinding(@NonNull LinearLayout rootView,
      @NonNull CustomWeekView calendarMonthDayView) {
    this.rootView = rootView;
    this.calendarMonthDayView = calendarMonthDayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarMonthDayViewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarMonthDayViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView only when requested, so a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.layout_calendar_month_day_view_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarMonthDayViewBottomBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a failed lookup one exit path, matching the other bindings here.
    missingId: {
      id = R.id.calendar_month_day_view;
      CustomWeekView calendarMonthDayView = rootView.findViewById(id);
      if (calendarMonthDayView == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. A root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new LayoutCalendarMonthDayViewBottomBinding((LinearLayout) rootView,
          calendarMonthDayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
