/*
 * Collects the athlete home screen's views from fragment_athlete_home into one object with a typed
 * field per view. The inflate overloads turn the layout into a view tree and pass its root to
 * bind. bind checks 28 ids under that root one after another and constructs the binding only after
 * all of them resolve, throwing for the first one that is absent. Callers then read fields such as
 * chartWeekProgress or viewPageWorkouts directly, and use getRoot for the RelativeLayout at the
 * top of the tree.
 */
package com.velsanor.athleteanalyzer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.widget.DaySelectorView;
import com.velsanor.athleteanalyzer.widget.ReportWorkoutListView;
import com.velsanor.athleteanalyzer.widget.TextViewMedium;

/**
 * The class keeps no state beyond the references set once in the constructor and never queries the
 * tree again, so views that are swapped into the layout later are not reflected in these fields.
 */
public final class FragmentAthleteHomeBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * btnAddWorkout is typed as LinearLayout, so it is a container, not a Button widget; any click
   * handling is whatever the caller attaches to it.
   */
  @NonNull
  public final LinearLayout btnAddWorkout;

  /**
   * The PieChart from the com.github.mikephil.charting library is stored without any setup; its
   * data and styling are left to the caller.
   */
  @NonNull
  public final PieChart chartWeekProgress;

  /**
   * The seven DaySelectorView fields are declared alphabetically by day name, not in week order,
   * and bind looks them up in that same order.
   */
  @NonNull
  public final DaySelectorView daySelectorFriday;

  @NonNull
  public final DaySelectorView daySelectorMonday;

  @NonNull
  public final DaySelectorView daySelectorSaturday;

  @NonNull
  public final DaySelectorView daySelectorSunday;

  /**
   * daySelectorThrusday is bound to R.id.day_selector_thrusday. The id in the layout must match
   * exactly, or bind throws naming that id.
   */
  @NonNull
  public final DaySelectorView daySelectorThrusday;

  @NonNull
  public final DaySelectorView daySelectorTuesday;

  @NonNull
  public final DaySelectorView daySelectorWednesday;

  /**
   * txtChatCount and txtNotifCount are looked up from the root, not from inside this frame or
   * layoutNotification. bind therefore does not depend on which container holds them.
   */
  @NonNull
  public final FrameLayout layoutChat;

  @NonNull
  public final LinearLayout layoutDashboardCards;

  @NonNull
  public final LinearLayout layoutNextCompetition;

  @NonNull
  public final FrameLayout layoutNotification;

  @NonNull
  public final LinearLayout layoutReportWorkouts;

  @NonNull
  public final LinearLayout layoutTestUnitCards;

  @NonNull
  public final RelativeLayout layoutWeekEvents;

  /**
   * ReportWorkoutListView comes from the app's widget package and is not configured here.
   */
  @NonNull
  public final ReportWorkoutListView listReportWorkouts;

  @NonNull
  public final ProgressBar progressUploadsRunning;

  /**
   * The text fields mix TextView and TextViewMedium. The declared type decides which methods
   * callers can reach without a cast, and changing it also requires changing the matching local in
   * bind.
   */
  @NonNull
  public final TextView textWelcomeBack;

  @NonNull
  public final TextViewMedium txtChatCount;

  @NonNull
  public final TextView txtCompletedHours;

  @NonNull
  public final TextView txtCompletedWorkouts;

  @NonNull
  public final TextViewMedium txtNotifCount;

  @NonNull
  public final TextView txtUpcomingCompetitionDaysLeft;

  @NonNull
  public final TextView txtViewAllCalendar;

  @NonNull
  public final TextViewMedium txtWeekEventsCount;

  @NonNull
  public final TextViewMedium txtWorkoutCounter;

  @NonNull
  public final ViewPager viewPageWorkouts;

  /**
   * Parameters arrive in the same order as the lookups in bind. Many of them share a type, so
   * swapping two of the same type would still compile but would bind the wrong views.
   */
  private FragmentAthleteHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAddWorkout, @NonNull PieChart chartWeekProgress,
      @NonNull DaySelectorView daySelectorFriday, @NonNull DaySelectorView daySelectorMonday,
      @NonNull DaySelectorView daySelectorSaturday, @NonNull DaySelectorView daySelectorSunday,
      @NonNull DaySelectorView daySelectorThrusday, @NonNull DaySelectorView daySelectorTuesday,
      @NonNull DaySelectorView daySelectorWednesday, @NonNull FrameLayout layoutChat,
      @NonNull LinearLayout layoutDashboardCards, @NonNull LinearLayout layoutNextCompetition,
      @NonNull FrameLayout layoutNotification, @NonNull LinearLayout layoutReportWorkouts,
      @NonNull LinearLayout layoutTestUnitCards, @NonNull RelativeLayout layoutWeekEvents,
      @NonNull ReportWorkoutListView listReportWorkouts,
      @NonNull ProgressBar progressUploadsRunning, @NonNull TextView textWelcomeBack,
      @NonNull TextViewMedium txtChatCount, @NonNull TextView txtCompletedHours,
      @NonNull TextView txtCompletedWorkouts, @NonNull TextViewMedium txtNotifCount,
      @NonNull TextView txtUpcomingCompetitionDaysLeft, @NonNull TextView txtViewAllCalendar,
      @NonNull TextViewMedium txtWeekEventsCount, @NonNull TextViewMedium txtWorkoutCounter,
      @NonNull ViewPager viewPageWorkouts) {
    this.rootView = rootView;
    this.btnAddWorkout = btnAddWorkout;
    this.chartWeekProgress = chartWeekProgress;
    this.daySelectorFriday = daySelectorFriday;
    this.daySelectorMonday = daySelectorMonday;
    this.daySelectorSaturday = daySelectorSaturday;
    this.daySelectorSunday = daySelectorSunday;
    this.daySelectorThrusday = daySelectorThrusday;
    this.daySelectorTuesday = daySelectorTuesday;
    this.daySelectorWednesday = daySelectorWednesday;
    this.layoutChat = layoutChat;
    this.layoutDashboardCards = layoutDashboardCards;
    this.layoutNextCompetition = layoutNextCompetition;
    this.layoutNotification = layoutNotification;
    this.layoutReportWorkouts = layoutReportWorkouts;
    this.layoutTestUnitCards = layoutTestUnitCards;
    this.layoutWeekEvents = layoutWeekEvents;
    this.listReportWorkouts = listReportWorkouts;
    this.progressUploadsRunning = progressUploadsRunning;
    this.textWelcomeBack = textWelcomeBack;
    this.txtChatCount = txtChatCount;
    this.txtCompletedHours = txtCompletedHours;
    this.txtCompletedWorkouts = txtCompletedWorkouts;
    this.txtNotifCount = txtNotifCount;
    this.txtUpcomingCompetitionDaysLeft = txtUpcomingCompetitionDaysLeft;
    this.txtViewAllCalendar = txtViewAllCalendar;
    this.txtWeekEventsCount = txtWeekEventsCount;
    this.txtWorkoutCounter = txtWorkoutCounter;
    this.viewPageWorkouts = viewPageWorkouts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAthleteHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root's layout_ attributes are not applied until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAthleteHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. Passing parent still lets
    // the inflater build LayoutParams for the root from its layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_athlete_home, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps the returned binding rooted at the layout rather than at
      // parent. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAthleteHomeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The label missingId and the String missingId further down live in separate namespaces in
    // Java, so they do not clash.
    missingId: {
      id = R.id.btn_add_workout;
      // findViewById searches rootView and all of its descendants, and it infers its return type
      // from the variable. A view of another class under this id therefore throws
      // ClassCastException at this assignment rather than returning null.
      LinearLayout btnAddWorkout = rootView.findViewById(id);
      if (btnAddWorkout == null) {
        break missingId;
      }

      id = R.id.chart_week_progress;
      PieChart chartWeekProgress = rootView.findViewById(id);
      if (chartWeekProgress == null) {
        break missingId;
      }

      id = R.id.day_selector_friday;
      DaySelectorView daySelectorFriday = rootView.findViewById(id);
      if (daySelectorFriday == null) {
        break missingId;
      }

      id = R.id.day_selector_monday;
      DaySelectorView daySelectorMonday = rootView.findViewById(id);
      if (daySelectorMonday == null) {
        break missingId;
      }

      id = R.id.day_selector_saturday;
      DaySelectorView daySelectorSaturday = rootView.findViewById(id);
      if (daySelectorSaturday == null) {
        break missingId;
      }

      id = R.id.day_selector_sunday;
      DaySelectorView daySelectorSunday = rootView.findViewById(id);
      if (daySelectorSunday == null) {
        break missingId;
      }

      id = R.id.day_selector_thrusday;
      DaySelectorView daySelectorThrusday = rootView.findViewById(id);
      if (daySelectorThrusday == null) {
        break missingId;
      }

      id = R.id.day_selector_tuesday;
      DaySelectorView daySelectorTuesday = rootView.findViewById(id);
      if (daySelectorTuesday == null) {
        break missingId;
      }

      id = R.id.day_selector_wednesday;
      DaySelectorView daySelectorWednesday = rootView.findViewById(id);
      if (daySelectorWednesday == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      FrameLayout layoutChat = rootView.findViewById(id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.layout_dashboard_cards;
      LinearLayout layoutDashboardCards = rootView.findViewById(id);
      if (layoutDashboardCards == null) {
        break missingId;
      }

      id = R.id.layout_next_competition;
      LinearLayout layoutNextCompetition = rootView.findViewById(id);
      if (layoutNextCompetition == null) {
        break missingId;
      }

      id = R.id.layout_notification;
      FrameLayout layoutNotification = rootView.findViewById(id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = R.id.layout_report_workouts;
      LinearLayout layoutReportWorkouts = rootView.findViewById(id);
      if (layoutReportWorkouts == null) {
        break missingId;
      }

      id = R.id.layout_test_unit_cards;
      LinearLayout layoutTestUnitCards = rootView.findViewById(id);
      if (layoutTestUnitCards == null) {
        break missingId;
      }

      id = R.id.layout_week_events;
      RelativeLayout layoutWeekEvents = rootView.findViewById(id);
      if (layoutWeekEvents == null) {
        break missingId;
      }

      id = R.id.list_report_workouts;
      // As with the other custom widget types, the class is fixed by this local's declaration. A
      // layout entry with this id but a different widget class fails here, not at the null check.
      ReportWorkoutListView listReportWorkouts = rootView.findViewById(id);
      if (listReportWorkouts == null) {
        break missingId;
      }

      id = R.id.progress_uploads_running;
      ProgressBar progressUploadsRunning = rootView.findViewById(id);
      if (progressUploadsRunning == null) {
        break missingId;
      }

      id = R.id.text_welcome_back;
      TextView textWelcomeBack = rootView.findViewById(id);
      if (textWelcomeBack == null) {
        break missingId;
      }

      id = R.id.txt_chat_count;
      TextViewMedium txtChatCount = rootView.findViewById(id);
      if (txtChatCount == null) {
        break missingId;
      }

      id = R.id.txt_completed_hours;
      TextView txtCompletedHours = rootView.findViewById(id);
      if (txtCompletedHours == null) {
        break missingId;
      }

      id = R.id.txt_completed_workouts;
      TextView txtCompletedWorkouts = rootView.findViewById(id);
      if (txtCompletedWorkouts == null) {
        break missingId;
      }

      id = R.id.txt_notif_count;
      TextViewMedium txtNotifCount = rootView.findViewById(id);
      if (txtNotifCount == null) {
        break missingId;
      }

      id = R.id.txt_upcoming_competition_days_left;
      TextView txtUpcomingCompetitionDaysLeft = rootView.findViewById(id);
      if (txtUpcomingCompetitionDaysLeft == null) {
        break missingId;
      }

      id = R.id.txt_view_all_calendar;
      TextView txtViewAllCalendar = rootView.findViewById(id);
      if (txtViewAllCalendar == null) {
        break missingId;
      }

      id = R.id.txt_week_events_count;
      TextViewMedium txtWeekEventsCount = rootView.findViewById(id);
      if (txtWeekEventsCount == null) {
        break missingId;
      }

      id = R.id.txt_workout_counter;
      TextViewMedium txtWorkoutCounter = rootView.findViewById(id);
      if (txtWorkoutCounter == null) {
        break missingId;
      }

      // viewPageWorkouts is the last lookup, so a missing pager is reported only after every
      // earlier id has resolved.
      id = R.id.view_page_workouts;
      ViewPager viewPageWorkouts = rootView.findViewById(id);
      if (viewPageWorkouts == null) {
        break missingId;
      }

      // This is reached only when all 28 lookups succeeded. The cast then throws
      // ClassCastException if the given view is not a RelativeLayout.
      return new FragmentAthleteHomeBinding((RelativeLayout) rootView, btnAddWorkout,
          chartWeekProgress, daySelectorFriday, daySelectorMonday, daySelectorSaturday,
          daySelectorSunday, daySelectorThrusday, daySelectorTuesday, daySelectorWednesday,
          layoutChat, layoutDashboardCards, layoutNextCompetition, layoutNotification,
          layoutReportWorkouts, layoutTestUnitCards, layoutWeekEvents, listReportWorkouts,
          progressUploadsRunning, textWelcomeBack, txtChatCount, txtCompletedHours,
          txtCompletedWorkouts, txtNotifCount, txtUpcomingCompetitionDaysLeft, txtViewAllCalendar,
          txtWeekEventsCount, txtWorkoutCounter, viewPageWorkouts);
    }
    // id still holds the last value assigned, which is the first missing view. For example, if
    // layout_chat is absent, the message ends with id/layout_chat and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException even though nothing was dereferenced, so callers
    // that catch by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
