/*
 * Builds and runs an editable workout report form: one row per exercise, a start date and
 * start/end times, a workout duration and an RPE (0–10) seek bar. Every user edit is written
 * straight into reportWorkout and, through saveProgress, persisted by PersistentDataService,
 * either as an unplanned in-progress report keyed by tempId or as a planned in-progress workout.
 * The rows are rebuilt by renderExercises from two index-aligned lists, workoutExercises and
 * reportWorkout.exercises, so every add, copy or remove changes both lists at the same position.
 * Numeric fields are typed with an in-layout ReportKeyboard instead of the system keyboard, driven
 * by each field's focus listener. reportWorkout, workoutExercises and, for planned reports,
 * workoutEvent must be set before onCreateView runs, and setParentView must be called before
 * dismiss. showSplash and showWorkoutEffects play a completion animation and then notify a
 * ReportedWorkoutListener after a computed delay.
 */
package com.velsanor.athleteanalyzer.fragments.workout;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.ExercisesListActivity;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.fragments.calendar.ExerciseDetailsFragment;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutEffectApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WorkoutExerciseApiModel;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.utils.CoreUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.InputFilters.MinMaxInputFilter;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.MessageUtils;
import com.velsanor.athleteanalyzer.utils.TextUtils;
import com.velsanor.athleteanalyzer.widget.keyboard.ReportKeyboard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BaseWorkoutFragment extends Fragment {

    /**
     * Request code for the exercise picker started by the add button; onActivityResult only acts
     * when the result carries this code together with RESULT_OK.
     */
    static final int SELECT_EXERCISE = 2403;
    protected LinearLayout layout_exercise_list;
    /**
     * One holder per rendered row, in the same order as reportWorkout.exercises. renderExercises
     * clears and refills it, validateExercises walks it in display order, and onActivityResult
     * takes its last element as the newly added row.
     */
    protected List<ExerciseViewHolder> exerciseViewHolders = new LinkedList<>();
    /**
     * Planned exercise definitions, aligned by index with reportWorkout.exercises: renderExercises
     * pairs element i of both lists. It must hold at least as many entries as
     * reportWorkout.exercises, or the get call in renderExercises throws
     * IndexOutOfBoundsException.
     */
    List<WorkoutExerciseApiModel> workoutExercises;
    /**
     * Key passed to saveInProgressUnplannedWorkout when isReportUnplanned is true; planned saves
     * do not use it.
     */
    protected long tempId = 0;
    protected String From = "";

    /**
     * The report being edited. Labels, pickers, the seek bar and row watchers all write into this
     * object, and it is what saveProgress persists.
     */
    protected ReportWorkoutApiModel reportWorkout;
    /**
     * Read for its reported flag when the view is created and on planned saves, and for its
     * eventId when exercise details are opened. Planned reports need it non-null for both.
     */
    protected EventApiModel workoutEvent;
    protected DiscreteSeekBar seek_exp_rpe;

    protected Button btn_save_report_workout;
    Button btn_cancel;

    protected TextView txt_workout_start_date;
    protected TextView txt_workout_duration;
    protected TextView txt_workout_start_time;
    protected TextView txt_workout_end_time;

    protected TextView txt_workout_selected_rpe;

    protected Context context;
    protected ScrollView scroll_view;
    protected Button btn_add_new_exercise;

    protected SwitchCompat switch_add_to_bank;
    protected LinearLayout layout_save_name;
    protected LinearLayout layout_training_category;
    protected TextView txt_training_category;

    protected EditText edit_workout_name;
    protected LinearLayout layout_save_for_later_controls;
    protected LinearLayout layout_workout_details;
    protected LinearLayout layout_workout_details_fields;
    protected FrameLayout layout_splash_overlay;
    protected TextView txt_splash_greeting;
    protected TextView txt_splash_completed_workouts;
    protected TextView txt_splash_workout_name;
    protected FrameLayout layout_workout_effects;
    protected LinearLayout layout_workout_effects_list;

    protected TextView txt_rpe_label;
    protected FrameLayout layout_rpe_overlay;
    protected FrameLayout layout_rpe_progress;
    protected TextView rpe_overlay_description;
    protected TextView rpe_overlay_value;
    protected TextView rpe_overlay_name;

    /**
     * When true, saves go to the unplanned store, and every row gets an options menu in place of
     * the completed switch.
     */
    protected Boolean isReportUnplanned = false;
    /**
     * When true and the report already holds an rpe above zero, onCreateView restores that value
     * onto the seek bar.
     */
    protected Boolean isLoadInProgress = false;
    /**
     * Stays true until the no-argument saveProgress runs. dismiss calls saveProgress(false), which
     * writes only once this is false, so closing an untouched form stores nothing.
     */
    protected Boolean isUntouched = true;
    /**
     * Cleared by setSelectedRpe the first time an RPE value is applied.
     */
    Boolean rpeUntouched = true;

    /**
     * Container view supplied through setParentView. It is shown when the view is created and
     * hidden in dismiss; dismiss dereferences it without a null check.
     */
    View keyboardHandler;
    protected Button btn_toggle_details;
    ReportKeyboard keyboard;
    /**
     * Zero-based row index of the field currently attached to the custom keyboard, set by
     * showKeyboard.
     */
    int currentEditingExerciseIndex = 0;


    public void setParentView(View container) {
        this.keyboardHandler = container;
    }

    /**
     * Binding order matters here: the four date and duration labels are looked up before
     * updateDatesAndDuration fills them, and layout_exercise_list is bound before renderExercises.
     * Any method that touches reportWorkout runs here, so the model must be assigned before the
     * fragment's view is created.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_workout, container, false);
        // Pans the window when an input method opens instead of resizing the layout under the
        // form.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = this.getContext();
        scroll_view = (ScrollView) v.findViewById(R.id.scroll_view_report_workout);
        btn_save_report_workout = (Button) v.findViewById(R.id.btn_save_report_workout);
        switch_add_to_bank = (SwitchCompat) v.findViewById(R.id.switch_add_to_bank);
        layout_save_name = (LinearLayout) v.findViewById(R.id.layout_save_name);

        layout_training_category = (LinearLayout) v.findViewById(R.id.layout_training_category);
        txt_training_category = (TextView) v.findViewById(R.id.txt_training_category);

        edit_workout_name = (EditText) v.findViewById(R.id.edit_workout_name);
        layout_save_for_later_controls = (LinearLayout) v.findViewById(R.id.layout_save_for_later_controls);
        layout_splash_overlay = (FrameLayout) v.findViewById(R.id.layout_splash_overlay);
        // The completion overlay stays hidden until showSplash fades it in.
        layout_splash_overlay.setVisibility(View.GONE);
        txt_splash_greeting = (TextView) v.findViewById(R.id.txt_splash_greeting);
        txt_splash_completed_workouts = (TextView) v.findViewById(R.id.txt_splash_completed_workouts);
        txt_splash_workout_name = (TextView) v.findViewById(R.id.txt_splash_workout_name);

        layout_workout_effects = (FrameLayout) v.findViewById(R.id.layout_workout_effects);
        layout_workout_effects_list = (LinearLayout) v.findViewById(R.id.layout_workout_effects_list);

        txt_rpe_label = (TextView) v.findViewById(R.id.txt_rpe_label);
        layout_rpe_overlay = (FrameLayout) v.findViewById(R.id.layout_rpe_overlay);
        layout_rpe_progress = (FrameLayout) v.findViewById(R.id.rpe_progress_indicator);
        rpe_overlay_description = (TextView) v.findViewById(R.id.rpe_overlay_description);
        rpe_overlay_value = (TextView) v.findViewById(R.id.rpe_overlay_value);
        rpe_overlay_name = (TextView) v.findViewById(R.id.rpe_overlay_name);


        txt_workout_selected_rpe = (TextView) v.findViewById(R.id.txt_workout_selected_rpe);

        layout_workout_details_fields = (LinearLayout) v.findViewById(R.id.layout_workout_details_fields);
        btn_toggle_details = (Button) v.findViewById(R.id.btn_toggle_workout_details);
        // Toggles the collapsible details section by reading its current visibility, so the button
        // works from either starting state.
        btn_toggle_details.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (layout_workout_details_fields.getVisibility() == View.VISIBLE) {
                    hideWorkoutDetails();
                } else {
                    showWorkoutDetails();
                }
            }
        });

        // Loaded once per view creation from CoreUtils.getHours.
        listHours = CoreUtils.getHours();
        btn_cancel = (Button) v.findViewById(R.id.btn_cancel_report_workout);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        txt_workout_start_time = (TextView) v.findViewById(R.id.txt_workout_start_time);
        txt_workout_start_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openTimePicker(false);
            }
        });
        txt_workout_end_time = (TextView) v.findViewById(R.id.txt_workout_end_time);
        txt_workout_end_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openTimePicker(true);
            }
        });

        txt_workout_duration = (TextView) v.findViewById(R.id.txt_workout_duration);
        txt_workout_duration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the workout with no holder and no exercise, which puts the duration
                // dialog into its hours-and-minutes workout mode.
                showDurationDialog(null, reportWorkout, null);
            }
        });

        txt_workout_start_date = (TextView) v.findViewById(R.id.txt_workout_start_date);
        txt_workout_start_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDatePicker();
            }
        });
        // Passes false so the first fill of the labels neither saves nor clears isUntouched.
        updateDatesAndDuration(false);

        seek_exp_rpe = (DiscreteSeekBar) v.findViewById(R.id.seek_exp_rpe);
        // Picks the initial RPE state. An already reported event restores its rpe and relabels the
        // button to Save. An in-progress load with rpe above zero restores that rpe. Otherwise the
        // thumb sits at 5 without setSelectedRpe, so reportWorkout.rpe and the label are not
        // changed. The change listener is attached only afterwards, so none of these setProgress
        // calls triggers a save or a vibration.
        if (workoutEvent != null && workoutEvent.reported) {
            seek_exp_rpe.setProgress(reportWorkout.rpe);
            setSelectedRpe(reportWorkout.rpe);
            btn_save_report_workout.setText(R.string.Save);
        } else if (isLoadInProgress.booleanValue() && reportWorkout.rpe > 0) {
            seek_exp_rpe.setProgress(reportWorkout.rpe);
            setSelectedRpe(reportWorkout.rpe);
        } else {
            seek_exp_rpe.setProgress(5);
        }
        seek_exp_rpe.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The overlay fill is proportional to the value out of 10. For example, an overlay
                // 400 px wide at value 7 gets 400 × 0.7 = 280 px; Math.ceil rounds any fraction
                // up, and value 10 fills the full width.
                Double width = layout_rpe_overlay.getWidth() * (value / 10.0);
                layout_rpe_progress.setMinimumWidth((int) Math.ceil(width));
                rpe_overlay_name.setText(TextUtils.getRpeName(context, value));
                rpe_overlay_description.setText(TextUtils.getRpeDescription(context, value));
                rpe_overlay_value.setText(value + "");
                // Gives a 50 ms tick at amplitude 1 on each change. VibrationEffect exists only
                // from API 26, so older devices get no vibration.
                Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(50, 1));
                }
                // Each change stores the value on the model and saves, which also marks the form
                // as touched.
                setSelectedRpe(value);
                saveProgress();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                // The large value overlay is visible only while the thumb is being dragged and
                // hides again on release.
                layout_rpe_overlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                layout_rpe_overlay.setVisibility(View.GONE);
            }
        });

        layout_exercise_list = (LinearLayout) v.findViewById(R.id.layout_exercise_list);
        renderExercises();

        btn_add_new_exercise = (Button) v.findViewById(R.id.btn_add_new_exercise);
        btn_add_new_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ExercisesListActivity.class);
                // The picked exercise comes back as JSON in onActivityResult under
                // SELECT_EXERCISE.
                startActivityForResult(intent, SELECT_EXERCISE);
            }
        });

        // Null-checked here, unlike in dismiss, so creating the view without a parent container
        // still works.
        if (keyboardHandler != null) { keyboardHandler.setVisibility(View.VISIBLE); }
        // Keeps the display awake while the form is open; both dismiss and onDestroy clear the
        // flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        keyboard = (ReportKeyboard) v.findViewById(R.id.keyboard);
        keyboard.setButtonListener(new ReportKeyboard.ButtonListener() {
            @Override
            public void onDone() {
                // Moves focus off the edited field so that field's focus listener can hide the
                // custom keyboard, then persists the edit.
                layout_exercise_list.requestFocus();
                saveProgress();
            }

            @Override
            public void onNext() {

            }

            @Override
            public void onPrevious() {

            }
        });

        layout_workout_details = (LinearLayout) v.findViewById(R.id.layout_workout_details);
        return v;
    }

    /**
     * Attaches the custom keyboard to one EditText and hides the workout details while it is open.
     * previousInput and nextInput are handed to the keyboard as neighbouring fields and may be
     * null at either end of a row. type is passed through unchanged: set and repetition fields use
     * 0, the amount field uses 2.
     */
    protected void showKeyboard(String editExerciseTitle, EditText currentInput, int exerciseIndex,
                                int type, EditText previousInput, EditText nextInput) {
        // exerciseIndex arrives 1-based from renderExercises, so the third row is stored as 2.
        currentEditingExerciseIndex = exerciseIndex - 1; //Index starting from 0...
        keyboard.setVisibility(View.VISIBLE);
        layout_workout_details.setVisibility(View.GONE);
        // Builds an InputConnection from the field itself so that keyboard key presses edit that
        // field's text.
        keyboard.setInputConnection(
                editExerciseTitle,
                currentInput.onCreateInputConnection(new EditorInfo()),
                currentInput,
                type,
                previousInput,
                nextInput);
        // Stops the system soft keyboard from opening when this field gains focus, leaving the
        // custom keyboard as the only input.
        currentInput.setShowSoftInputOnFocus(false);
        // Puts the caret after the existing text so typed digits append to it.
        currentInput.setSelection(currentInput.getText().length());
    }

    /**
     * Reverses showKeyboard: the keyboard is hidden, the details come back and the keyboard's
     * input connection is closed.
     */
    protected void hideKeyboard(EditText currentInput) {
        keyboard.setVisibility(View.GONE);
        layout_workout_details.setVisibility(View.VISIBLE);
        keyboard.closeInputConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag for the case where the fragment is destroyed without
        // going through dismiss.
        this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The default close path, which saves before closing.
     */
    public void dismiss() {
        this.dismiss(true);
    }

    /**
     * When saving, it passes false, so only a form that was edited is written. It then clears the
     * keep-screen-on flag and notifies the close listener before the removal transaction. If the
     * activity is already destroyed, it returns without committing, so no transaction is started
     * on a destroyed activity.
     */
    public void dismiss(boolean saveProgressBeforeDismissing) {
        keyboardHandler.setVisibility(View.GONE);
        if (saveProgressBeforeDismissing) { saveProgress(false); }
        this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (closeCallback != null) { closeCallback.onClosed(); }
        if (getActivity().isDestroyed()) { return; }
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Rebuilds every row from scratch rather than patching views. This is what keeps the row
     * numbers, view tags and holder order consistent after any add, copy or remove, at the cost of
     * dropping focus and transient view state. For example, three report exercises produce holders
     * numbered 1, 2 and 3, paired with workoutExercises elements 0, 1 and 2.
     */
    protected void renderExercises() {
        layout_exercise_list.removeAllViews();
        exerciseViewHolders.clear();
        int exerciseIndex = 1;
        for (ReportExerciseApiModel workoutExercise : reportWorkout.exercises) {
            ExerciseViewHolder exerciseViewHolder = createExerciseView(
                    exerciseIndex,
                    workoutExercises.get(exerciseIndex - 1),
                    workoutExercise);
            layout_exercise_list.addView(exerciseViewHolder.convertView);
            exerciseViewHolders.add(exerciseViewHolder);
            exerciseIndex++;
        }
    }

    /**
     * Per-row view references plus the two models the row edits. The three watcher fields keep
     * each field's TextWatcher so binding can detach a previous one before attaching a new one.
     */
    protected class ExerciseViewHolder {
        public WorkoutExerciseApiModel exercise;
        public ReportExerciseApiModel reportExercise;
        public LinearLayout item_layout_exercise_detail;
        public LinearLayout layout_exercise_set;
        public TextWatcher set_watcher;
        public TextWatcher reps_watcher;
        public TextWatcher amount_watcher;
        public LinearLayout layout_exercise_repetitions;
        public LinearLayout layout_exercise_amount;
        public LinearLayout layout_exercise_amounts;
        public LinearLayout layout_exercise_time;
        public LinearLayout layout_exercise_skipped;
        public LinearLayout layout_group_exercises;
        public TextView txt_report_max;
        public TextView item_txt_exercise_name;
        ImageButton btn_exercise_menu;
        public TextView exercise_time;
        public TextView exercise_number;
        public EditText item_txt_report_set;
        public EditText item_txt_report_repetitions;
        public EditText item_txt_report_amount;
        public TextView item_txt_report_unit;
        public SwitchCompat item_ex_finished_switch;
        public ImageView img_has_extra_info;
        public ImageView img_has_video;
        public View convertView;

        /**
         * A completed exercise shows its amount cells and hides the skipped marker; an uncompleted
         * one shows the reverse.
         */
        public void setCompletedStatus(ReportExerciseApiModel reportExercise) {
            if (reportExercise.completed) {
                layout_exercise_amounts.setVisibility(View.VISIBLE);
                layout_exercise_skipped.setVisibility(View.GONE);
            } else {
                layout_exercise_amounts.setVisibility(View.GONE);
                layout_exercise_skipped.setVisibility(View.VISIBLE);
            }
        }

        /**
         * An unchecked switch makes the row valid whatever its fields hold. Rows that show a menu
         * have their switch hidden, but binding still sets its checked state from
         * reportExercise.completed, so that value decides here too. Repetition rows need set,
         * repetitions and amount to pass; group-set rows need only the set field; time and other
         * types always pass.
         */
        public boolean isValid() {
            if (!item_ex_finished_switch.isChecked()) { return true; }
            if (exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS) {
                return (validSet() && validRepetitions() && validAmount());
            } else if (exercise.type == WorkoutExerciseApiModel.TYPE_GROUP_SET) {
                return validSet();
            }
            return true;
        }

        /**
         * Requires a whole number of at least 1 for repetition and group-set rows. As a side
         * effect, the field's background is recoloured by the check.
         */
        public boolean validSet() {
            if (exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS || exercise.type == WorkoutExerciseApiModel.TYPE_GROUP_SET) {
                return validInput(item_txt_report_set, 1);
            }
            return true;
        }

        /**
         * Requires a whole number of at least 1, only for repetition rows.
         */
        public boolean validRepetitions() {
            if (exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS) {
                return validInput(item_txt_report_repetitions, 1);
            }
            return true;
        }

        /**
         * Requires a decimal of at least 0 for repetition rows that show an amount; rows marked
         * hasNoAmount skip the check.
         */
        public boolean validAmount() {
            if (!exercise.hasNoAmount && exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS) {
                return validDoubleInput(item_txt_report_amount, 0);
            }
            return true;
        }

        /**
         * Both reports validity and paints the field: LightRed when invalid, BgColor when valid.
         * "3" passes, "0" fails the minimum of 1, and empty or non-numeric text throws in parseInt
         * and is treated as invalid.
         */
        private boolean validInput(EditText v, int minimum) {
            try {
                int value = Integer.parseInt(v.getText().toString());
                if (value < minimum) {
                    v.setBackgroundColor(getResources().getColor(R.color.LightRed));
                    return false;
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.BgColor));
                    return true;
                }
            } catch (Exception e) {
                v.setBackgroundColor(getResources().getColor(R.color.LightRed));
                return false;
            }
        }

        /**
         * Decimal version of validInput with the same colouring. With minimum 0, "2.5" passes,
         * "-1" fails, and an empty field fails through the parse exception.
         */
        private boolean validDoubleInput(EditText v, int minimum) {
            try {
                Double value = Double.parseDouble(v.getText().toString());;
                if (value < minimum) {
                    v.setBackgroundColor(getResources().getColor(R.color.LightRed));
                    return false;
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.BgColor));
                    return true;
                }
            } catch (Exception e) {
                v.setBackgroundColor(getResources().getColor(R.color.LightRed));
                return false;
            }
        }
    }

    /**
     * Appends the picked exercise to the end of both aligned lists, rebuilds the rows and saves.
     * The picker returns its choice as JSON under the "result" extra, which Gson turns into a
     * ListExerciseApiModel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_EXERCISE) {
            String jsonExercise = data.getStringExtra("result");
            Gson gson = new Gson();
            ListExerciseApiModel selectedExercise = gson.fromJson(jsonExercise, ListExerciseApiModel.class);
            WorkoutExerciseApiModel newExercise = new WorkoutExerciseApiModel(selectedExercise, true);
            workoutExercises.add(newExercise);
            ReportExerciseApiModel reportExercise = new ReportExerciseApiModel(newExercise);
            reportWorkout.exercises.add(reportExercise);
            renderExercises();
            saveProgress();
            // Posted so it runs after the rebuilt list has been laid out; only then can fullScroll
            // reach the new bottom row.
            scroll_view.post(new Runnable() {
                @Override
                public void run() {
                    scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                    // The appended exercise is always the last holder. A repetition row gets focus
                    // on its set field, which opens the custom keyboard through that field's focus
                    // listener. A time row opens the duration dialog. Group rows get neither.
                    ExerciseViewHolder holder = exerciseViewHolders.get(exerciseViewHolders.size() - 1);
                    if (holder.exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS) {
                        holder.item_txt_report_set.requestFocus();
                    } else if (holder.exercise.type == WorkoutExerciseApiModel.TYPE_TIME) {
                        showDurationDialog(holder, null, holder.reportExercise);
                    }
                }
            });
        }
    }

    /**
     * Inserts an extra copy carrying the source row's reported sets, repetitions, amount and time.
     * index is the source row's 1-based number, so inserting at that zero-based position places
     * the copy directly after the source. For example, row 2 sits at position 1, and its copy goes
     * in at position 2.
     */
    public void copyExercise(WorkoutExerciseApiModel exercise,
                             ReportExerciseApiModel reportedExercise,
                             int index) {
        WorkoutExerciseApiModel copy = exercise.copyForExtra();
        ReportExerciseApiModel reportCopy = new ReportExerciseApiModel(copy);
        // Marking the report copy as extra makes its row show the options menu instead of the
        // completed switch.
        reportCopy.isExtra = true;
        reportCopy.seconds = reportedExercise.seconds;
        reportCopy.minutes = reportedExercise.minutes;
        reportCopy.hours = reportedExercise.hours;
        reportCopy.amount = reportedExercise.amount;
        reportCopy.repetitions = reportedExercise.repetitions;
        reportCopy.set = reportedExercise.set;
        // Same index in both lists, which keeps workoutExercises and reportWorkout.exercises
        // aligned for renderExercises.
        workoutExercises.add(index, copy);
        reportWorkout.exercises.add(index, reportCopy);
        renderExercises();
        saveProgress();
    }

    /**
     * Stores the value on the report and colours the thumb and scrubber with the colour resource
     * TextUtils gives for that value. The summary reads, for example, "7  - " followed by the RPE
     * name for 7, and the RPE label is greyed once a value is chosen.
     */
    protected void setSelectedRpe(int value) {
        reportWorkout.rpe = value;
        seek_exp_rpe.setThumbColor(
                context.getColor(TextUtils.getRpeColor(value)),
                context.getColor(TextUtils.getRpeColor(value)));
        seek_exp_rpe.setScrubberColor(context.getColor(TextUtils.getRpeColor(value)));
        rpeUntouched = false;
        txt_workout_selected_rpe.setText(value + "  - " + TextUtils.getRpeName(context, value));
        txt_rpe_label.setTextColor(getResources().getColor(R.color.MediumGray));
    }

    protected void hideWorkoutDetails() {
        layout_workout_details_fields.setVisibility(View.GONE);
        btn_toggle_details.setText(R.string.ToggleShow);
    }

    protected void showWorkoutDetails() {
        layout_workout_details_fields.setVisibility(View.VISIBLE);
        btn_toggle_details.setText(R.string.ToggleHide);
    }

    protected ArrayList<String> listHours;
    /**
     * The path for user edits: it marks the form as touched, then always writes.
     */
    protected void saveProgress() {
        isUntouched = false;
        saveProgress(true);
    }

    /**
     * Writes when forced or when the form has been touched. Unplanned reports go to the unplanned
     * store under tempId. Planned reports are written only while their event is not yet reported,
     * so editing a reported workout never creates an in-progress copy. The planned branch
     * dereferences workoutEvent.
     */
    protected void saveProgress(boolean applySave) {
        Log.d("SaveProgress", "Entered");
        if (applySave || !isUntouched) {
            Log.d("SaveProgress", "Saving progress");
            if (isReportUnplanned) {
                new PersistentDataService(context).saveInProgressUnplannedWorkout(reportWorkout, tempId);
            } else {
                if (!workoutEvent.reported) {
                    new PersistentDataService(context).saveInProgressWorkout(reportWorkout);
                }
            }
        }
    }

    /**
     * The dialog opens on the current start date. On confirmation, only year, month and day are
     * replaced, so the start time of day is kept; the update then refreshes the labels and saves.
     */
    public void openDatePicker() {
        Calendar calendar = reportWorkout.getStartCalendar();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DateTimePickerDialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar calendar = reportWorkout.getStartCalendar();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DATE, day);
                        reportWorkout.setStartDate(calendar.getTime());
                        updateDatesAndDuration();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(getString(R.string.Date));
        datePickerDialog.show();
    }

    /**
     * Opens a start or end time picker seeded from the model. Confirming a start time always
     * chains straight into the end-time picker.
     */
    public void openTimePicker(final boolean openEnd) {
        Calendar calendar;
        if (openEnd) {
            calendar = reportWorkout.getEndCalendar();
        } else {
            calendar = reportWorkout.getStartCalendar();
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.DateTimePickerDialog,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // If the new end falls before the start, the same instant is passed to
                        // setStartDate, so the start follows the end.
                        if (openEnd) {
                            Calendar calendar = reportWorkout.getEndCalendar();
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            reportWorkout.setEnd(calendar.getTime());
                            txt_workout_end_time.setText(reportWorkout.getEndTimeFormatted(context));
                            if (reportWorkout.getEndCalendar().before(reportWorkout.getStartCalendar())) {
                                reportWorkout.setStartDate(calendar.getTime());
                            }
                        } else {
                            Calendar calendar = reportWorkout.getStartCalendar();
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            reportWorkout.setStartDate(calendar.getTime());
                            txt_workout_start_time.setText(reportWorkout.getStartTimeFormatted(context));
                            // If the new start is after the current end, updateTime is called with
                            // the current duration in seconds and the end label is refreshed from
                            // the model.
                            if (calendar.after(reportWorkout.getEndCalendar())) {
                                reportWorkout.updateTime(reportWorkout.getDurationSeconds());
                                txt_workout_end_time.setText(reportWorkout.getEndTimeFormatted(context));
                            }
                            openTimePicker(true);
                        }
                        // Runs for both pickers and saves. On the start path it runs after the end
                        // picker has already been requested.
                        updateDatesAndDuration();
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateUtils.use24Format(context));
        if (openEnd) {
            timePickerDialog.setTitle(getString(R.string.End));
        } else {
            timePickerDialog.setTitle(getString(R.string.Start));
        }
        timePickerDialog.show();
    }

    /**
     * Focusing a row field fires its focus listener, which opens the custom keyboard for that
     * field.
     */
    protected void setFocus(EditText where) {
        where.requestFocus();
    }

    /**
     * Stops at the first invalid row in display order, shows one failure dialog titled with the
     * exercise name, focuses the offending field and returns false. Checks run in field order
     * (set, then repetitions, then amount), so the first bad field is the one reported.
     * Max-repetition exercises get their own repetitions message.
     */
    protected boolean validateExercises() {
        for (ExerciseViewHolder holder : exerciseViewHolders) {
            if (holder.isValid()) { continue; }
            if (!holder.validSet()) {
                MessageUtils.showFailureDialog(
                        context,
                        holder.item_txt_exercise_name.getText().toString(),
                        getString(R.string.ExerciseValidationSets));
                setFocus(holder.item_txt_report_set);
            } else if (!holder.validRepetitions()) {
                if (holder.exercise.maxRepetitions) {
                    MessageUtils.showFailureDialog(
                            context,
                            holder.item_txt_exercise_name.getText().toString(),
                            getString(R.string.ExerciseRepetitionsMaxReport));
                } else {
                    MessageUtils.showFailureDialog(
                            context,
                            holder.item_txt_exercise_name.getText().toString(),
                            getString(R.string.ExerciseValidationRepetitions));
                }
                setFocus(holder.item_txt_report_repetitions);
            } else if (!holder.validAmount()) {
                MessageUtils.showFailureDialog(
                        context,
                        holder.item_txt_exercise_name.getText().toString(),
                        getString(R.string.ExerciseValidationLoadAmount));
                setFocus(holder.item_txt_report_amount);
            } else {
                MessageUtils.showFailureDialog(
                        context,
                        holder.item_txt_exercise_name.getText().toString(),
                        getString(R.string.GeneralFormError));
            }
            return false;
        }
        return true;
    }

    private void updateDatesAndDuration() {
        updateDatesAndDuration(true);
    }

    /**
     * Refreshes duration, start time, end time and start date from the model. When applySave is
     * true it saves through the user-edit path, which also marks the form as touched.
     */
    private void updateDatesAndDuration(boolean applySave) {
        txt_workout_duration.setText(reportWorkout.getDurationFormatted(context));
        txt_workout_start_time.setText(reportWorkout.getStartTimeFormatted(context));
        txt_workout_end_time.setText(reportWorkout.getEndTimeFormatted(context));
        txt_workout_start_date.setText(reportWorkout.getStartDateFormatted(context));
        if (applySave) {
            saveProgress();
        }
    }

    /**
     * Inflates and binds one row. exerciseIndex is 1-based and is captured by every listener made
     * here. Watchers are attached only after each field's initial text is set, so binding never
     * marks the exercise touched or triggers a save.
     */
    private ExerciseViewHolder createExerciseView(
            final int exerciseIndex,
            final WorkoutExerciseApiModel exercise,
            final ReportExerciseApiModel reportExercise) {
        final ExerciseViewHolder holder = new ExerciseViewHolder();
        View convertView = getLayoutInflater().inflate(R.layout.item_report_exercise, null);
        // layout_exercise_skipped is bound first among the row views.
        holder.layout_exercise_skipped = (LinearLayout) convertView.findViewById(R.id.layout_exercise_skipped);
        holder.exercise = exercise;
        holder.reportExercise = reportExercise;
        holder.item_txt_exercise_name = (TextView) convertView.findViewById(R.id.item_txt_exercise_name);
        holder.item_layout_exercise_detail = (LinearLayout) convertView.findViewById(R.id.item_layout_exercise_detail);
        holder.item_ex_finished_switch = (SwitchCompat) convertView.findViewById(R.id.item_ex_finished_switch);
        holder.btn_exercise_menu = (ImageButton) convertView.findViewById(R.id.btn_exercise_menu);
        holder.layout_exercise_set = (LinearLayout) convertView.findViewById(R.id.layout_exercise_set);
        holder.item_txt_report_set = (EditText) convertView.findViewById(R.id.item_txt_report_set);

        // Gaining focus attaches the custom keyboard. Group-set rows have no repetitions field, so
        // they get no next field; other rows move on to repetitions. CoreUtils.hideKeyboard is
        // then called for the focused view. Losing focus detaches the keyboard.
        holder.item_txt_report_set.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (exercise.type == WorkoutExerciseApiModel.TYPE_GROUP_SET) {
                        showKeyboard(
                                exercise.name + ": " + getResources().getText(R.string.ExerciseSets),
                                holder.item_txt_report_set,
                                exerciseIndex,
                                0,
                                null,
                                null);
                    } else {
                        showKeyboard(
                                exercise.name + ": " + getResources().getText(R.string.ExerciseSets),
                                holder.item_txt_report_set,
                                exerciseIndex,
                                0,
                                null,
                                holder.item_txt_report_repetitions);
                    }
                    CoreUtils.hideKeyboard(getContext(), view);
                } else {
                    hideKeyboard(holder.item_txt_report_set);
                }
            }
        });
        // Tapping anywhere in the set cell moves focus to its field, which opens the keyboard.
        holder.layout_exercise_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_txt_report_set.requestFocus();
            }
        });
        holder.layout_exercise_repetitions = (LinearLayout) convertView.findViewById(R.id.layout_exercise_repetitions);
        holder.item_txt_report_repetitions = (EditText) convertView.findViewById(R.id.item_txt_report_repetitions);
        holder.item_txt_report_repetitions.setFilters(new InputFilter[]{new MinMaxInputFilter()});
        holder.item_txt_report_repetitions.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Rows without an amount end at repetitions, so there is no next field;
                    // otherwise the keyboard can move on to the amount field.
                    if (exercise.hasNoAmount) {
                        showKeyboard(
                                exercise.name + ": " + getResources().getText(R.string.Repetitions),
                                holder.item_txt_report_repetitions,
                                exerciseIndex,
                                0,
                                holder.item_txt_report_set,
                                null);
                    } else {
                        showKeyboard(
                                exercise.name + ": " + getResources().getText(R.string.Repetitions),
                                holder.item_txt_report_repetitions,
                                exerciseIndex,
                                0,
                                holder.item_txt_report_set,
                                holder.item_txt_report_amount);
                    }
                    CoreUtils.hideKeyboard(getContext(), view);
                } else {
                    hideKeyboard(holder.item_txt_report_repetitions);
                }
            }
        });
        holder.layout_exercise_repetitions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.item_txt_report_repetitions.requestFocus();
            }
        });
        holder.layout_exercise_amount = (LinearLayout) convertView.findViewById(R.id.layout_exercise_amount);
        holder.item_txt_report_amount = (EditText) convertView.findViewById(R.id.item_txt_report_amount);
        // Bounds for the amount are handed to the filter as the strings "0" and "9999999".
        holder.item_txt_report_amount.setFilters(new InputFilter[]{new MinMaxInputFilter("0", "9999999")});
        holder.item_txt_report_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // The amount is the last field in the row, so it links back to repetitions and
                    // has no next field.
                    showKeyboard(
                            exercise.name + ": " + getResources().getText(R.string.Amount),
                            holder.item_txt_report_amount,
                            exerciseIndex,
                            2,
                            holder.item_txt_report_repetitions,
                            null);
                    CoreUtils.hideKeyboard(getContext(), view);
                } else {
                    hideKeyboard(holder.item_txt_report_amount);
                }
            }
        });
        // The tap-to-focus cell is wired only when the amount cell is shown.
        if (!exercise.hasNoAmount) {
            holder.layout_exercise_amount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.item_txt_report_amount.requestFocus();
                }
            });
        }

        holder.item_txt_report_unit = (TextView) convertView.findViewById(R.id.exercise_unit);
        holder.layout_exercise_amounts = (LinearLayout) convertView.findViewById(R.id.layout_exercise_amounts);
        holder.exercise_number = (TextView) convertView.findViewById(R.id.txt_exercise_number);
        holder.layout_exercise_time = (LinearLayout) convertView.findViewById(R.id.layout_exercise_time);
        holder.exercise_time = (TextView) convertView.findViewById(R.id.exercise_time);
        holder.layout_group_exercises = (LinearLayout) convertView.findViewById(R.id.layout_group_exercises);
        holder.txt_report_max = (TextView) convertView.findViewById(R.id.txt_report_max);
        holder.img_has_extra_info = (ImageView) convertView.findViewById(R.id.img_has_extra_info);
        holder.img_has_video = (ImageView) convertView.findViewById(R.id.img_has_video);

        // When extra information exists, both the icon and the exercise name open the details
        // dialog; a video icon opens the same dialog.
        if (exercise.hasExtraInformation) {
            holder.img_has_extra_info.setVisibility(View.VISIBLE);
            holder.img_has_extra_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExerciseDetails(exercise);
                }
            });
            holder.item_txt_exercise_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExerciseDetails(exercise);
                }
            });
        } else {
            holder.img_has_extra_info.setVisibility(View.GONE);
        }

        if (exercise.hasVideo || exercise.hasYouTubeVideo()) {
            holder.img_has_video.setVisibility(View.VISIBLE);
            holder.img_has_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExerciseDetails(exercise);
                }
            });
        } else {
            holder.img_has_video.setVisibility(View.GONE);
        }

        // The holder is stored on the row view, and the 1-based row number on each numeric field;
        // the name view carries the detail layout as its tag.
        convertView.setTag(holder);
        holder.item_txt_report_set.setTag(exerciseIndex);
        holder.item_txt_report_repetitions.setTag(exerciseIndex);
        holder.item_txt_report_amount.setTag(exerciseIndex);

        // Chooses the row's cells by exercise type. Repetition rows show set and repetitions, plus
        // amount unless hasNoAmount, and show the max label for max-repetition exercises. Time and
        // group-time rows show only the time cell. Group-set rows show only the set cell. Any
        // other type keeps the layout's defaults.
        if (exercise.type == WorkoutExerciseApiModel.TYPE_REPETITIONS) {
            holder.layout_exercise_set.setVisibility(View.VISIBLE);
            holder.layout_exercise_repetitions.setVisibility(View.VISIBLE);
            if (exercise.maxRepetitions) {
                holder.txt_report_max.setVisibility(View.VISIBLE);
            } else {
                holder.txt_report_max.setVisibility(View.GONE);
            }
            if (exercise.hasNoAmount) {
                holder.layout_exercise_amount.setVisibility(View.GONE);
            } else {
                holder.layout_exercise_amount.setVisibility(View.VISIBLE);
                // The unit label is shown only for a non-empty unitName; otherwise it is hidden.
                if (exercise.unitName != null && !exercise.unitName.isEmpty() && exercise.unitName != "") {
                    holder.item_txt_report_unit.setText(exercise.unitName);
                } else {
                    holder.item_txt_report_unit.setVisibility(View.GONE);
                }
            }
            holder.layout_exercise_time.setVisibility(View.GONE);
        } else if (exercise.type == WorkoutExerciseApiModel.TYPE_TIME || exercise.type == WorkoutExerciseApiModel.TYPE_GROUP_TIME) {
            holder.layout_exercise_time.setVisibility(View.VISIBLE);
            holder.layout_exercise_set.setVisibility(View.GONE);
            holder.layout_exercise_repetitions.setVisibility(View.GONE);
            holder.layout_exercise_amount.setVisibility(View.GONE);
        } else if (exercise.type == WorkoutExerciseApiModel.TYPE_GROUP_SET) {
            holder.layout_exercise_set.setVisibility(View.VISIBLE);
            holder.layout_exercise_time.setVisibility(View.GONE);
            holder.layout_exercise_repetitions.setVisibility(View.GONE);
            holder.layout_exercise_amount.setVisibility(View.GONE);
        }

        // Group rows list each sub-exercise's name and displayText beneath the main row; the
        // container is cleared first, so its children are not duplicated.
        if (exercise.type == WorkoutExerciseApiModel.TYPE_GROUP_SET || exercise.type == WorkoutExerciseApiModel.TYPE_GROUP_TIME) {
            holder.layout_group_exercises.removeAllViews();
            holder.layout_group_exercises.setVisibility(View.VISIBLE);
            for (WorkoutExerciseApiModel groupExercise : exercise.groupExercises) {
                View subConvertView = getLayoutInflater().inflate(R.layout.item_report_group_exercise, null);
                TextView txt_group_exercise_name = (TextView) subConvertView.findViewById(R.id.txt_group_exercise_name);
                TextView txt_group_exercise_amount = (TextView) subConvertView.findViewById(R.id.txt_group_exercise_amount);
                txt_group_exercise_name.setText(groupExercise.name);
                txt_group_exercise_amount.setText(groupExercise.displayText);
                holder.layout_group_exercises.addView(subConvertView);
            }

        } else {
            holder.layout_group_exercises.setVisibility(View.GONE);
        }

        // Initial cell visibility comes from the report's completed flag.
        if (reportExercise.completed) {
            holder.layout_exercise_skipped.setVisibility(View.GONE);
            holder.layout_exercise_amounts.setVisibility(View.VISIBLE);
        } else {
            holder.layout_exercise_skipped.setVisibility(View.VISIBLE);
            holder.layout_exercise_amounts.setVisibility(View.GONE);
        }
        holder.item_layout_exercise_detail.setTag(exerciseIndex);
        holder.item_txt_exercise_name.setText(exercise.name);
        holder.item_txt_exercise_name.setTag(holder.item_layout_exercise_detail);

        // Planned rows that are not extras get the completed switch. Unplanned reports and extra
        // rows get an options menu with copy and remove instead.
        if (!isReportUnplanned && !holder.reportExercise.isExtra) {
            holder.btn_exercise_menu.setVisibility(View.GONE);
            holder.item_ex_finished_switch.setVisibility(View.VISIBLE);
        } else {
            holder.btn_exercise_menu.setVisibility(View.VISIBLE);
            holder.item_ex_finished_switch.setVisibility(View.GONE);
            holder.btn_exercise_menu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(getActivity(), holder.btn_exercise_menu);
                    popupMenu
                            .getMenuInflater()
                            .inflate(R.menu.menu_report_exercise_options, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.report_exercise_copy:
                                    // The 1-based row number doubles as the insert position, which
                                    // places the copy right after this row.
                                    copyExercise(holder.exercise, holder.reportExercise, exerciseIndex);
                                    return true;
                                case R.id.report_exercise_remove:
                                    // Removes by object equality from both lists, then rebuilds so
                                    // the remaining rows are renumbered.
                                    workoutExercises.remove(holder.exercise);
                                    reportWorkout.exercises.remove(holder.reportExercise);
                                    renderExercises();
                                    saveProgress();
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    popupMenu.show();
                }
            });
        }
        // The checked state is set before a click listener, which fires only on taps, so binding
        // does not save. For an extra exercise, a tap removes the row entirely. For any other
        // exercise, the tap records the new completed state and switches the visible cells.
        holder.item_ex_finished_switch.setChecked(reportExercise.completed);
        holder.item_ex_finished_switch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CoreUtils.hideKeyboard(context, holder.layout_exercise_amounts);
                if (exercise.isExtra) {
                    workoutExercises.remove(exercise);
                    reportWorkout.exercises.remove(reportExercise);
                    renderExercises();
                } else {
                    reportExercise.completed = holder.item_ex_finished_switch.isChecked();
                    holder.setCompletedStatus(reportExercise);
                }
                saveProgress();
            }
        });

        // The time label shows the report's formatted duration, and tapping the cell opens the
        // hours/minutes/seconds dialog for this row.
        setDuration(holder.exercise_time, reportExercise);
        holder.layout_exercise_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDurationDialog(holder, null, reportExercise);
            }
        });
        // The hint shows the planned sets, while the text holds the current reported value.
        holder.item_txt_report_set.setHint("" + exercise.getReportedSet());
        holder.item_txt_report_set.setFilters(new InputFilter[]{new MinMaxInputFilter()});
        // Any earlier watcher is removed before setText, so the programmatic fill does not count
        // as a user edit.
        if (holder.set_watcher != null) {
            holder.item_txt_report_set.removeTextChangedListener(holder.set_watcher);
        }
        holder.item_txt_report_set.setText("" + reportExercise.set);
        holder.set_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks the exercise as touched and recolours the field before parsing. Values
                // below 1 are clamped, so "0" is stored and saved as 1. Empty or non-numeric text
                // throws, which sets the value to 1 in memory without saving.
                reportExercise.untouched = false;
                try {
                    holder.validSet();
                    int value = Integer.parseInt(s.toString());
                    if (value < 1) { value = 1; }
                    reportExercise.set = value;
                    saveProgress();
                    Log.d("tagSets", s.toString());
                } catch (Exception e) {
                    reportExercise.set = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // Forwards the touch to the field and then moves the caret to the end, so digits from the
        // custom keyboard always append. Returning true consumes the event.
        holder.item_txt_report_set.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.item_txt_report_set.onTouchEvent(event);
                holder.item_txt_report_set.setSelection(holder.item_txt_report_set.getText().length());
                return true;
            }
        });
        holder.item_txt_report_set.addTextChangedListener(holder.set_watcher);
        holder.item_txt_report_set.focusSearch(View.FOCUS_RIGHT);

        if (holder.reps_watcher != null) {
            holder.item_txt_report_repetitions.removeTextChangedListener(holder.reps_watcher);
        }
        // An unreported max-repetition exercise that has not been touched shows an empty field
        // under a max hint, leaving the achieved count for the athlete to enter. Otherwise the
        // hint shows the planned repetitions and the text the current report.
        if (exercise.maxRepetitions && !exercise.reported && reportExercise.untouched) {
            holder.item_txt_report_repetitions.setHint(getString(R.string.ExerciseRepetitionsMaxShort));
            holder.item_txt_report_repetitions.setText("");
        } else {
            holder.item_txt_report_repetitions.setHint("" + exercise.getReportedRepetitions());
            holder.item_txt_report_repetitions.setText("" + reportExercise.repetitions);
        }
        holder.item_txt_report_repetitions.focusSearch(View.FOCUS_RIGHT);
        holder.reps_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same clamping as the set watcher: values below 1 become 1, and unparsable text
                // sets 1 without saving.
                reportExercise.untouched = false;
                try {
                    holder.validRepetitions();
                    int value = Integer.parseInt(s.toString());
                    if (value < 1) { value = 1; }
                    reportExercise.repetitions = value;
                    Log.d("repetitions", "" + reportExercise.repetitions);
                    saveProgress();
                } catch (Exception e) {
                    reportExercise.repetitions = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.item_txt_report_repetitions.addTextChangedListener(holder.reps_watcher);
        holder.item_txt_report_repetitions.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.item_txt_report_repetitions.onTouchEvent(event);
                holder.item_txt_report_repetitions.setSelection(holder.item_txt_report_repetitions.getText().length());
                return true;
            }
        });
        if (holder.amount_watcher != null) {
            holder.item_txt_report_amount.removeTextChangedListener(holder.amount_watcher);
        }
        // The hint shows the planned amount; the text comes from the report's formatted amount.
        holder.item_txt_report_amount.setHint("" + exercise.getReportedAmount());
        holder.item_txt_report_amount.setText(reportExercise.getAmountFormatted());
        holder.amount_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Decimal amounts are accepted, so "12.5" is stored as 12.5 and saved. Negative
                // values clamp to 0, and unparsable text, including an empty field, sets 0.0
                // without saving.
                reportExercise.untouched = false;
                try {
                    holder.validAmount();
                    double value = Double.parseDouble(s.toString());
                    if (value < 0) { value = 0; }
                    reportExercise.amount = value;
                    Log.d("amount", "" + reportExercise.amount);
                    saveProgress();
                } catch (Exception e) {
                    reportExercise.amount = 0.0d;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        holder.item_txt_report_amount.addTextChangedListener(holder.amount_watcher);
        holder.item_txt_report_amount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.item_txt_report_amount.onTouchEvent(event);
                holder.item_txt_report_amount.setSelection(holder.item_txt_report_amount.getText().length());
                return true;
            }
        });
        // Extra exercises show "+" instead of a number, so the visible numbers stay those of the
        // planned exercises.
        if (exercise.isExtra) {
            holder.exercise_number.setText("+");
        } else {
            holder.exercise_number.setText("" + exerciseIndex);
        }
        holder.setCompletedStatus(reportExercise);
        holder.convertView = convertView;
        return holder;
    }

    /**
     * Opens the details dialog for the exercise under the current event's id, which requires
     * workoutEvent to be set.
     */
    private void showExerciseDetails(WorkoutExerciseApiModel exercise) {
        ExerciseDetailsFragment fragment = ExerciseDetailsFragment.newInstance(workoutEvent.eventId, exercise);
        fragment.show(getFragmentManager(), "ExerciseDetailsFragment");
    }

    /**
     * Works in two modes. When a report exercise is given, it edits that exercise's hours, minutes
     * and seconds, and exerciseHolder must then be non-null. Otherwise, when a workout is given,
     * it edits only hours and minutes, and seconds are stored as 0. The reportWorkout parameter
     * hides the field of the same name. The pickers allow 0–23 hours and 0–59 minutes and seconds.
     */
    private void showDurationDialog(ExerciseViewHolder exerciseHolder, ReportWorkoutApiModel reportWorkout, ReportExerciseApiModel reportExercise) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.dialog_duration_picker);
        Button btn_dismiss = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_save = (Button) dialog.findViewById(R.id.btn_done);
        LinearLayout duration_seconds_container = (LinearLayout) dialog.findViewById(R.id.duration_seconds_container);
        TextView txt_exercise_name = (TextView) dialog.findViewById(R.id.txt_exercise_name);
        NumberPicker hours_picker = (NumberPicker) dialog.findViewById(R.id.hours);
        hours_picker.setMaxValue(23);
        hours_picker.setMinValue(0);
        hours_picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                // Each unit is zero-padded to two digits, so 5 shows as "05" followed by a space
                // and the short unit name.
                String tmpStr = String.format("%02d", i);
                return tmpStr + " " + getResources().getString(R.string.HoursShort);
            }
        });
        NumberPicker minutes_picker = (NumberPicker) dialog.findViewById(R.id.minutes);
        minutes_picker.setMaxValue(59);
        minutes_picker.setMinValue(0);
        minutes_picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                String tmpStr = String.format("%02d", i);
                return tmpStr + " " + getResources().getString(R.string.MinuteShort);
            }
        });
        NumberPicker seconds_picker = (NumberPicker) dialog.findViewById(R.id.seconds);
        seconds_picker.setMaxValue(59);
        seconds_picker.setMinValue(0);
        seconds_picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                String tmpStr = String.format("%02d", i);
                return tmpStr + " " + getResources().getString(R.string.SecondsShort);
            }
        });
        // Exercise mode takes precedence when both models are passed; the seconds column is shown
        // only in that mode.
        if (reportExercise != null) {
            txt_exercise_name.setText(exerciseHolder.exercise.name);
            hours_picker.setValue(reportExercise.hours);
            minutes_picker.setValue(reportExercise.minutes);
            seconds_picker.setValue(reportExercise.seconds);
            duration_seconds_container.setVisibility(View.VISIBLE);
        } else if (reportWorkout != null) {
            hours_picker.setValue(reportWorkout.hours);
            minutes_picker.setValue(reportWorkout.minutes);
            duration_seconds_container.setVisibility(View.GONE);
            txt_exercise_name.setText(R.string.Duration);
        }
        btn_dismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker values are written into the same model the dialog was opened for, and
                // its label is refreshed before progress is saved.
                if (reportExercise != null) {
                    reportExercise.hours = hours_picker.getValue();
                    reportExercise.minutes = minutes_picker.getValue();
                    reportExercise.seconds = seconds_picker.getValue();
                    setDuration(exerciseHolder.exercise_time, reportExercise);
                } else if (reportWorkout != null) {
                    reportWorkout.hours = hours_picker.getValue();
                    reportWorkout.minutes = minutes_picker.getValue();
                    reportWorkout.seconds = 0;
                    updateDatesAndDuration();
                }
                saveProgress();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The displayed time always comes from the report's own formatting.
     */
    private void setDuration(TextView exercise_time, ReportExerciseApiModel reportExercise) {
        String tmpDur = reportExercise.getDurationFormatted(context);
        exercise_time.setText(tmpDur);
    }

    /**
     * Adds one to the session's count of completed workouts this week to include the workout just
     * reported. A session count of 0 gives the first-workout message, and 2 gives the formatted
     * message with 3. The view changes run through runOnUiThread, so a background callback can
     * call this. The effects panel is hidden and the overlay fades from transparent to opaque over
     * 500 ms.
     */
    protected void showSplash(String name) {
        int workoutsThisWeek = AppSession.getInstance().getCompletedWorkoutsThisWeek() + 1;
        this.getActivity().runOnUiThread(() -> {
            txt_splash_workout_name.setText(name);
            txt_splash_greeting.setText(getGreeting());
            if (workoutsThisWeek < 2) {
                txt_splash_completed_workouts.setText(R.string.CompletedFirstWorkoutThisWeek);
            } else {
                txt_splash_completed_workouts.setText(LocaleStr.get(getContext(), R.string.CompletedWorkoutsThisWeek, "" + workoutsThisWeek));
            }
            layout_workout_effects.setVisibility(View.GONE);
            layout_splash_overlay.setAlpha(0f);
            layout_splash_overlay.setVisibility(View.VISIBLE);
            layout_splash_overlay.animate()
                    .alpha(1f)
                    .setDuration(500);
        });
    }

    /**
     * With no effects, the listener is called after 1 second. Otherwise each effect row is added
     * hidden and faded in with a staggered start. The new Handler binds to the calling thread's
     * Looper, so this must be called on a thread that has one.
     */
    protected void showWorkoutEffects(WorkoutEffectApiModel[] workoutEffects, ReportedWorkoutListener callback) {
        if (workoutEffects.length > 0) {
            layout_workout_effects.setVisibility(View.VISIBLE);
        } else {
            new Handler().postDelayed(() -> {
                callback.onReportedWorkout();
            }, 1000);
            return;
        }

        int effectsIndex = 1;
        for (WorkoutEffectApiModel effect : workoutEffects) {
            // Stops adding rows once the fragment is no longer visible, and in that case returns
            // before the listener is scheduled.
            if (!isVisible()) {
                return;
            }

            View convertView = getLayoutInflater().inflate(R.layout.item_workout_effect, null);
            convertView.setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.txt_workout_effect_name)).setText(effect.name);
            ((TextView) convertView.findViewById(R.id.txt_workout_effect_value)).setText(effect.valueText);
            ((TextView) convertView.findViewById(R.id.txt_workout_effect_type)).setText(effect.effectName.toLowerCase());
            ((ImageView) convertView.findViewById(R.id.img_workout_effect_icon)).setImageResource(getEffectIcon(effect));
            layout_workout_effects_list.addView(convertView);
            // Start delays grow by 700 ms per row: 700, 1400 and 2100 ms for three effects.
            fadeIn(convertView, 700 * effectsIndex);
            effectsIndex++;
        }
        // effectsIndex ends one past the number of rows, so three effects give 4000 + 1000 × 4 =
        // 8000 ms before the listener runs.
        new Handler().postDelayed(() -> {
            callback.onReportedWorkout();
        }, 4000 + (1000 * effectsIndex));
    }

    protected void hideSplash() {
        layout_splash_overlay.setVisibility(View.GONE);
    }

    /**
     * Starts the view fully transparent and fades it to opaque over 1000 ms after the given delay.
     * A 1400 ms delay, for example, finishes at 2400 ms.
     */
    private void fadeIn(View view, int delay) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        int animeTime = 1000;
        view.animate()
                .setStartDelay(delay)
                .alpha(1f)
                .setDuration(animeTime);
    }

    /**
     * NewRm and TopAmountKg share the weight icon; any effect type without its own case falls back
     * to a light-green circle drawable.
     */
    private int getEffectIcon(WorkoutEffectApiModel effect) {
        WorkoutEffectApiModel.WorkoutEffect effectType = effect.getWorkoutEffect();
        switch (effectType) {
            case NewRm:
            case TopAmountKg:
                return R.drawable.icon_weight_load;
            case TopTimeOnExercise:
                return R.drawable.icon_exercise_time;
            case TopRepetitions:
                return R.drawable.icon_repetitions;
            case TopSet:
                return R.drawable.icon_sets;
            default:
                return R.drawable.item_circle_shape_light_green;
        }
    }

    /**
     * Picks one of nine greeting strings uniformly at random each time it is called.
     */
    private String getGreeting() {
        Random random = new Random();
        String[] greetings = {
                getContext().getString(R.string.ChmGreatWorkEx),
                getContext().getString(R.string.ChmAwesomeEx),
                getContext().getString(R.string.ChmExcellentEx),
                getContext().getString(R.string.ChmBrilliantEx),
                getContext().getString(R.string.ChmFantasticEx),
                getContext().getString(R.string.ChmPerfectEx),
                getContext().getString(R.string.ChmWellDoneEx),
                getContext().getString(R.string.ChmKeepItUpEx),
                getContext().getString(R.string.ChmCarryOnLikeThisEx)
        };
        return greetings[random.nextInt(greetings.length)];
    }

    /**
     * Filled by the two setters below. dismiss calls the close listener only when one is set,
     * while showWorkoutEffects takes its reported listener as a parameter instead of reading this
     * field.
     */
    ReportedWorkoutListener callback;
    ClosedListener closeCallback;

    public void setOnReportedWorkoutListner(ReportedWorkoutListener listener) {
        callback = listener;
    }

    public void setOnClosedListner(ClosedListener listener) {
        closeCallback = listener;
    }

    /**
     * Called once the completion animation timing has elapsed.
     */
    public interface ReportedWorkoutListener {
        void onReportedWorkout();
    }

    /**
     * Called from dismiss before the fragment removes itself.
     */
    public interface ClosedListener {
        void onClosed();
    }

}
