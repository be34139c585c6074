/*
 * Bottom sheet that lists unscheduled week events; tapping one opens a date picker, then a time
 * picker, then sends the chosen moment to DataService.placeWeekEvent. The list must be given
 * through setEvents and the listener through setOnPlacedListner before placement, since onResponse
 * calls the listener directly. onCreateView keeps the inflater and calls renderEvents, which
 * rebuilds every row from events. After a successful placement, the listener is told and the event
 * is removed from the same list, which is then drawn again.
 */
package com.velsanor.athleteanalyzer.fragments.calendar;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.model.api.calendar.WeekEventApiModel;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.TextUtils;

import java.util.Calendar;
import java.util.List;

public class PlaceWeekEventFragment extends BottomSheetDialogFragment {

    /**
     * List shown by the sheet; placed events are removed from it in place.
     */
    List<WeekEventApiModel> events;
    EventPlacedListener callback;

    LinearLayout layout_week_events;
    /**
     * Kept so that renderEvents can inflate rows again after onCreateView has returned.
     */
    LayoutInflater inflater;
    TextView txt_empty;

    public void setEvents(List<WeekEventApiModel> events) {
        this.events = events;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_week_event, container, false);

        layout_week_events = (LinearLayout) view.findViewById(R.id.layout_week_events);
        txt_empty = (TextView) view.findViewById(R.id.txt_empty);
        this.inflater = inflater;

        renderEvents();

        return view;
    }

    @SuppressLint("InflateParams")
    protected void renderEvents(){
        // Removing old rows first lets renderEvents run again without duplicating them.
        layout_week_events.removeAllViews();
        if (events != null && events.size() > 0) {
            txt_empty.setVisibility(View.GONE);

            for (final WeekEventApiModel we : events) {
                View view = inflater.inflate(R.layout.item_week_event, null);

                TextView txtName = (TextView) view.findViewById(R.id.txt_workout_name);
                TextView txtInfo = (TextView) view.findViewById(R.id.txt_workout_info);
                ImageView imageCategory = (ImageView) view.findViewById(R.id.image_workout_category);

                txtName.setText(we.title);
                // workoutLength is multiplied by 60 before formatting, so 45 is passed as 2700.
                txtInfo.setText(we.workout.category + ", " + TextUtils.formatDuration(getContext(), we.workoutLength * 60) + ", " + TextUtils.getRpeName(getContext(), we.expectedRpe));
                imageCategory.setImageResource(CoreUtils.getTrainingIconByCatId(we.trainingCategoryId));

                layout_week_events.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDatePicker(we);
                    }
                });
            }
        }else{
            txt_empty.setVisibility(View.VISIBLE);
        }
    }

    private void openDatePicker(final WeekEventApiModel we) {
        // Starts at the current moment, so the picker opens on today and the time picker on the
        // current hour and minute.
        final Calendar currStart = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DateTimePickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The picker's 0-based month matches Calendar.MONTH, so it is stored unchanged.
                currStart.set(Calendar.YEAR, year);
                currStart.set(Calendar.MONTH, monthOfYear);
                currStart.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                openTimePicker(we, currStart);
            }
        }, currStart.get(Calendar.YEAR), currStart.get(Calendar.MONTH), currStart.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setTitle(getString(R.string.Date));
        datePickerDialog.show();
    }

    private void openTimePicker(final WeekEventApiModel we, final Calendar date) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), R.style.DateTimePickerDialog, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only hour and minute are replaced; seconds and milliseconds stay those of when
                // the date picker opened.
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);

                placeWeekEvent(we, date);
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), DateUtils.use24Format(getContext()));

        timePickerDialog.setTitle(getString(R.string.Time));
        timePickerDialog.show();
    }

    private void placeWeekEvent(final WeekEventApiModel we, Calendar date){
        DataService dataService = new DataService(getContext());
        dataService.placeWeekEvent(we.weekEventId, date.getTime(), new EmptyResponse() {
            @Override
            public void onResponse() {
                // The listener fires before the activity check, so the owner is notified even if
                // the sheet has lost its activity.
                callback.onEventPlaced();
                if (getActivity() == null)
                    return;
                // The list and row changes are posted to the UI thread through runOnUiThread.
                getActivity().runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // we is the same object taken from events in renderEvents, so remove finds
                        // and drops it.
                        events.remove(we);
                        renderEvents();
                    }
                });
            }
        });
    }

    public void setOnPlacedListner(EventPlacedListener callback){
        this.callback = callback;
    }

    private void sendReport(){

    }

    /**
     * Called once for each placement that the server accepts.
     */
    public interface EventPlacedListener{
        void onEventPlaced();
    }
}
