/*
 * The entry screen for new reports. It offers an unplanned workout report, a weight report and a
 * wellness report, and lists unplanned workouts still in progress from PersistentDataService for
 * the current user. loadUnplanned rebuilds that list from storage after creation, on every resume,
 * and whenever a reporting fragment or a row's dialog closes. Finishing a workout report, or
 * returning from the wellness screen, closes this activity. Expired entries are cleared before the
 * first load.
 */
package com.velsanor.athleteanalyzer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.fragments.workout.BaseWorkoutFragment;
import com.velsanor.athleteanalyzer.fragments.workout.ReportUnplannedFragment;
import com.velsanor.athleteanalyzer.model.storage.InProgressUnplannedWorkout;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.InProgressUnplannedView;

import java.util.List;

public class NewReportActivity extends AppCompatActivity {
    private Activity activity;
    private Context context;
    private LinearLayout btn_back;
    private TextView txt_new_report;
    private LinearLayout layout_unplanned_workouts;
    private LinearLayout layout_unplanned_workouts_list;
    private TextView btn_report_weight;
    private TextView btn_fill_in_wellness_report;

    ReportUnplannedFragment reportUnplannedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_workout_list);
        this.context = this;
        activity = this;

        PrefUtils.initPreference(this);

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        // This local shadows the activity field. The listeners created below capture this
        // NewReportActivity reference.
        final NewReportActivity activity = this;
        txt_new_report = findViewById(R.id.txt_new_report);
        txt_new_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed report ends the screen. Closing the fragment without reporting
                // reloads the list, so it shows whatever the fragment left in storage.
                reportUnplannedFragment = NavigationManager.showReportUnplanned(AppSession.getInstance().getCurrentUserId(), activity, getSupportFragmentManager(), new BaseWorkoutFragment.ReportedWorkoutListener() {
                    @Override
                    public void onReportedWorkout() {
                        finish();
                    }
                }, new BaseWorkoutFragment.ClosedListener() {
                    @Override
                    public void onClosed() {
                        loadUnplanned();
                    }
                });
            }
        });

        layout_unplanned_workouts = findViewById(R.id.layout_unplanned_workouts);
        layout_unplanned_workouts_list = findViewById(R.id.layout_unplanned_workouts_list);

        btn_report_weight = findViewById(R.id.btn_report_weight);
        btn_report_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavigationManager.showWeight(activity, AppSession.getInstance().getCurrentUserId(), true);
            }
        });

        btn_fill_in_wellness_report = findViewById(R.id.btn_fill_in_wellness_report);
        btn_fill_in_wellness_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WellnessReportActivity.class);
                // Request code 1 is the one onActivityResult matches to close this screen.
                startActivityForResult(intent, 1);
            }
        });

        PersistentDataService persistentDataService = new PersistentDataService(this);
        // Clearing expired entries first keeps them out of the first list build.
        persistentDataService.clearExpiredWorkoutsEvents();
        // onResume also calls loadUnplanned right after onCreate. Each call rebuilds from storage,
        // so at startup the list is simply built twice with the same rows.
        loadUnplanned();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUnplanned();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code, including a cancel from the wellness screen, finishes this activity.
        if(requestCode == 1) {
            finish();
        }
    }

    /**
     * Reads the current user's in-progress unplanned workouts and rebuilds one row per workout.
     * Each row has three actions: open it for reporting, delete it, or refresh when its own dialog
     * closes.
     */
    void loadUnplanned() {
        PersistentDataService persistentDataService = new PersistentDataService(this);
        List<InProgressUnplannedWorkout> listSortedByDate = persistentDataService.listInProgressUnplannedWorkoutList(AppSession.getInstance().getCurrentUserId());

        // With no workouts, the whole section is hidden. Old rows are not removed, but they sit
        // inside the hidden container.
        if(listSortedByDate.isEmpty()) {
            layout_unplanned_workouts.setVisibility(View.GONE);
        } else {
            layout_unplanned_workouts.setVisibility(View.VISIBLE);
            // Old rows are removed before adding, so repeated calls never duplicate entries.
            layout_unplanned_workouts_list.removeAllViews();
            for (final InProgressUnplannedWorkout w : listSortedByDate) {
                View v = InProgressUnplannedView.create(this,
                        getLayoutInflater(),
                        w,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reopens the reporting fragment with the stored workout, so its
                                // temporary id and saved data carry over.
                                NavigationManager.showReportUnplannedWithTempId(activity, getSupportFragmentManager(), w, new BaseWorkoutFragment.ReportedWorkoutListener() {
                                    @Override
                                    public void onReportedWorkout() {
                                        finish();
                                    }
                                }, new BaseWorkoutFragment.ClosedListener() {
                                    @Override
                                    public void onClosed() {
                                        loadUnplanned();
                                    }
                                });
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                PersistentDataService persistentDataService = new PersistentDataService(activity);
                                // The entry is deleted by its tempId. The following reload then
                                // drops its row.
                                persistentDataService.deleteInProgressUnplannedWorkout(w.tempId);
                                loadUnplanned();
                            }
                        },
                        new BaseWorkoutFragment.ClosedListener() {
                            @Override
                            public void onClosed() {
                                loadUnplanned();
                            }
                        });
                layout_unplanned_workouts_list.addView(v);
            }
        }
    }


}
