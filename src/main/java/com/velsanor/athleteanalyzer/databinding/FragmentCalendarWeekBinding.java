/*
 * Gives typed access to the four views of the fragment_calendar_week layout. Both inflate
 * overloads build the tree and hand its root to bind. bind looks up each view by id and calls the
 * private constructor only when all four exist, so a binding never holds a null view. getRoot
 * returns the RelativeLayout that was bound.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alamkanak.weekview.WeekView;
import com.velsanor.athleteanalyzer.R;

import noman.weekcalendar.WeekCalendar;

public final class FragmentCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUnscheduledCalendar;

  @NonNull
  public final WeekView calendarWeekView;

  @NonNull
  public final FrameLayout layoutUnscheduledCalendar;

  @NonNull
  public final WeekCalendar weekCalendar;

  private FragmentCalendarWeekBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUnscheduledCalendar, @NonNull WeekView calendarWeekView,
      @NonNull FrameLayout layoutUnscheduledCalendar, @NonNull WeekCalendar weekCalendar) {
    this.rootView = rootView;
    this.btnUnscheduledCalendar = btnUnscheduledCalendar;
    this.calendarWeekView = calendarWeekView;
    this.layoutUnscheduledCalendar = layoutUnscheduledCalendar;
    this.weekCalendar = weekCalendar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params and returns
    // the root itself rather than parent, which bind must receive; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarWeekBinding bind(@NonNull View rootView) {
    // Leaves the missingId block with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.btn_unscheduled_calendar;
      Button btnUnscheduledCalendar = rootView.findViewById(id);
      if (btnUnscheduledCalendar == null) {
        break missingId;
      }

      id = R.id.calendar_week_view;
      WeekView calendarWeekView = rootView.findViewById(id);
      if (calendarWeekView == null) {
        break missingId;
      }

      id = R.id.layout_unscheduled_calendar;
      FrameLayout layoutUnscheduledCalendar = rootView.findViewById(id);
      if (layoutUnscheduledCalendar == null) {
        break missingId;
      }

      id = R.id.weekCalendar;
      WeekCalendar weekCalendar = rootView.findViewById(id);
      if (weekCalendar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentCalendarWeekBinding((RelativeLayout) rootView, btnUnscheduledCalendar,
          calendarWeekView, layoutUnscheduledCalendar, weekCalendar);
    }
    // Reached only by a break, with id naming the first view not found. For example, if the button
    // exists but calendar_week_view does not, the message ends with calendar_week_view's full
    // resource name and weekCalendar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
