/*
 * Base screen for one calendar event, rebuilt from the "WorkoutData" intent extra with Gson. A
 * subclass sets layout_id before calling super.onCreate; the base then binds the shared views and
 * fills in the title, times and dates. Tapping the start or end fields chains a date picker into a
 * time picker. The chosen Calendar is kept in a field between the two callbacks, then sent to
 * DataService.moveEvent, and the screen closes. Deleting is confirmed in a dialog first and is
 * offered only when the device is online. Competition events ignore taps on the date fields.
 */
package com.velsanor.athleteanalyzer.activity.calendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.EventExerciseListAdapter;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.fragments.workout.ReportMissedFragment;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.MyListView;

import java.util.Calendar;

public class BaseViewEventActivity extends AppCompatActivity {
    /**
     * Parsed once in onCreate. Every listener and subclass reads this same instance.
     */
    protected EventApiModel event;
    protected Context context;

    // region Views
    protected LinearLayout layout_workout_date_time;
    protected TextView txt_workout_name,
            txt_workout_time_start, txt_workout_time_end,  txt_workout_time_middle,
            txt_workout_date_start, txt_workout_date_end, txt_workout_date_middle;

    protected  LinearLayout layout_workout_header; protected TextView txt_workout_back_button;
    protected EditText edt_comment;
    protected TextView txt_workout_description;
    protected LinearLayout layout_workout_exercise_list;
    protected TextView txt_link;
    protected ImageView img_workout_type;
    protected ImageView image_boydmap;
    protected TextView toggle_description;

    protected LinearLayout layout_report_workout; protected LinearLayout btn_back;
    protected FrameLayout layout_workout_status_stamp;
    protected ImageView image_workout_stamp_completed; protected ImageView image_workout_stamp_missed;
    protected TextView btn_done, btn_missed,
            btn_view_on_web;

    protected ScrollView workout_content;

    protected LinearLayout layout_exercise_list; protected MyListView list_event_exercises;
    protected EventExerciseListAdapter adapter;

    protected ImageView btn_del_workout;

    // endregion

    protected int layout_id = 0;

    protected ReportMissedFragment reportMissedFragment;

    protected Boolean isShowingFullDescription = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // layout_id is still 0 unless the subclass assigned it before calling super.onCreate, as
        // ViewEventActivity does.
        setContentView(layout_id);

        context = this;

        PrefUtils.initPreference(this);

        layout_workout_date_time = findViewById(R.id.layout_workout_date_time);


        layout_workout_header = findViewById(R.id.layout_workout_header);

        txt_workout_back_button = findViewById(R.id.txt_workout_back_button);
        workout_content = findViewById(R.id.scroll_workout_content);
        layout_exercise_list = findViewById(R.id.layout_exercise_list);

        // The extra holds the event as JSON. The result must not be null, because populateViews
        // reads its fields at the end of this method.
        String workout = getIntent().getStringExtra("WorkoutData");
        Gson gson = new Gson();
        event = gson.fromJson(workout, EventApiModel.class);

        btn_back = findViewById(R.id.btn_back);
        // One shared listener handles both back and delete, choosing the action by view id.
        btn_back.setOnClickListener(clickIt);


        layout_report_workout = findViewById(R.id.layout_report_workout);
        layout_workout_status_stamp = findViewById(R.id.layout_workout_status_stamp);
        image_workout_stamp_completed = findViewById(R.id.image_workout_stamp_completed);
        image_workout_stamp_missed = findViewById(R.id.image_workout_stamp_missed);




        txt_workout_name = findViewById(R.id.txt_workout_name);
        txt_workout_time_start = findViewById(R.id.txt_workout_time_start);
        txt_workout_time_middle = findViewById(R.id.txt_workout_time_middle);
        txt_workout_time_end = findViewById(R.id.txt_workout_time_end);
        txt_workout_date_start = findViewById(R.id.txt_workout_date_start);
        txt_workout_date_middle = findViewById(R.id.txt_workout_date_middle);
        txt_workout_date_end = findViewById(R.id.txt_workout_date_end);

        btn_del_workout = findViewById(R.id.btn_del_workout);

        // Runs last in the base onCreate, so a subclass can overwrite any text or visibility set
        // here once super.onCreate returns.
        populateViews();
    }

    /**
     * Protected so a subclass can extend it.
     */
    protected void populateViews() {
        txt_workout_name.setText(event.title);

        txt_workout_time_start.setText(event.getStartTimeFormatted(this));
        txt_workout_time_end.setText(event.getEndTimeFormatted(this));
        txt_workout_date_start.setText(event.getStartDateFormatted(this));
        txt_workout_date_end.setText(event.getEndDateFormatted(this));

        // The start date and start time fields share this listener. Either one opens the date
        // picker first, which then leads to the time picker.
        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Competition events cannot be moved from this screen, so the tap does nothing.
                if (event.eventType == EventApiModel.TYPE_COMPETITION) return;
                openDatePicker();
            }
        };

        txt_workout_date_start.setOnClickListener(o);
        txt_workout_time_start.setOnClickListener(o);


        txt_workout_date_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (event.eventType == EventApiModel.TYPE_COMPETITION) return;
                openEndDatePicker();
            }
        });

        // Only special events show a date range. Other types show the start date alone, with the
        // separator and end date hidden.
        if (event.eventType == EventApiModel.TYPE_SPECIAL) {
            txt_workout_date_middle.setVisibility(View.VISIBLE);
            txt_workout_date_end.setVisibility(View.VISIBLE);
        }
        else {
            txt_workout_date_middle.setVisibility(View.GONE);
            txt_workout_date_end.setVisibility(View.GONE);
        }


        btn_del_workout.setOnClickListener(clickIt);


    }

    /**
     * Created when the instance is constructed, so it already exists when onCreate attaches it to
     * btn_back.
     */
    private View.OnClickListener clickIt = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();

            if (id == R.id.btn_back) {
                onBackPressed();
            }
            else if (id == R.id.btn_del_workout) {
                // Connectivity is checked before the confirm dialog appears. When offline, only a
                // message is shown and nothing is deleted.
                if (AppUtils.isInternetAvailable(context)) {
                    // Show Confirm Dialog
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.Delete)
                            .setMessage(R.string.ConfirmDeleteEvent)
                            .setIcon(R.drawable.ic_option_delete)
                            .setPositiveButton(R.string.Yes,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            deleteEvent();
                                        }
                                    }
                            )
                            .setNegativeButton(android.R.string.no, null).show();
                }
                else {
                    MessageUtils.showNoInternetAvailable(context);
                }
            }
        }
    };

    /**
     * The screen closes only inside onResponse. If DataService never calls back, the screen stays
     * open.
     */
    private void deleteEvent() {
        final DataService dataService = new DataService(context);

        dataService.deleteEvent(event.eventId, new EmptyResponse() {
            @Override
            public void onResponse() {
                finish();
            }
        });
    }

    /**
     * Holds the chosen end date between the date callback and the time callback.
     */
    Calendar newEndDate;
    public void openEndDatePicker() {

        // Seeded from the event's current end, so the pickers open on the existing value.
        newEndDate = event.getEndCalendar();

        DatePickerDialog datePcikerDialog = new DatePickerDialog(context,
                R.style.DateTimePickerDialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker and Calendar both count months from zero, so the value is
                        // passed as is. March arrives as 2, which equals Calendar.MARCH.
                        newEndDate.set(Calendar.YEAR, year);
                        newEndDate.set(Calendar.MONTH, monthOfYear);
                        newEndDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // The time picker opens only after a date is set. Cancelling the date
                        // dialog sends no move request.
                        openEndTimePicker();
                    }
                },
                newEndDate.get(Calendar.YEAR), newEndDate.get(Calendar.MONTH), newEndDate.get(Calendar.DAY_OF_MONTH));

        datePcikerDialog.setTitle(getString(R.string.End));
        datePcikerDialog.show();
    }

    public void openEndTimePicker() {
        TimePickerDialog timePcikerDialog = new TimePickerDialog(context,
                R.style.DateTimePickerDialog,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Only the hour and minute change here. Seconds and milliseconds keep the
                        // values from the seeded calendar.
                        newEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        newEndDate.set(Calendar.MINUTE, minute);

                        DataService dataService = new DataService(context);
                        // The end move sends the event's current start together with the new end.
                        // The start move below uses an overload that takes only the new start.
                        dataService.moveEvent(event.eventId, event.getStartDate(), newEndDate.getTime(), new EmptyResponse() {
                            @Override
                            public void onResponse() {
                                finish();
                            }
                        });
                    }
                },
                newEndDate.get(Calendar.HOUR_OF_DAY), newEndDate.get(Calendar.MINUTE),
                DateUtils.use24Format(context));
        timePcikerDialog.setTitle(R.string.End);
        timePcikerDialog.show();
    }

    /**
     * Holds the chosen start date between the date callback and the time callback.
     */
    Calendar newStartDate;
    public void openDatePicker() {

        // Seeded from the event's current start, so the pickers open on the existing value.
        newStartDate = event.getStartCalendar();

        DatePickerDialog datePcikerDialog = new DatePickerDialog(context,
                R.style.DateTimePickerDialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        newStartDate.set(Calendar.YEAR, year);
                        newStartDate.set(Calendar.MONTH, monthOfYear);
                        newStartDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        openTimePicker();
                    }
                },
                newStartDate.get(Calendar.YEAR), newStartDate.get(Calendar.MONTH), newStartDate.get(Calendar.DAY_OF_MONTH));

        datePcikerDialog.setTitle(getString(R.string.Date));
        datePcikerDialog.show();
    }

    public void openTimePicker() {
        TimePickerDialog timePcikerDialog = new TimePickerDialog(context,
                R.style.DateTimePickerDialog,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        newStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        newStartDate.set(Calendar.MINUTE, minute);

                        DataService dataService = new DataService(context);
                        // Sends only the new start time. What happens to the end time is decided
                        // inside DataService.
                        dataService.moveEvent(event.eventId, newStartDate.getTime(), new EmptyResponse() {
                            @Override
                            public void onResponse() {
                                finish();
                            }
                        });
                    }
                },
                newStartDate.get(Calendar.HOUR_OF_DAY), newStartDate.get(Calendar.MINUTE),
                DateUtils.use24Format(context));
        // Both start pickers use the "Date" title, while the end pickers use "End".
        timePcikerDialog.setTitle(getString(R.string.Date));
        timePcikerDialog.show();
    }

    /**
     * Lets anonymous listeners, including those in subclasses, pass this screen where an Activity
     * is required.
     */
    protected Activity getActivity() {
        return this;
    }
}
