/*
 * Drives the planned-event screens end to end under Robolectric. Each test plants an event in the
 * test server's store and opens ViewWorkoutActivity or ViewEventActivity with the event's JSON in
 * the "WorkoutData" extra. It then works the screen through clicks, keypad presses, pickers and
 * dialogs, and checks both the views and the store. Every read or change of the store happens
 * inside a block synchronized on server.store(). Interactions are followed by settle() or a
 * waitFor(...) poll before anything is asserted.
 */
package com.velsanor.athleteanalyzer.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.calendar.ViewEventActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewWorkoutActivity;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.TextUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

/** A planned event's screen, its reports, details, moving and deleting. */
public class WorkoutJobsTest extends CalendarTestCase {

    /** The screen as the workout-reminder notification opens it. */
    private ViewWorkoutActivity openFromReminder(int eventId) {
        // Mirrors the intent a workout reminder carries: the new-task and clear-top flags, the
        // "From" and "FromNotification" markers, and the event serialized by eventJson. setup()
        // takes the activity through create, start and resume. settle() follows so the loaded
        // event can be asserted by the caller.
        Intent intent = new Intent(app, ViewWorkoutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("From", "Notification");
        intent.putExtra("WorkoutData", eventJson(eventId));
        intent.putExtra("FromNotification", "1");
        ViewWorkoutActivity screen = Robolectric.buildActivity(ViewWorkoutActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /**
     * Clicks the view with this id and settles, so the click's effects can be asserted right
     * after; an id missing from the layout fails here with a NullPointerException.
     */
    private void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    @Test
    public void plannedWorkoutShowsItsContentAndExerciseDetails() {
        Store.Event event = plant(unique("Squat day"), LocalDateTime.now().minusHours(2), 1);
        // The description is 14 + 5 × 42 = 224 characters, more than the 150 the collapsed view
        // keeps. So the view starts as the first 150 characters plus "...", and the toggle then
        // shows all 224.
        String description = "Warm up well. " + "Keep the back straight and the knees out. ".repeat(5);
        synchronized (server.store()) {
            event.description = description;
        }
        ViewWorkoutActivity screen = openFromReminder(event.eventId);

        assertEquals(event.title, text(screen, R.id.txt_workout_name));
        assertEquals("Strength", text(screen, R.id.txt_category_name));
        assertEquals("Hard+", text(screen, R.id.txt_rpe_name));
        assertEquals(description.substring(0, 150) + "...", text(screen, R.id.txt_workout_description));
        click(screen, R.id.txt_toggle_description);
        assertEquals(description, text(screen, R.id.txt_workout_description));
        // The first row of the exercise list is the planted event's only line; its 3 sets and 8
        // reps match the 3 x 8 x 60 kg load shown in the details sheet below.
        View row = ((ViewGroup) screen.findViewById(R.id.layout_exercise_list)).getChildAt(0);
        assertEquals("Back squat", text(row, R.id.item_txt_exercise_name));
        assertEquals("3 sets", text(row, R.id.exercise_set));
        assertEquals("8 reps", text(row, R.id.exercise_repetitions));

        // The exercise's demo video and details
        row.findViewById(R.id.img_has_video).performClick();
        settle();
        Dialog details = dialog();
        assertEquals("Back squat", text(details.getWindow().getDecorView(), R.id.txt_exercise_name));
        assertEquals("3 x 8 x 60 kg", text(details.getWindow().getDecorView(), R.id.txt_exercise_load));
        StyledPlayerView player = details.findViewById(R.id.player_view_exo);
        // The player may still be unset when the sheet first shows, so the test polls for it
        // before checking that the media item's address contains /files/video/.
        waitFor(() -> player.getPlayer() != null);
        assertTrue(player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().contains("/files/video/"));
    }

    @Test
    public void exerciseDetailsClosedBeforeTheirVideoArrivesDoNotCrash() {
        Store.Event event = plant(unique("Squat day"), LocalDateTime.now().minusHours(2), 1);
        ViewWorkoutActivity screen = openFromReminder(event.eventId);
        View row = ((ViewGroup) screen.findViewById(R.id.layout_exercise_list)).getChildAt(0);
        synchronized (server.store()) { // the video's address is still on its way when the sheet is closed
            // Only the main looper is idled while the store's monitor is held. So the sheet opens
            // and is dismissed by its "ExerciseDetails" tag inside the block, and settle() after
            // the block runs whatever was still pending against a fragment that is already gone.
            row.findViewById(R.id.img_has_video).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ExerciseDetails")).dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("ExerciseDetails"));
    }

    @Test
    public void plannedWorkoutIsReportedDoneAndProgressSurvivesReopening() {
        // an earlier report of the same exercise, so that this one sets a new top amount
        Store.Event earlier = plant(unique("Earlier squats"), LocalDateTime.now().minusDays(9), 1);
        // Marks the earlier event and its line reported and completed with 3 sets of 8 at 60, so
        // the exercise already has a report nine days before this one.
        synchronized (server.store()) {
            earlier.reported = earlier.completed = true;
            Store.Line l = earlier.lines.get(0);
            l.reported = l.completed = true;
            l.reportedSet = 3;
            l.reportedRepetitions = 8;
            l.reportedAmount = 60;
        }
        Store.Event event = plant(unique("Leg day"), LocalDateTime.now().minusHours(3), 1);
        ViewWorkoutActivity screen = openFromReminder(event.eventId);
        click(screen, R.id.btn_done);

        EditText sets = screen.findViewById(R.id.item_txt_report_set);
        // Focusing the sets field shows the screen's own keypad, checked visible here and gone
        // after Done.
        sets.requestFocus();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.keyboard).getVisibility());
        // Traced key by key: delete removes the single digit of the 3 sets, and 4 is typed. Two
        // next presses pass over reps, which stay at 8. Two deletes empty the 60 in the amount,
        // and 2, 5, 0, comma, 5 type the new amount.
        for (int key : new int[]{R.id.button_delete, R.id.button_4, R.id.button_next, R.id.button_next,
                R.id.button_delete, R.id.button_delete, R.id.button_2, R.id.button_5, R.id.button_0, R.id.button_comma, R.id.button_5}) {
            screen.findViewById(key).performClick();
        }
        click(screen, R.id.button_done);
        // The comma typed on the keypad shows as a decimal point, giving 250.5.
        assertEquals("4", sets.getText().toString());
        assertEquals("250.5", text(screen, R.id.item_txt_report_amount));
        assertEquals(View.GONE, screen.findViewById(R.id.keyboard).getVisibility());

        // the mistake: saving without rating the workout
        click(screen, R.id.btn_save_report_workout);
        // Saving without an RPE is refused with this alert. It is dismissed and the report
        // cancelled, yet the reopen below finds the typed values kept as an in-progress report.
        assertEquals(app.getString(R.string.ReportWorkoutRateRPEError), alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        click(screen, R.id.btn_cancel_report_workout);
        screen.finish();

        // On reopening, Done asks whether to continue the unfinished report, and accepting
        // restores sets 4 and amount 250.5.
        ViewWorkoutActivity again = openFromReminder(event.eventId);
        click(again, R.id.btn_done);
        assertEquals(app.getString(R.string.ContinueReportingOfWorkoutQuestions), alertMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("4", text(again, R.id.item_txt_report_set));
        assertEquals("250.5", text(again, R.id.item_txt_report_amount));

        // the RPE slider tapped at its right end: the hardest rating, 10
        SeekBar rpe = again.findViewById(R.id.seek_exp_rpe);
        // The down and up events share the down time t, with the up 50 ms later at the same point,
        // so the slider sees a tap on its last step.
        long t = SystemClock.uptimeMillis();
        rpe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rpe.getWidth() - 1, rpe.getHeight() / 2f, 0));
        rpe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, rpe.getWidth() - 1, rpe.getHeight() / 2f, 0));
        assertEquals("10  - " + TextUtils.getRpeName(app, 10), text(again, R.id.txt_workout_selected_rpe));
        // The duration dialog is set to 1 h 15 min, which the screen shows as TextUtils's format
        // of 75 × 60 = 4500 seconds.
        click(again, R.id.txt_workout_duration);
        Dialog duration = dialog();
        ((NumberPicker) duration.findViewById(R.id.hours)).setValue(1);
        ((NumberPicker) duration.findViewById(R.id.minutes)).setValue(15);
        duration.findViewById(R.id.btn_done).performClick();
        assertEquals(TextUtils.formatDuration(app, 75 * 60), text(again, R.id.txt_workout_duration));
        // Picking 06:00 and then 07:30 sets start and end. The store later holds 90 minutes, 07:30
        // − 06:00, not the 75 picked above, so the times decide the saved length.
        click(again, R.id.txt_workout_start_time);
        pickTime(6, 0);
        pickTime(7, 30); // the end picker follows the start
        click(again, R.id.btn_save_report_workout);
        // After saving, a splash overlay shows a non-empty greeting, the workout title and a
        // single effect row for Back squat.
        waitFor(() -> again.findViewById(R.id.layout_splash_overlay).getVisibility() == View.VISIBLE);
        assertFalse(text(again, R.id.txt_splash_greeting).isEmpty());
        assertEquals(event.title, text(again, R.id.txt_splash_workout_name));
        ViewGroup effects = again.findViewById(R.id.layout_workout_effects_list);
        waitFor(() -> effects.getChildCount() == 1);
        assertEquals("Back squat", text(effects.getChildAt(0), R.id.txt_workout_effect_name));
        // Each poll moves the main looper's clock on by one second, so delayed work posted by the
        // splash can run; the poll ends once the activity is finishing.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return again.isFinishing();
        });

        synchronized (server.store()) {
            assertTrue(event.reported && event.completed);
            assertEquals(10, event.actualRpe);
            assertEquals(90, event.actualLengthMinutes);
            Store.Line l = event.lines.get(0);
            assertEquals(4, l.reportedSet);
            assertEquals(8, l.reportedRepetitions);
            assertEquals(250.5, l.reportedAmount, 0.001);
        }
        // A completed save leaves no in-progress copy of the event in PersistentDataService.
        assertNull(new PersistentDataService(app).getInProgressWorkoutEvent(event.eventId));
    }

    @Test
    public void plannedWorkoutIsReportedMissedWithReasonAndComment() {
        Store.Event event = plant(unique("Morning run"), LocalDateTime.now().minusHours(5), 1);
        ViewWorkoutActivity screen = openFromReminder(event.eventId);
        click(screen, R.id.btn_missed);
        Dialog sheet = dialog();
        // The injury button is stored as missedReasonId 2, and the typed text as the event's
        // comment. The event is reported but not completed, and sending closes the screen.
        sheet.findViewById(R.id.btn_reason_injury).performClick();
        ((EditText) sheet.findViewById(R.id.edit_missed_reason_comment)).setText("Sore knee");
        sheet.findViewById(R.id.btn_send_report_missed).performClick();
        waitFor(screen::isFinishing);

        synchronized (server.store()) {
            assertTrue(event.reported);
            assertFalse(event.completed);
            assertEquals(2, event.missedReasonId);
            assertEquals("Sore knee", event.comment);
        }
    }

    @Test
    public void workoutIsMovedAndThenDeleted() {
        // Tomorrow at 10:00 becomes three days out at 18:30. The end keeps its 60-minute gap from
        // the new start. Seconds are dropped from the stored start before comparing, since the
        // picked time has none.
        Store.Event event = plant(unique("Tempo"), LocalDate.now().plusDays(1).atTime(10, 0), 1);
        ViewWorkoutActivity screen = openFromReminder(event.eventId);
        click(screen, R.id.txt_workout_date_start);
        LocalDate day = LocalDate.now().plusDays(3);
        pickDate(day);
        pickTime(18, 30);
        waitFor(screen::isFinishing);
        synchronized (server.store()) {
            assertEquals(day.atTime(18, 30), event.start.withSecond(0));
            assertEquals(event.start.plusMinutes(60), event.end);
        }

        ViewWorkoutActivity again = openFromReminder(event.eventId);
        // Delete asks for confirmation; the positive button removes the event's id from the
        // store's events map and closes the screen.
        click(again, R.id.btn_del_workout);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(again::isFinishing);
        synchronized (server.store()) {
            assertFalse(server.store().events.containsKey(event.eventId));
        }
    }

    @Test
    public void workoutDeletedMeanwhileIsToldAndClosed() {
        Store.Event event = plant(unique("Gone"), LocalDateTime.now().minusHours(1), 1);
        // The event leaves events and enters deletedEvents before the screen is built, with no
        // reminder flags. The screen then shows the WorkoutHasBeenDeleted alert, and its neutral
        // button finishes the activity.
        Intent intent = new Intent(app, ViewWorkoutActivity.class).putExtra("WorkoutData", eventJson(event.eventId));
        synchronized (server.store()) { // the coach deletes it on the web
            server.store().events.remove(event.eventId);
            server.store().deletedEvents.add(event.eventId);
        }
        ViewWorkoutActivity screen = Robolectric.buildActivity(ViewWorkoutActivity.class, intent).setup().get();
        settle();
        assertEquals(app.getString(R.string.WorkoutHasBeenDeleted), alertMessage());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void campEventShowsItsPlaceAndLinkAndItsEndMoves() {
        // With its lines cleared and specialEventType 1, the planted event is shown by
        // ViewEventActivity with the EventCamp label, its location, a map icon and its link.
        Store.Event event = plant(unique("Summer camp"), LocalDate.now().plusDays(10).atTime(9, 0), 3);
        synchronized (server.store()) {
            event.lines.clear();
            event.specialEventType = 1;
            event.location = "Sports hall";
            event.link = "example.org/camp";
        }
        Intent intent = new Intent(app, ViewEventActivity.class).putExtra("WorkoutData", eventJson(event.eventId));
        ViewEventActivity screen = Robolectric.buildActivity(ViewEventActivity.class, intent).setup().get();

        assertEquals(event.title, text(screen, R.id.txt_workout_name));
        assertEquals(app.getString(R.string.EventCamp), text(screen, R.id.txt_event_type));
        assertEquals("Sports hall", text(screen, R.id.txt_event_location));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_location_map).getVisibility());
        screen.findViewById(R.id.txt_event_link).performClick();
        assertEquals("http://example.org/camp", shadowOf(screen).getNextStartedActivity().getDataString());

        // Moving only the end to day 12 at 16:00 leaves the start at day 10, 09:00 as planted.
        click(screen, R.id.txt_workout_date_end);
        LocalDate last = LocalDate.now().plusDays(12);
        pickDate(last);
        pickTime(16, 0);
        waitFor(screen::isFinishing);
        synchronized (server.store()) {
            assertEquals(last.atTime(16, 0), event.end.withSecond(0));
            assertEquals(LocalDate.now().plusDays(10).atTime(9, 0), event.start);
        }
    }
}
