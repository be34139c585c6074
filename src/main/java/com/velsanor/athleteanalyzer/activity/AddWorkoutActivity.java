/*
 * Lets the user pick a workout from a searchable list, then a date and a time, and adds that
 * workout to a calendar through DataService before closing. The list comes from TempDataStore,
 * which is refilled from DataService when shouldLoadNewWorkouts says so; pulling to refresh
 * expires it first. The date shown first in the pickers comes from an intent extra parsed with
 * PARAM_DATE_PATTERN, or the current time when the extra is missing or empty.
 */
package com.velsanor.athleteanalyzer.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.WorkoutListAdapter;
import com.velsanor.athleteanalyzer.core.TempDataStore;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.EmptyResponse;
import com.velsanor.athleteanalyzer.model.User;
import com.velsanor.athleteanalyzer.model.api.workout.ListWorkoutApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AddWorkoutActivity extends AppCompatActivity {
    /**
     * Intent extra keys; a PARAM_DATE value must match PARAM_DATE_PATTERN, which is precise to the
     * minute.
     */
    public static final String PARAM_DATE = "extraDate";
    public static final String PARAM_CALENDAR_ID = "extraCalendarId";
    public static final String PARAM_DATE_PATTERN = "yyyy-MM-dd HH:mm";

    private EditText edt_search_workout;
    ListView list_workouts;
    private WorkoutListAdapter workoutListAdapter;
    SwipeRefreshLayout layout_swipe;

    private List<ListWorkoutApiModel> workouts = new LinkedList<>();
    private Context context;
    TempDataStore dataStore;
    private User selUser;
    private String selDate, selTime;

    private Date date;
    private int calendarId;
    private String From;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_workout);

        dataStore = TempDataStore.getInstance();
        context = this;

        layout_swipe = findViewById(R.id.layout_swipe);
        layout_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; expiring the cache makes the next loadData fetch
                // from DataService.
                layout_swipe.setRefreshing(false);
                dataStore.expireWorkouts();
                loadData();
            }
        });

        // Defaults to 0 when the caller passes no calendar id.
        calendarId = getIntent().getIntExtra(PARAM_CALENDAR_ID, 0);
        String dateString = getIntent().getStringExtra(PARAM_DATE);
        if (dateString != null && !dateString.isEmpty()) {
            date = DateUtils.stringToDate(PARAM_DATE_PATTERN, dateString);
        } else {
            date = new Date();
        }


        LinearLayout btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        edt_search_workout = (EditText) findViewById(R.id.edt_search_workout);
        list_workouts = (ListView) findViewById(R.id.list_workouts);
        list_workouts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ListWorkoutApiModel workout = (ListWorkoutApiModel) adapterView.getAdapter().getItem(position);
                openDatePicker(workout);
            }
        });

        edt_search_workout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The adapter is null until the first load, so typing before that filters nothing;
                // the text is lowercased with the default locale before filtering.
                if (workoutListAdapter != null) {
                    workoutListAdapter.filter(edt_search_workout.getText().toString().toLowerCase(Locale.getDefault()));
                }
            }
        });

        loadData();

    }

    /**
     * Uses the cached workouts when the store says they are current, otherwise fetches, stores and
     * then shows them.
     */
    protected void loadData() {
        if (dataStore.shouldLoadNewWorkouts()) {
            DataResponse<List<ListWorkoutApiModel>> response = new DataResponse<List<ListWorkoutApiModel>>() {
                @Override
                public void onResponse(List<ListWorkoutApiModel> response) {
                    dataStore.setWorkouts(response);
                    loadWorkoutsFromStore(dataStore);
                }
            };
            new DataService(this).listWorkouts(response);
        } else {
            loadWorkoutsFromStore(dataStore);
        }
    }




    /**
     * A new adapter is built on each load, so text already in the search box is not applied to it
     * until the text changes again.
     */
    protected void loadWorkoutsFromStore(TempDataStore dataStore) {
        workouts = dataStore.getWorkouts();
        workoutListAdapter = new WorkoutListAdapter(context, workouts);
        list_workouts.setAdapter(workoutListAdapter);

    }

    public void openDatePicker(final ListWorkoutApiModel workout) {

        // One Calendar is carried through both pickers, starting from the intent's date; months
        // are zero-based both when read and when set.
        final Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                openTimePicker(workout, selectedDate);
            }
        }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE)).show();

    }

    /**
     * Only hour and minute are replaced, so seconds and milliseconds stay from the starting date,
     * for example those of the current time when no date extra was passed.
     */
    public void openTimePicker(final ListWorkoutApiModel workout, final Calendar selectedDate) {

        new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        selectedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        selectedDate.set(Calendar.MINUTE, minute);

                        addWorkout(workout, selectedDate.getTime());
                    }
                }, selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE),
                DateUtils.use24Format(context)
        ).show();

    }

    /**
     * The activity closes only when the add succeeds; nothing here handles a failure.
     */
    private void addWorkout(ListWorkoutApiModel workout, Date selectedDate) {
        EmptyResponse emptyResponse = new EmptyResponse() {
            @Override
            public void onResponse() {
                finish();
            }
        };

        new DataService(context).addWorkout(workout.workoutId, calendarId, selectedDate, emptyResponse);
    }

}
