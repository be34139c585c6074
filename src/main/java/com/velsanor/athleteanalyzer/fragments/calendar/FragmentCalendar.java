/*
 * Hosts the calendar screen, with week and month calendar tabs in a ViewPager. The athlete id and
 * start date are passed down to the child fragments when they are built, and setAthleteId forwards
 * later changes. The month title is set on demand through setTitle. openDialog offers two actions
 * for a chosen date and time: reporting an unplanned training or adding a workout.
 */
package com.velsanor.athleteanalyzer.fragments.calendar;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.ViewPagerAdapter;
import com.velsanor.athleteanalyzer.fragments.workout.BaseWorkoutFragment;
import com.velsanor.athleteanalyzer.fragments.workout.ReportUnplannedFragment;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomTabLayout;

import java.util.Calendar;
import java.util.Date;

public class FragmentCalendar extends Fragment {
    FragmentCalendarWeek fragmentCalendarWeek;
    FragmentCalendarMonth fragmentCalendarMonth;
    ReportUnplannedFragment reportUnplannedFragment;

    /**
     * Defaults to the moment the fragment object is created; setStartDate only affects the week
     * tab if called before onCreateView.
     */
    Date startDate = Calendar.getInstance().getTime();
    private TextView txt_current_calendar_date;
    /**
     * Stored so that child fragments created in onCreateView receive it, even when set before the
     * view exists.
     */
    protected int athleteId;
    protected int calendarId;

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout params from the pager's container are not applied
        // to the root view.
        View rootView = inflater.inflate(R.layout.fragment_calendar, null);
        // Marks the calendar entry (index 1) in MainActivity's bottom bar; other host activities
        // are left unchanged.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).changeBottomIcon(1);
        PrefUtils.initPreference(getActivity());
        txt_current_calendar_date = rootView.findViewById(R.id.txt_current_calendar_date);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Tabs appear in the order added, week then month; only the week fragment receives the
        // start date.
        fragmentCalendarWeek = new FragmentCalendarWeek();
        fragmentCalendarWeek.setAthleteId(athleteId);
        fragmentCalendarWeek.setStartDate(startDate);
        adapter.addFrag(fragmentCalendarWeek, getString(R.string.Week));
        fragmentCalendarMonth = new FragmentCalendarMonth();
        adapter.addFrag(fragmentCalendarMonth, getString(R.string.Month));
        fragmentCalendarMonth.setAthleteId(athleteId);

        ViewPager pagerCalendarTypes = rootView.findViewById(R.id.pager_calendar_types);
        pagerCalendarTypes.setAdapter(adapter);
        CustomTabLayout tab_calendar_types = rootView.findViewById(R.id.tab_calendar_types);
        tab_calendar_types.setupWithViewPager(pagerCalendarTypes);
        return rootView;
    }

    /**
     * Shows just the month name, e.g. a date in March gives "March"; it needs onCreateView to have
     * run, since the text view is looked up there.
     */
    public void setTitle(Date date) {
        String dateString = DateUtils.dateToString("MMMM", date);
        txt_current_calendar_date.setText(dateString);
    }

    /**
     * Forwards the athlete id to child fragments that already exist; calendarId is only stored,
     * for the add-workout action in openDialog.
     */
    public void setAthleteId(int athleteId, int calendarId) {
        this.athleteId = athleteId;
        this.calendarId = calendarId;
        if (fragmentCalendarMonth != null) {
            fragmentCalendarMonth.setAthleteId(athleteId);
        }
        if (fragmentCalendarWeek != null) {
            fragmentCalendarWeek.setAthleteId(athleteId);
        }
    }

    public void openDialog(final String dialogTitle, final Date selEventDate) {
        // Returns early while a report-unplanned sheet is still showing, so two report flows are
        // never stacked.
        if (reportUnplannedFragment != null && reportUnplannedFragment.isVisible())
            return;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_report_training_plan_workout);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView txt_dialog_date = dialog.findViewById(R.id.txt_dialog_date);
        // Formats as year-month-day then time, e.g. 2 March at 14:05 gives "yyyy-MM-dd : HH:mm"
        // rendered with those values.
        String selectedDate = DateUtils.dateToString("yyyy-MM-dd : HH:mm", selEventDate);
        txt_dialog_date.setText(selectedDate);
        LinearLayout layout_training = dialog.findViewById(R.id.layout_training);
        // Closes this dialog and the month view's bottom sheet before opening the report flow;
        // after a successful report the week events reload and the report sheet is dismissed.
        layout_training.setOnClickListener(view -> {
            dialog.dismiss();
            fragmentCalendarMonth.dismissBottomSheet();
            reportUnplannedFragment = NavigationManager.showReportUnplanned(athleteId, getActivity(), getFragmentManager(), selEventDate, new BaseWorkoutFragment.ReportedWorkoutListener() {
                @Override
                public void onReportedWorkout() {
                    fragmentCalendarWeek.loadEvents();
                    reportUnplannedFragment.dismiss(false);
                }
            }, null);
        });
        LinearLayout layout_workout = dialog.findViewById(R.id.layout_workout);
        // Also closes the dialog and month bottom sheet, then opens the add-workout screen for the
        // same date and stored calendar id.
        layout_workout.setOnClickListener(view -> {
            dialog.dismiss();
            fragmentCalendarMonth.dismissBottomSheet();
            NavigationManager.showAddWorkout(getActivity(), selEventDate, calendarId);
        });
    }
}
