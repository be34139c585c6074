/*
 * Lets the user pick an exercise and hands it back to the calling activity as JSON in a "result"
 * extra. The list comes from the TempDataStore cache or, when the store asks for a refresh, from
 * DataService, which also refills the cache. onResume makes that choice each time the screen
 * returns. The search box filters the current adapter. Creating a new exercise in
 * AddNewExerciseActivity sends its result straight through to this activity's caller.
 */
package com.velsanor.athleteanalyzer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.ExerciseListAdapter;
import com.velsanor.athleteanalyzer.core.TempDataStore;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ExercisesListActivity extends AppCompatActivity {
    /**
     * Request code for AddNewExerciseActivity. A result arriving under it is forwarded unchanged
     * and ends this screen.
     */
    static final int SELECT_EXERCISE = 2403;
    private TextView btn_add_new_exercise;
    private List<ListExerciseApiModel> listExercises;
    private ListView list_exercises;
    private LinearLayout btn_back;
    private AppCompatActivity activity;
    private Context context;
    private ExerciseListAdapter exrListAdapter;
    private EditText edt_search_exercise;
    private TempDataStore tempDataStore;
    private SwipeRefreshLayout swipe_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        tempDataStore = TempDataStore.getInstance();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_exercises_list);
        context = this;
        PrefUtils.initPreference(this);

        // Only the cached list is read here. No adapter is attached until onResume, which runs
        // after onCreate.
        listExercises = tempDataStore.getExercises();

        swipe_layout = findViewById(R.id.swipe_layout);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadExercises();
                // The refresh indicator is cleared as soon as the request is issued, not in
                // onResponse.
                swipe_layout.setRefreshing(false);
            }
        });

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_add_new_exercise = findViewById(R.id.btn_add_new_exercise);
        btn_add_new_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newExrIntent =  new Intent(context, AddNewExerciseActivity.class);
                startActivityForResult(newExrIntent, SELECT_EXERCISE);
            }
        });

        edt_search_exercise = findViewById(R.id.edt_search_exercise);
        edt_search_exercise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable arg0) {
                // The adapter is still null if onResume took the load path and no response has
                // arrived yet.
                if(exrListAdapter != null) {
                    // The query is lowercased with the device's default locale before being passed
                    // to the adapter's filter.
                    exrListAdapter.filter(edt_search_exercise.getText().toString().toLowerCase(Locale
                            .getDefault()));
                }
            }
        });

        list_exercises = findViewById(R.id.list_exercises);
        list_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter, not from listExercises, so the position
                // matches the filtered rows on screen.
                ListExerciseApiModel item = (ListExerciseApiModel) parent.getAdapter().getItem(position);
                Intent resultIntent =  new Intent();
                resultIntent.putExtra("result", new Gson().toJson(item));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves this screen open, so the user can still pick an
        // existing exercise.
        if (resultCode == RESULT_OK) {
            if(requestCode == SELECT_EXERCISE) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", data.getStringExtra("result"));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, either a fresh load replaces everything or a new adapter is built from
        // the cached list. This also resets any filter typed earlier.
        if (tempDataStore.shouldLoadNewExercises()){
            loadExercises();
        } else  {
            listExercises = tempDataStore.getExercises();
            exrListAdapter = new ExerciseListAdapter(this, context, listExercises);
            list_exercises.setAdapter(exrListAdapter);
        }
    }

    /**
     * The response replaces listExercises, goes to TempDataStore, and becomes a new adapter. After
     * that, the same list object is sorted in place by name, ignoring case. For example, "bench",
     * "Back squat" and "Deadlift" become "Back squat", "bench", "Deadlift".
     */
    private void loadExercises(){
        DataService dataService = new DataService(this);
        dataService.listExercises(new DataResponse<List<ListExerciseApiModel>>() {
            @Override
            public void onResponse(List<ListExerciseApiModel> object) {
                listExercises = object;
                tempDataStore.setExercises(listExercises);
                exrListAdapter = new ExerciseListAdapter(activity, context, listExercises);
                list_exercises.setAdapter(exrListAdapter);
                Collections.sort(listExercises, new Comparator<ListExerciseApiModel>() {
                    @Override
                    public int compare(ListExerciseApiModel o1, ListExerciseApiModel o2) {
                        return o1.name.compareToIgnoreCase(o2.name);
                    }
                });
            }
        });
    }

}
