/*
 * Collects the fields of a new exercise and saves it through DataService. One shared dialog serves
 * every picker: a field click calls openDialog with a PICK_ code, which is stored as the tag of
 * the dialog's done button, and the done handler reads that tag to copy the chosen item into both
 * the field's text and tag and the exercise model. Units arrive asynchronously, while category
 * names are fetched on each click. createExercise checks the name and category, then on success
 * returns the saved exercise as JSON in the result intent, adds it to TempDataStore and finishes.
 */
package com.velsanor.athleteanalyzer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.adapter.SecondaryMuscleGroupListAdapter;
import com.velsanor.athleteanalyzer.core.TempDataStore;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.MuscleGroup;
import com.velsanor.athleteanalyzer.model.User;
import com.velsanor.athleteanalyzer.model.api.TrainingCategoryApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.UnitApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.utils.TypefaceUtils;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class AddNewExerciseActivity extends AppCompatActivity {
    private Context context;
    private User user;
    /**
     * These codes are only used as tags on the done button, where they select which branch of its
     * click handler runs.
     */
    private final int PICK_TRAINING_CATEGORY = 1;
    private final int PICK_MAIN_MUSCLE_GROUP = 2;
    private final int PICK_SECONDARY_MUSCLE_GROUP = 3;
    private final int PICK_TYPE_OF_EXERCISE = 4;
    private final int PICK_UNITS = 5;
    private EditText edt_name, edt_description, edt_link_to_exercise;
    private TextView txt_main_muscle_group, txt_secondary_muscle_group, btn_save_exercise, txt_units, txt_training_category, txt_dialog_done;
    private SecondaryMuscleGroupListAdapter smAdapter;
    private ListView list_secondary_mgroup;
    private NumberPicker picker_content;
    /**
     * Parallel lists: the same index gives a muscle group's name and its id, so one picker index
     * reads both.
     */
    private List<String> listMuscleGroup, listMuscleGroupId;
    private LinearLayout btn_back, layout_has_no_amount, layout_repetition_fields, layout_unit;
    private CheckBox check_has_no_amount;
    private RadioButton radio_repetitions, radio_time;
    private List<UnitApiModel> listUnits;
    private List<TrainingCategoryApiModel> listTrainingCategories;
    /**
     * Filled by the units callback; while it is still empty, a click on the units field opens
     * nothing.
     */
    private List<String> listUnitsNames = new LinkedList<>();
    /**
     * The model being built; dialogs, the checkbox and the radio buttons each write their part
     * into it before createExercise sends it.
     */
    private ListExerciseApiModel exercise = new ListExerciseApiModel();

    private NiftyDialogBuilder dialogBuilder;
    DataService dataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults of one set, one repetition and zero amount and time, in place before any
        // control can change them.
        exercise.set = 1;
        exercise.repetitions = 1;
        exercise.amount = 0.0;
        exercise.hours = 0;
        exercise.minutes = 0;
        exercise.seconds = 0;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_new_exercise);
        context = this;
        user = PrefUtils.getUserInfo();

        PrefUtils.initPreference(context);

        dataService = new DataService(context);

        // The done handler indexes this list with a picker position taken from
        // listTrainingCategoriesAsStrings, so both must list the categories in the same order.
        listTrainingCategories = dataService.listUserCategories();
        listMuscleGroup = CoreUtils.getMuscleGroup(context);
        listMuscleGroupId = CoreUtils.getMuscleGroupIds(context);


         // Runs asynchronously, so listUnits stays null until the response; the empty check on
         // listUnitsNames keeps the units picker closed until then.
         dataService.listUnits( new DataResponse<List<UnitApiModel>>() {
             @Override
             public void onResponse(List<UnitApiModel> response) {
                 listUnits = response;
                 for( UnitApiModel apiModel: listUnits) {
                     listUnitsNames.add(apiModel.name);
                 }
             }
         });

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // A single dialog instance is reused for every picker; its custom view holds both the
        // secondary checklist and the number picker, and openDialog shows one of them.
        dialogBuilder = NiftyDialogBuilder.getInstance(context);
        dialogBuilder.withTitle(null)
                .withMessage(null)
                .isCancelableOnTouchOutside(false)
                .withTitleColor(getResources().getColor(R.color.BtnNormal))
                .withDividerColor(getResources().getColor(R.color.colorPrimary))
                .withDialogColor(getResources().getColor(R.color.WhiteColor))
                .withEffect(Effectstype.SlideBottom)
                .withDuration(200)
                .setCustomView(R.layout.dialog_time_picker, context);

        // These views live in the dialog's custom view, so they are looked up through the dialog
        // rather than the activity.
        list_secondary_mgroup = (ListView) dialogBuilder.findViewById(R.id.list_secondary_mgroup);

        smAdapter = new SecondaryMuscleGroupListAdapter(context, listMuscleGroup, listMuscleGroupId);
        list_secondary_mgroup.setAdapter(smAdapter);


        picker_content = (NumberPicker) dialogBuilder.findViewById(R.id.picker_content);
        picker_content.setTypeface(TypefaceUtils.getRobotoRegular(context));

        txt_dialog_done = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_done);
        txt_dialog_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set by openDialog just before showing, so it always names the picker that is
                // open.
                int tag = (int) view.getTag();
                switch (tag) {
                    case PICK_TRAINING_CATEGORY:
                        // The picker value is an index from 0 to size minus 1 into the list passed
                        // to openDialog.
                        txt_training_category.setText(listTrainingCategories.get(picker_content.getValue()).name);
                        txt_training_category.setTag(listTrainingCategories.get(picker_content.getValue()).id);
                        exercise.trainingCategoryId = listTrainingCategories.get(picker_content.getValue()).id;
                        break;
                    case PICK_MAIN_MUSCLE_GROUP:
                        txt_main_muscle_group.setText(listMuscleGroup.get(picker_content.getValue()));
                        txt_main_muscle_group.setTag(listMuscleGroupId.get(picker_content.getValue()));
                        // Ids are held as strings and parsed here; a non-numeric id would make
                        // parseInt throw.
                        exercise.mainMuscleGroupId = Integer.parseInt(listMuscleGroupId.get(picker_content.getValue()));
                        break;
                    case PICK_SECONDARY_MUSCLE_GROUP:
                        // With selected groups named Chest and Back with ids "3" and "7", the text
                        // becomes "Chest, Back", the tag "[3,7]" and the model list [3, 7]; with
                        // none selected they become "", "[]" and an empty list.
                        StringBuilder mgBuilder = new StringBuilder();
                        JSONArray secondaryMuscleGroups = new JSONArray();
                        List<Integer> muscleGroupIds = new LinkedList<>();
                        for (MuscleGroup mGroup : smAdapter.getMuscleGroup()) {
                            if (mGroup.isGroupSelected()) {
                                // The first selected name starts the text and each later one is
                                // prefixed with a comma and space.
                                if (mgBuilder.length() == 0) {
                                    mgBuilder = new StringBuilder(mGroup.getGroupName());
                                } else {
                                    mgBuilder.append(", ").append(mGroup.getGroupName());
                                }
                                muscleGroupIds.add(Integer.parseInt(mGroup.getGroupId()));
                                secondaryMuscleGroups.put(Integer.parseInt(mGroup.getGroupId()));
                            }
                        }
                        txt_secondary_muscle_group.setText(mgBuilder.toString());
                        txt_secondary_muscle_group.setTag(secondaryMuscleGroups.toString());
                        exercise.secondaryMuscleGroups = muscleGroupIds;
                        break;

                    case PICK_UNITS:
                        UnitApiModel apiModel = listUnits.get(picker_content.getValue());
                        exercise.unitId = apiModel.id;
                        exercise.unitName = apiModel.name;
                        txt_units.setText(exercise.unitName);
                        txt_units.setTag(exercise.unitId);
                        break;
                }

                // Closes the dialog after every tag, including one that matches no case.
                dialogBuilder.cancel();
            }
        });

        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_description = (EditText) findViewById(R.id.edt_description);
        edt_link_to_exercise = (EditText) findViewById(R.id.edt_link_to_exercise);
        txt_training_category = (TextView) findViewById(R.id.txt_training_category);
        txt_training_category.setOnClickListener(clickIt);
        txt_main_muscle_group = (TextView) findViewById(R.id.txt_main_muscle_group);
        txt_main_muscle_group.setOnClickListener(clickIt);
        txt_secondary_muscle_group = (TextView) findViewById(R.id.txt_secondary_muscle_group);
        txt_secondary_muscle_group.setOnClickListener(clickIt);

        layout_repetition_fields = (LinearLayout) findViewById(R.id.layout_repetition_fields);
        radio_repetitions = (RadioButton) findViewById(R.id.radio_repetitions);
        radio_time = (RadioButton) findViewById(R.id.radio_time);

        // Acts only when the click leaves the button checked.
        View.OnClickListener radioClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                boolean checked = ((RadioButton) v).isChecked();
                // Check which radio button was clicked
                switch (v.getId()) {
                    case R.id.radio_repetitions:
                        if (checked)
                            setTypeRepetitions();
                        break;
                    case R.id.radio_time:
                        if (checked)
                            setTypeTime();
                        break;
                }
            }
        };

        radio_repetitions.setOnClickListener(radioClickListener);
        radio_time.setOnClickListener(radioClickListener);

        layout_unit = (LinearLayout) findViewById(R.id.layout_unit);
        txt_units = (TextView) findViewById(R.id.txt_units);
        txt_units.setOnClickListener(clickIt);
        btn_save_exercise = (TextView) findViewById(R.id.btn_save_exercise);
        btn_save_exercise.setOnClickListener(clickIt);

        check_has_no_amount = (CheckBox) findViewById(R.id.check_has_no_amount);
        layout_has_no_amount = (LinearLayout) findViewById(R.id.layout_has_no_amount);
        check_has_no_amount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking clears any chosen unit so it is not saved with the exercise; unchecking
                // leaves unitId at 0 until a unit is picked again.
                exercise.hasNoAmount = isChecked;
                if (isChecked) {
                    exercise.unitId = 0;
                    exercise.unitName = null;
                    AppUtils.collapse(layout_unit);
                } else {
                    AppUtils.expand(layout_unit);
                }
            }
        });

        // Starts in repetitions mode with its radio checked, so the model type and the controls
        // agree before any click.
        setTypeRepetitions();

    }

    /**
     * Only the type and visibility change; set and repetition values already in the model stay as
     * they were.
     */
    private void setTypeTime() {
        exercise.exerciseType = ListExerciseApiModel.EXERCISE_TYPE_TIME;
        layout_repetition_fields.setVisibility(View.GONE);
    }

    /**
     * Also checks the radio itself so it can be called at startup, not only from a radio click.
     */
    private void setTypeRepetitions () {
        exercise.exerciseType = ListExerciseApiModel.EXERCISE_TYPE_SET;
        radio_repetitions.setChecked(true);
        layout_repetition_fields.setVisibility(View.VISIBLE);
    }

    /**
     * For secondary muscle groups the checklist is shown and picker_content_data is not used; for
     * any other type the number picker is reset to span the given list, starting at its first
     * item.
     */
    public void openDialog(int type, String title, List<String> picker_content_data) {
        txt_dialog_done.setTag(type);
        if (type == PICK_SECONDARY_MUSCLE_GROUP) {
            list_secondary_mgroup.setVisibility(View.VISIBLE);
            picker_content.setVisibility(View.GONE);
        } else {
            list_secondary_mgroup.setVisibility(View.GONE);
            picker_content.setVisibility(View.VISIBLE);
            // Labels are cleared before the range changes so the previous label array never has to
            // fit the new range.
            picker_content.setDisplayedValues(null);
            picker_content.setMinValue(0);
            // An empty list would give a max of -1; categories and units are checked for emptiness
            // before this call, muscle groups are not.
            picker_content.setMaxValue(picker_content_data.size() - 1);
            picker_content.setValue(0);
            picker_content.setWrapSelectorWheel(false);
            picker_content.setDisplayedValues(picker_content_data.toArray(new String[picker_content_data.size()]));
        }

        dialogBuilder.withTitle(title)
                .show();
    }

    /**
     * Shared by every clickable form field and dispatched on view id.
     */
    private View.OnClickListener clickIt = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txt_training_category:
                    // Fetched again on each click; with no categories the dialog stays closed.
                    List<String> categoryNames = dataService.listTrainingCategoriesAsStrings();
                    if (categoryNames.isEmpty()) {
                        break;
                    }
                    openDialog(PICK_TRAINING_CATEGORY, getString(R.string.TrainingCategory), categoryNames);
                    break;

                case R.id.txt_main_muscle_group:
                    openDialog(PICK_MAIN_MUSCLE_GROUP, getString(R.string.MainMuscleGroup), listMuscleGroup);
                    break;

                case R.id.txt_secondary_muscle_group:
                    openDialog(PICK_SECONDARY_MUSCLE_GROUP, getString(R.string.SecondaryMuscleGroups), listMuscleGroup);
                    break;

                case R.id.txt_units:
                    if (listUnitsNames.isEmpty()) {
                        break;
                    }
                    openDialog(PICK_UNITS, getString(R.string.Unit), listUnitsNames);
                    break;

                case R.id.btn_save_exercise:
                    createExercise();
                    break;

            }
        }
    };

    /**
     * Reads the text fields into the model, then requires a name and a category before sending; no
     * other field is checked.
     */
    public void createExercise() {
        exercise.name = edt_name.getText().toString();
        exercise.comment = edt_description.getText().toString();
        exercise.link = edt_link_to_exercise.getText().toString();

        if (exercise.name.length() == 0) {
            MessageUtils.showFailureMessage(context, R.string.PleaseEnterAName);
            return;
        }

        // Only the done handler sets trainingCategoryId, so 0 means no category was picked.
        if (exercise.trainingCategoryId == 0) {
            MessageUtils.showFailureMessage(context, R.string.PleaseSelectCategory);
            return;
        }

        // On success the saved exercise goes back to the caller as JSON under "result" and into
        // the shared store before the activity closes.
        dataService.createExercise(exercise, new DataResponse<ListExerciseApiModel>() {
            @Override
            public void onResponse(ListExerciseApiModel response) {
                Intent intent = new Intent();
                intent.putExtra("result", new Gson().toJson(response));
                setResult(Activity.RESULT_OK,intent);
                TempDataStore.getInstance().addExercises(response);
                finish();
            }
        });

    }


}
