/*
 * Drives the "report training" flows against the replacement server, from a tap on an empty week
 * slot or the report hub to what ends up in the server's store or the local draft list. Exercise
 * screens open for result, so openLibrary keeps the request it caught, builds the library screen
 * from that intent, and each test hands the result back with receiveResult on the same intent. The
 * server's store is read only under its own lock, and a draft's presence is checked through
 * PersistentDataService.
 */
package com.velsanor.athleteanalyzer.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.alamkanak.weekview.WeekView;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.AddNewExerciseActivity;
import com.velsanor.athleteanalyzer.activity.ExercisesListActivity;
import com.velsanor.athleteanalyzer.activity.NewReportActivity;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.model.api.exercise.ListExerciseApiModel;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.CoreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Calendar;

/** "Report training": unplanned reports, their drafts and the exercises they add. */
public class ReportJobsTest extends CalendarTestCase {

    /** Opens the exercise library from the report sheet, as "add new exercise" does. */
    private ExercisesListActivity openLibrary(Activity host, ShadowActivity.IntentForResult[] request) {
        // The click only records a start for result; taking it here and storing it in the caller's
        // one-slot array lets the caller route the library's answer back to the matching request.
        host.findViewById(R.id.btn_add_new_exercise).performClick();
        request[0] = shadowOf(host).getNextStartedActivityForResult();
        ExercisesListActivity library = Robolectric.buildActivity(ExercisesListActivity.class, request[0].intent).setup().get();
        ListView list = library.findViewById(R.id.list_exercises);
        // The exercise list fills asynchronously from the server; an empty adapter would make the
        // callers' row lookups fail, so the helper waits for at least one row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return library;
    }

    /**
     * One full report: 06:00 today, category Technique, Bench press from the library with 6
     * repetitions, a new exercise made on the spot, RPE 4, added to the bank.
     */
    @Test
    public void trainingReportedOnAnEmptySlotWithLibraryAndNewExercises() {
        MainActivity main = openCalendarTab();
        WeekView week = main.findViewById(R.id.calendar_week_view);
        // Only hour and minute are reset, so seconds and milliseconds stay those of the current
        // moment; the start check below therefore drops the seconds.
        Calendar slot = Calendar.getInstance();
        slot.set(Calendar.HOUR_OF_DAY, 6);
        slot.set(Calendar.MINUTE, 0);
        week.getEmptyViewClickListener().onEmptyViewClicked(slot);
        // The empty-slot dialog offers report kinds; the training choice opens the report bottom
        // sheet on the calendar screen.
        dialog().findViewById(R.id.layout_training).performClick();
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom_sheet).getVisibility());

        // The store's checks below expect Technique to arrive as training category 4.
        main.findViewById(R.id.txt_training_category).performClick();
        pickFromList("Technique");

        // Bench press from the library; its info icon shows the details
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ExercisesListActivity library = openLibrary(main, request);
        ListView list = library.findViewById(R.id.list_exercises);
        // If no row is named Bench press, bench stays -1 and getView fails; with duplicate names
        // the last one wins.
        int bench = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((ListExerciseApiModel) list.getAdapter().getItem(i)).name.equals("Bench press")) bench = i;
        // The ListView is never laid out, so the row is built through the adapter with no view to
        // reuse; the same row then serves for the info icon and for the item click.
        View row = list.getAdapter().getView(bench, null, list);
        row.findViewById(R.id.img_extra_info).performClick();
        settle();
        assertEquals("Bench press", text(dialog().getWindow().getDecorView(), R.id.txt_exercise_name));
        assertEquals("Strength", text(dialog().getWindow().getDecorView(), R.id.txt_exercise_tempo));
        dialog().dismiss();
        list.performItemClick(row, bench, 0);
        // Stands in for the framework delivering the library's result to the report screen after
        // the row click.
        shadowOf(main).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        settle();
        // Rows appear in the order the exercises were added: the library exercise at 0, the new
        // one at 1; the 6 typed here is checked as reportedRepetitions.
        ViewGroup rows = main.findViewById(R.id.layout_exercise_list);
        assertEquals("Bench press", text(rows.getChildAt(0), R.id.item_txt_exercise_name));
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_txt_report_repetitions)).setText("6");

        // A new exercise, made from the library screen
        library = openLibrary(main, request);
        // A second level of start-for-result: the library opens the new-exercise form, whose
        // result is passed up by hand in two steps.
        library.findViewById(R.id.btn_add_new_exercise).performClick();
        ShadowActivity.IntentForResult create = shadowOf(library).getNextStartedActivityForResult();
        AddNewExerciseActivity form = Robolectric.buildActivity(AddNewExerciseActivity.class, create.intent).setup().get();
        settle();
        // The timestamp suffix keeps the name apart from exercises made by earlier runs against
        // the same store.
        String exercise = unique("Sled push");
        ((EditText) form.findViewById(R.id.edt_name)).setText(exercise);
        form.findViewById(R.id.txt_training_category).performClick();
        pickFromList("Endurance");
        form.findViewById(R.id.txt_units).performClick();
        pickFromList("Metre");
        form.findViewById(R.id.txt_main_muscle_group).performClick();
        pickFromList("Quadriceps");
        form.findViewById(R.id.txt_secondary_muscle_group).performClick();
        // The secondary group picker is a checkable list; ticking children 0 and 1 gives the label
        // "Chest, Upper back" and the first two ids of the muscle group list.
        settle();
        ListView groups = dialog().findViewById(R.id.list_secondary_mgroup);
        groups.getChildAt(0).findViewById(R.id.item_check_mgroup).performClick();
        groups.getChildAt(1).findViewById(R.id.item_check_mgroup).performClick();
        dialog().findViewById(R.id.txt_dialog_done).performClick();
        assertEquals("Chest, Upper back", text(form, R.id.txt_secondary_muscle_group));
        form.findViewById(R.id.btn_save_exercise).performClick();
        // Saving the exercise goes to the server first; the form only finishes after that returns.
        waitFor(form::isFinishing);
        // The form's result is fed to the library, which must finish on it; its own result then
        // goes to the report screen.
        shadowOf(library).receiveResult(create.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(library.isFinishing());
        shadowOf(main).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        settle();
        assertEquals(exercise, text(rows.getChildAt(1), R.id.item_txt_exercise_name));

        ((SeekBar) main.findViewById(R.id.seek_exp_rpe)).setProgress(4);
        // Switching on "add to bank" is what makes the workout name count and, per the last check,
        // puts a workout with that name in the store.
        main.findViewById(R.id.switch_add_to_bank).performClick();
        String name = unique("Technique and sleds");
        ((EditText) main.findViewById(R.id.edit_workout_name)).setText(name);
        main.findViewById(R.id.btn_save_report_workout).performClick();
        // The splash overlay shows while the report is sent.
        waitFor(() -> main.findViewById(R.id.layout_splash_overlay).getVisibility() == View.VISIBLE);
        // The sheet is hidden only after delayed steps, so each poll moves the main looper's clock
        // on by a second until it reads GONE.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return main.findViewById(R.id.layout_bottom_sheet).getVisibility() == View.GONE;
        });
        Calendar now = Calendar.getInstance(); // the week is loaded again with the reported training
        // Calendar.MONTH counts from zero (March is 2), hence the +1 to give the listener the
        // month counted from one; polling lasts until the reloaded events include the new title.
        waitFor(() -> week.getMonthChangeListener().onMonthChange(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)
                .stream().anyMatch(e -> name.equals(e.getName())));
        assertTrue(new PersistentDataService(app).listInProgressUnplannedWorkoutList(11).isEmpty()); // no draft left

        // Reads the store under the same lock that plant and the server use, so the event and its
        // lines are seen as a whole.
        synchronized (server.store()) {
            Store.Event reported = null;
            for (Store.Event e : server.store().events.values()) if (name.equals(e.title)) reported = e;
            assertNotNull("no report", reported);
            assertEquals(4, reported.trainingCategoryId);
            assertEquals(4, reported.actualRpe);
            // The slot kept the seconds of the moment the test started, so only hour and minute
            // can be compared.
            assertEquals(LocalDate.now().atTime(6, 0), reported.start.withSecond(0));
            assertEquals(2, reported.lines.size());
            assertEquals(42, reported.lines.get(0).exerciseId);
            assertEquals(6, reported.lines.get(0).reportedRepetitions);
            // The second line's exercise is looked up in the store itself, which proves the form
            // created it on the server.
            Store.Exercise made = server.store().exercises.get(reported.lines.get(1).exerciseId);
            assertEquals(exercise, made.name);
            assertEquals(2, made.trainingCategoryId);
            assertEquals(2, made.unitId);
            // The test expects Quadriceps at index 11 of this id list and Chest and Upper back at
            // 0 and 1, matching the pickers' order.
            List<String> ids = CoreUtils.getMuscleGroupIds(app);
            assertEquals(Integer.parseInt(ids.get(11)), made.mainMuscleGroupId);
            assertEquals(Arrays.asList(Integer.parseInt(ids.get(0)), Integer.parseInt(ids.get(1))), made.secondaryMuscleGroups);
            assertTrue(server.store().workouts.get(reported.workoutId).name.equals(name)); // added to the bank
        }
    }

    /**
     * Cancelling a filled-in new report keeps it as a draft; reopening restores its fields, and
     * deleting it empties both the list and local storage.
     */
    @Test
    public void unplannedDraftIsContinuedAndDeleted() {
        openMain();
        NewReportActivity hub = Robolectric.buildActivity(NewReportActivity.class).setup().get();
        hub.findViewById(R.id.txt_new_report).performClick();
        settle();
        hub.findViewById(R.id.txt_training_category).performClick();
        pickFromList("Strength");
        hub.findViewById(R.id.switch_add_to_bank).performClick();
        String name = unique("Draft");
        EditText nameField = hub.findViewById(R.id.edit_workout_name);
        nameField.setText(name);
        // Fires the keyboard's done action on the name field, as a user would, before the report
        // is cancelled.
        nameField.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        hub.findViewById(R.id.btn_cancel_report_workout).performClick();
        settle();

        ViewGroup drafts = hub.findViewById(R.id.layout_unplanned_workouts_list);
        assertEquals(1, drafts.getChildCount());
        assertEquals(name, text(drafts.getChildAt(0), R.id.item_txt_unplanned_name));
        // Draft details read "<count> <localised Exercises>, <category>", here "0 Exercises,
        // Strength" for a draft without exercises.
        assertEquals("0 " + app.getString(R.string.Exercises) + ", Strength", text(drafts.getChildAt(0), R.id.item_txt_unplanned_details));

        drafts.getChildAt(0).findViewById(R.id.layout_unplanned_view).performClick();
        settle();
        assertEquals("Strength", text(hub, R.id.txt_training_category));
        assertEquals(name, text(hub, R.id.edit_workout_name));
        hub.findViewById(R.id.btn_cancel_report_workout).performClick();
        settle();

        // Deleting asks first; the positive button removes the draft, and with none left the whole
        // section is hidden.
        drafts.getChildAt(0).findViewById(R.id.img_unplanned_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, hub.findViewById(R.id.layout_unplanned_workouts).getVisibility());
        assertTrue(new PersistentDataService(app).listInProgressUnplannedWorkoutList(11).isEmpty());
    }

    /** The user removes the exercise of a reopened draft and closes it; the draft opens again without it. */
    @Test
    public void exerciseRemovedFromAReopenedDraftStaysRemoved() {
        openMain();
        NewReportActivity hub = Robolectric.buildActivity(NewReportActivity.class).setup().get();
        hub.findViewById(R.id.txt_new_report).performClick();
        settle();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        ExercisesListActivity library = openLibrary(hub, request);
        ListView list = library.findViewById(R.id.list_exercises);
        // Picks the first exercise offered, whatever it is; the test only counts rows later.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(hub).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());
        settle();
        hub.findViewById(R.id.btn_cancel_report_workout).performClick();
        settle();
        ViewGroup drafts = hub.findViewById(R.id.layout_unplanned_workouts_list);
        drafts.getChildAt(0).findViewById(R.id.layout_unplanned_view).performClick();
        settle();
        ((ViewGroup) hub.findViewById(R.id.layout_exercise_list)).getChildAt(0).findViewById(R.id.btn_exercise_menu).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 0);
        // Cancelling again saves the reopened draft, now without its exercise.
        hub.findViewById(R.id.btn_cancel_report_workout).performClick();
        settle();
        // Still exactly one draft, so closing a reopened draft replaces it rather than adding a
        // copy.
        assertEquals(1, drafts.getChildCount());
        drafts.getChildAt(0).findViewById(R.id.layout_unplanned_view).performClick();
        settle();
        assertEquals(0, ((ViewGroup) hub.findViewById(R.id.layout_exercise_list)).getChildCount());
    }
}
