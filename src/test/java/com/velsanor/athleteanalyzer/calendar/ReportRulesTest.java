/*
 * Checks the validation order and the failure paths of the two report screens: ViewWorkoutActivity
 * for a planted event and NewReportActivity for an unplanned one. Planted events reach the screen
 * as the Gson JSON of the server's copy, just as the app passes them. The save helper expects
 * exactly one alert with a given message and closes it, so steps can follow one another.
 * Afterwards the store, read under its lock, or local storage shows that nothing was sent, or that
 * progress was kept.
 */
package com.velsanor.athleteanalyzer.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.NewReportActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewWorkoutActivity;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

/** The checks and error paths the workout reports and the workout screen rest on. */
public class ReportRulesTest extends CalendarTestCase {

    /**
     * The event JSON rides in the WorkoutData extra; the screen still contacts the server when it
     * opens, as the last test shows.
     */
    private ViewWorkoutActivity open(String json) {
        Intent intent = new Intent(app, ViewWorkoutActivity.class).putExtra("WorkoutData", json);
        ViewWorkoutActivity screen = Robolectric.buildActivity(ViewWorkoutActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /**
     * Closing the alert with its positive button means the next save's alert is the latest dialog
     * again.
     */
    private void save(android.app.Activity screen, int expectedMessage) {
        screen.findViewById(R.id.btn_save_report_workout).performClick();
        settle();
        assertEquals(app.getString(expectedMessage), alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Sets are checked before repetitions, and a skipped exercise needs neither, so the next
     * failing rule is the missing RPE.
     */
    @Test
    public void plannedRowsNeedSetsAndRepetitionsUnlessSkipped() {
        // Planted two hours ago, so the event lies in the past and can be reported; its single
        // line is 3 x 8 x 60.
        Store.Event event = plant(unique("Rows"), LocalDateTime.now().minusHours(2), 1);
        ViewWorkoutActivity screen = open(eventJson(event.eventId));
        screen.findViewById(R.id.btn_done).performClick();
        settle();
        View sheet = screen.findViewById(R.id.layout_bottom_sheet);
        EditText sets = sheet.findViewById(R.id.item_txt_report_set);
        EditText reps = sheet.findViewById(R.id.item_txt_report_repetitions);

        // Clearing sets gives the sets message; with sets back at 3, clearing repetitions gives
        // the repetitions message.
        sets.setText("");
        save(screen, R.string.ExerciseValidationSets);
        sets.setText("3");
        reps.setText("");
        save(screen, R.string.ExerciseValidationRepetitions);
        sheet.findViewById(R.id.item_ex_finished_switch).performClick(); // not done: no numbers needed
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.layout_exercise_skipped).getVisibility());
        save(screen, R.string.ReportWorkoutRateRPEError);
        synchronized (server.store()) {
            assertFalse(event.reported);
        }
    }

    /**
     * Rules for an unplanned report, in the order they are checked: category, name (only with "add
     * to bank"), RPE, then duration.
     */
    @Test
    public void unplannedReportIsCheckedInOrderBeforeSending() {
        openMain();
        NewReportActivity hub = Robolectric.buildActivity(NewReportActivity.class).setup().get();
        hub.findViewById(R.id.txt_new_report).performClick();
        settle();

        save(hub, R.string.PleaseSelectCategory);
        hub.findViewById(R.id.txt_training_category).performClick();
        pickFromList("Recovery");
        // With "add to bank" on, a blank name stops the save.
        hub.findViewById(R.id.switch_add_to_bank).performClick();
        save(hub, R.string.PleaseEnterAName);
        ((EditText) hub.findViewById(R.id.edit_workout_name)).setText(unique("Stretching"));
        save(hub, R.string.ReportWorkoutRateRPEError);
        ((SeekBar) hub.findViewById(R.id.seek_exp_rpe)).setProgress(2);
        hub.findViewById(R.id.txt_workout_duration).performClick();
        // Zero hours and zero minutes count as no duration, the last rule before sending.
        Dialog duration = dialog();
        ((NumberPicker) duration.findViewById(R.id.hours)).setValue(0);
        ((NumberPicker) duration.findViewById(R.id.minutes)).setValue(0);
        duration.findViewById(R.id.btn_done).performClick();
        save(hub, R.string.PleaseSelectAValidDuration);
        assertFalse(hub.isFinishing());
    }

    /**
     * Sending a missed report with no reason picked is refused with a toast and nothing reaches
     * the store.
     */
    @Test
    public void missedReportNeedsAReason() {
        Store.Event event = plant(unique("Skipped"), LocalDateTime.now().minusHours(2), 1);
        ViewWorkoutActivity screen = open(eventJson(event.eventId));
        screen.findViewById(R.id.btn_missed).performClick();
        settle();
        dialog().findViewById(R.id.btn_send_report_missed).performClick();
        settle();
        // The toast uses its own layout, so the text sits in txt_toast_msg.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_msg);
        assertEquals(app.getString(R.string.ChooseReaonsForMissingWorkoutError), toast.getText().toString());
        assertFalse(screen.isFinishing());
        synchronized (server.store()) {
            assertFalse(event.reported);
        }
    }

    /**
     * The event disappears from the store while the report is open; the refused save must leave
     * the screen open, splash hidden, and the in-progress copy in local storage.
     */
    @Test
    public void reportRefusedByTheServerKeepsTheProgress() {
        Store.Event event = plant(unique("Refused"), LocalDateTime.now().minusHours(2), 1);
        ViewWorkoutActivity screen = open(eventJson(event.eventId));
        screen.findViewById(R.id.btn_done).performClick();
        settle();
        ((SeekBar) screen.findViewById(R.id.seek_exp_rpe)).setProgress(6);
        synchronized (server.store()) { // deleted by the coach while the athlete reports
            server.store().events.remove(event.eventId);
            server.store().deletedEvents.add(event.eventId);
        }
        screen.findViewById(R.id.btn_save_report_workout).performClick();
        // Waits for a platform AlertDialog, the kind this error is shown in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals(app.getString(R.string.NetworkFailureDesc), alertMessage());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_splash_overlay).getVisibility());
        assertFalse(screen.isFinishing());
        assertNotNull(new PersistentDataService(app).getInProgressWorkoutEvent(event.eventId));
    }

    /**
     * Changing an existing report: the done button reads Change report, no draft is stored, no
     * splash is left showing, and only the edited set count changes (3 to 5) while RPE 5 and 50
     * minutes stay.
     */
    @Test
    public void reportedWorkoutIsChangedWithoutSplashOrDraft() {
        Store.Event event = plant(unique("Done before"), LocalDateTime.now().minusDays(1), 1);
        synchronized (server.store()) {
            // Fills in the fields an earlier report would have set, so the JSON describes an
            // already reported event.
            event.reported = event.completed = true;
            event.actualRpe = 5;
            event.actualLengthMinutes = 50;
            Store.Line l = event.lines.get(0);
            l.reported = l.completed = true;
            l.reportedSet = 3;
            l.reportedRepetitions = 8;
            l.reportedAmount = 60;
        }
        ViewWorkoutActivity screen = open(eventJson(event.eventId));
        assertEquals(app.getString(R.string.ChangeReport), ((TextView) screen.findViewById(R.id.btn_done)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_workout_stamp_completed).getVisibility());
        screen.findViewById(R.id.btn_done).performClick();
        settle();
        assertEquals(app.getString(R.string.Save), ((TextView) screen.findViewById(R.id.btn_save_report_workout)).getText().toString());
        ((EditText) screen.findViewById(R.id.item_txt_report_set)).setText("5");
        assertNull(new PersistentDataService(app).getInProgressWorkoutEvent(event.eventId));
        screen.findViewById(R.id.btn_save_report_workout).performClick();
        waitFor(screen::isFinishing);
        assertEquals(View.GONE, screen.findViewById(R.id.layout_splash_overlay).getVisibility());
        synchronized (server.store()) {
            assertEquals(5, event.lines.get(0).reportedSet);
            assertEquals(5, event.actualRpe);
            assertEquals(50, event.actualLengthMinutes);
        }
    }

    /**
     * The JSON is taken before the calendar changes, so the screen holds the event while the
     * server refuses it; after the alert the screen stays open, showing the title from the JSON.
     */
    @Test
    public void eventRefusedForOtherReasonsKeepsTheScreenOpen() {
        Store.Event event = plant(unique("Not mine"), LocalDateTime.now().minusHours(2), 1);
        String json = eventJson(event.eventId);
        synchronized (server.store()) {
            event.calendarId = 121; // moved to a calendar the athlete may not see
        }
        ViewWorkoutActivity screen = open(json);
        assertEquals(app.getString(R.string.NetworkFailureDesc), alertMessage());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(screen.isFinishing());
        assertEquals(event.title, text(screen, R.id.txt_workout_name));
    }
}
