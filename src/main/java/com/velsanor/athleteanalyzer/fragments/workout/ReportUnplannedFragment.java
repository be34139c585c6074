/*
 * Reports a workout that has no planned event, on top of the shared reporting screen in
 * `BaseWorkoutFragment`. Call either `setDateAndUser` for a new report or `loadInProgress` to
 * resume a saved draft before the view is created, because `onCreateView` reads `reportWorkout`
 * and `isLoadInProgress`. The view adds a training-category picker dialog, a save-for-later switch
 * and a name field. Changes made through them are written into `reportWorkout` and persisted with
 * `saveProgress`. `saveReport` validates the report and sends it. On success it deletes the stored
 * draft keyed by `tempId`, then either shows the workout effects to athletes or notifies the
 * callback and closes.
 */
package com.velsanor.athleteanalyzer.fragments.workout;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.model.api.TrainingCategoryApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.model.storage.InProgressUnplannedWorkout;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.TypefaceUtils;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

public class ReportUnplannedFragment extends BaseWorkoutFragment {

    /**
     * Created in `onCreateView`. It supplies the category lists and sends the final report.
     */
    DataService dataService;
    private NiftyDialogBuilder dialogBuilder;
    /**
     * Shared by `openDialog`, which fills it, and the done button, which reads its value as an
     * index into `listTrainingCategories`.
     */
    private NumberPicker picker_content;
    private TextView txt_dialog_done;
    /**
     * The done handler indexes this list with the picker value, while `openDialog` is filled from
     * `listTrainingCategoriesAsStrings`. The two lists must therefore have the same length and
     * order.
     */
    private List<TrainingCategoryApiModel> listTrainingCategories;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        dataService = new DataService(context);
        listTrainingCategories = dataService.listUserCategories();

        // A single dialog is configured once with the picker layout. `openDialog` reuses it and
        // only changes the title before showing it.
        dialogBuilder=NiftyDialogBuilder.getInstance(context);
        dialogBuilder.withTitle(null).
                withMessage(null).
                isCancelableOnTouchOutside(false).
                withTitleColor(getResources().getColor(R.color.BtnNormal)).
                withDividerColor(getResources().getColor(R.color.colorPrimary)).
                withDialogColor(getResources().getColor(R.color.WhiteColor)).
                withEffect(Effectstype.SlideBottom).
                withDuration(200).
                setCustomView(R.layout.dialog_time_picker,context);

        picker_content= (NumberPicker) dialogBuilder.findViewById(R.id.picker_content);
        picker_content.setTypeface(TypefaceUtils.getRobotoRegular(context));

        // Only this fragment shows the category row and the save-for-later controls of the shared
        // layout.
        layout_training_category.setVisibility(View.VISIBLE);
        txt_training_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(getString(R.string.TrainingCategory), dataService.listTrainingCategoriesAsStrings());
            }
        });

        layout_save_for_later_controls.setVisibility(View.VISIBLE);

        txt_dialog_done = (TextView) dialogBuilder.findViewById(R.id.txt_dialog_done);
        txt_dialog_done.setText(R.string.Ok);
        txt_dialog_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker value n selects the (n+1)-th category, so value 2 picks the third. Its
                // name is shown, and its id is kept both in the tag and in the report before the
                // draft is saved.
                txt_training_category.setText(listTrainingCategories.get(picker_content.getValue()).name);
                txt_training_category.setTag(listTrainingCategories.get(picker_content.getValue()).id);
                reportWorkout.trainingCategoryId = listTrainingCategories.get(picker_content.getValue()).id;
                saveProgress();
                dialogBuilder.cancel();
            }
        });

        btn_save_report_workout.setText(R.string.Save);
        btn_save_report_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReport();
            }
        });


        // When resuming a draft, the stored category id is looked up again. If it no longer
        // exists, it is reset to 0 so that `saveReport` asks for a category.
        if (isLoadInProgress) {
            if (reportWorkout.trainingCategoryId > 0) {
                TrainingCategoryApiModel category = new DataService(context).getTrainingCategoryById(reportWorkout.trainingCategoryId);
                if (category != null) {
                    txt_training_category.setText(category.name);
                    txt_training_category.setTag(category.id);
                } else {
                    reportWorkout.trainingCategoryId = 0;
                }
            }

            // Restored before the switch listener is attached below, so this `setChecked` call
            // does not trigger `saveProgress` or a layout change.
            if (reportWorkout.saveForLater) {
                switch_add_to_bank.setChecked(true);
                layout_save_name.setVisibility(View.VISIBLE);
                edit_workout_name.setText(reportWorkout.name);
            }
        }

        switch_add_to_bank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveProgress();

                if (isChecked) {
                    reportWorkout.saveForLater = true;
                    layout_save_name.setVisibility(View.VISIBLE);
                } else {
                    reportWorkout.saveForLater = false;
                    layout_save_name.setVisibility(View.GONE);
                }
            }
        });

        // The name is copied into the report on any editor action and on every focus change in
        // either direction. Returning true consumes the editor action.
        edit_workout_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                reportWorkout.name = v.getText().toString();
                saveProgress();
                return true;
            }
        });

        edit_workout_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                reportWorkout.name = edit_workout_name.getText().toString();
                saveProgress();
            }
        });

        return view;
    }


    /**
     * Starts a new report. `tempId` is the current time in milliseconds and keys the persisted
     * draft that `saveReport` deletes after a successful send.
     */
    public void setDateAndUser(Date d, int userId) {
        isReportUnplanned = true;
        reportWorkout = new ReportWorkoutApiModel(userId, d);
        tempId = new Date().getTime();
        workoutExercises = new LinkedList<>();
    }

    /**
     * Reuses the draft's `tempId`, so progress saved later and the delete after sending both refer
     * to the same stored entry. Each saved exercise is matched to the first entry in
     * `allExercises` with the same `exerciseId`.
     */
    public void loadInProgress(InProgressUnplannedWorkout inProgress, List<ListExerciseApiModel> allExercises) {
        isReportUnplanned = true;
        isLoadInProgress = true;
        tempId = inProgress.tempId;
        workoutExercises = new LinkedList<>();
        reportWorkout = inProgress.reportWorkout;

        // Exercises that no longer exist are dropped from the saved report
        List<ReportExerciseApiModel> deleteFromReport = new LinkedList<>();

        if (!inProgress.reportWorkout.exercises.isEmpty()) {
            for (ReportExerciseApiModel reportEx : inProgress.reportWorkout.exercises) {
                Optional<ListExerciseApiModel> ex = allExercises.stream().filter(p -> p.exerciseId == reportEx.exerciseId).findFirst();
                if (ex.isPresent()) {
                    WorkoutExerciseApiModel workoutEx = new WorkoutExerciseApiModel(ex.get(), true);
                    workoutExercises.add(workoutEx);
                } else {
                    deleteFromReport.add(reportEx);
                }
            }
        }

        // Removal happens after the loop because removing from the list being iterated would throw
        // `ConcurrentModificationException`. `reportWorkout` is this same object, so the report in
        // use loses these exercises too.
        if (!deleteFromReport.isEmpty()) {
            for (ReportExerciseApiModel toRemove : deleteFromReport) {
                inProgress.reportWorkout.exercises.remove(toRemove);
            }
        }
    }

    /**
     * Saves the draft first, so input is kept even when a check fails or there is no connection.
     * The checks run in this order: internet, exercises, category, name when saving for later, RPE
     * touched, duration above zero. The first failing check shows a message and stops.
     */
    private void saveReport() {
        CoreUtils.hideKeyboard(getActivity());
        saveProgress();

        if (!AppUtils.isInternetAvailable(context)) {
            MessageUtils.showNoInternetAvailableDialog(context);
            return;
        }

        if (!validateExercises()) {
            return;
        }

        if (reportWorkout.trainingCategoryId == 0) {
            showWorkoutDetails();
            MessageUtils.showFailureDialog(context, R.string.PleaseSelectCategory);
            return;
        }

        if (reportWorkout.saveForLater && edit_workout_name.getText().toString().length() == 0) {
            showWorkoutDetails();
            MessageUtils.showFailureDialog(context, R.string.PleaseEnterAName);
        } else if (rpeUntouched) {
            showWorkoutDetails();
            txt_rpe_label.setTextColor(getResources().getColor(R.color.Danger));
            MessageUtils.showFailureDialog(context, R.string.ReportWorkoutRateRPEError);
        } else if (reportWorkout.getDurationSeconds() <= 0) {
            showWorkoutDetails();
            MessageUtils.showFailureDialog(context, R.string.PleaseSelectAValidDuration);
        } else {
            // Takes the name from the field at send time, whether or not the workout is saved for
            // later.
            reportWorkout.name = edit_workout_name.getText().toString();

            boolean isAthlete = AppSession.getInstance().getCurrentUser().isAthlete();

            if (isAthlete) {
                showSplash(reportWorkout.name);
            }

            // On success the draft is deleted before the result is shown. On error only the splash
            // is hidden, and the draft stays stored.
            dataService.reportUnplannedWorkout(reportWorkout, true, response -> {
                new PersistentDataService(getActivity()).deleteInProgressUnplannedWorkout(tempId);

                if (isAthlete) {
                    showWorkoutEffects(response, callback);
                } else {
                    callback.onReportedWorkout();
                    dismiss(false);
                }
            }, error -> {
                hideSplash();
            });
        }
    }

    /**
     * An empty list returns without opening the dialog. Displayed values are cleared before the
     * range changes so the old labels do not clash with the new bounds. For example, four items
     * give a range of 0 to 3 that starts at 0 and does not wrap.
     */
    public void openDialog(String title, List<String> items) {
        if (items.isEmpty()) {
            return;
        }
        picker_content.setVisibility(View.VISIBLE);
        picker_content.setDisplayedValues(null);
        picker_content.setMinValue(0);
        picker_content.setMaxValue(items.size() - 1);
        picker_content.setValue(0);
        picker_content.setWrapSelectorWheel(false);
        String[] contents = new String[items.size()];
        contents = items.toArray(contents);
        picker_content.setDisplayedValues(contents);

        dialogBuilder.withTitle(title).show();
    }
}
