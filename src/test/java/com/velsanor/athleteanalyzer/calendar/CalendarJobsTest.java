/*
 * Robolectric tests of the calendar tab's week and month views against the in-process server. Each
 * test puts events, workouts or week events straight into the server store, opens the screens
 * through inherited helpers, taps grids, dialogs and pickers, and then checks either the intent
 * the activity started or the store's contents. Code that reads or writes the store holds its lock
 * while doing so.
 */
package com.velsanor.athleteanalyzer.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.AddWorkoutActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewWorkoutActivity;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.util.Locale;

/** The week and month calendars of the calendar tab and what they lead to. */
public class CalendarJobsTest extends CalendarTestCase {

    /** The grid hands a tapped event to the app's click listener, as WeekView does on a tap. */
    private static void tapEvent(WeekView grid, String title, LocalDateTime month) {
        // Asks the grid's month-change listener for the events of the given month and clicks the
        // first one with a matching title, using an empty rect.
        for (WeekViewEvent e : grid.getMonthChangeListener().onMonthChange(month.getYear(), month.getMonthValue())) {
            if (e.getName().equals(title)) {
                grid.getEventClickListener().onEventClick(e, new RectF());
                return;
            }
        }
        // Fails when no event of that month has the title.
        throw new AssertionError(title + " is not on the calendar");
    }

    private static void assertOpensWorkout(MainActivity main, int eventId) {
        // getNextStartedActivity consumes the intent, so each call sees the next started activity.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewWorkoutActivity.class.getName(), open.getComponent().getClassName());
        // The workout arrives as JSON in the "WorkoutData" extra; only its eventId is compared.
        assertEquals(eventId, new Gson().fromJson(open.getStringExtra("WorkoutData"), EventApiModel.class).eventId);
    }

    /** Taps a day cell of the month grid: seven columns from Monday, a row of day names first. */
    private void tapDay(CompactCalendarView month, LocalDate day) {
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
        // Cell index counted from the first Monday column. For example, in a month that starts on
        // a Wednesday (value 3), day 10 gives 9 + 2 = 11, which is column 4 of row 1.
        int cell = day.getDayOfMonth() - 1 + day.withDayOfMonth(1).getDayOfWeek().getValue() - 1;
        // The size is divided by 7 in integers first. The +0.5 aims at the cell's centre, and the
        // extra row on y skips the day names. For cell 11 on a 700x700 grid, x = 100 × 4.5 = 450
        // and y = 100 × 2.5 = 250.
        float x = month.getWidth() / 7 * (cell % 7 + 0.5f), y = month.getHeight() / 7 * (cell / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap; settle then lets the
        // resulting work run.
        month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private CompactCalendarView openMonthTab(MainActivity main) {
        // The tab strip is the first child of the tab layout; its second child is the month tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_calendar_types)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        settle();
        return main.findViewById(R.id.calendar_month_view);
    }

    @Test
    public void weekCalendarMovesByWeekAndOpensAWorkout() {
        // Two weeks ahead, so the strip has to be paged forward twice before the event is visible.
        LocalDateTime start = LocalDate.now().plusWeeks(2).atTime(10, 0);
        String title = unique("Hill sprints");
        Store.Event event = plant(title, start, 1);
        MainActivity main = openCalendarTab();

        View strip = main.findViewById(R.id.weekCalendar);
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) strip).getChildAt(((ViewGroup) strip).getChildCount() - 1).performClick(); // next week
            settle();
        }
        LocalDate monday = start.toLocalDate().with(java.time.DayOfWeek.MONDAY);
        // The header shows the full name of the month of the week's Monday, in the default locale.
        assertEquals(monday.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(main, R.id.txt_current_calendar_date));
        tapEvent(main.findViewById(R.id.calendar_week_view), title, start);
        assertOpensWorkout(main, event.eventId);
    }

    @Test
    public void monthDayWithEventsShowsItsHoursAndOpensAWorkout() {
        String title = unique("Mobility");
        Store.Event event = plant(title, LocalDate.now().atTime(7, 30), 1);
        MainActivity main = openCalendarTab();
        CompactCalendarView month = openMonthTab(main);

        tapDay(month, LocalDate.now());
        // Tapping a day that has events opens a dialog holding an hour grid for that day.
        WeekView hours = dialog().findViewById(R.id.calendar_month_day_view);
        tapEvent(hours, title, event.start);
        assertOpensWorkout(main, event.eventId);
        dialog().dismiss();

        // swiping to the next month loads its days
        LocalDateTime next = LocalDate.now().plusMonths(1).withDayOfMonth(10).atTime(8, 0);
        plant(unique("Next month"), next, 1);
        // The next month's events load asynchronously, so the test polls until the planted day has
        // any.
        month.scrollRight();
        // The grid looks events up by Date, so the planted time is converted through the system
        // zone.
        java.util.Date day = java.util.Date.from(next.atZone(java.time.ZoneId.systemDefault()).toInstant());
        waitFor(() -> !month.getEvents(day).isEmpty());
        assertEquals(next.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), text(main, R.id.txt_current_calendar_date));
    }

    @Test
    public void emptyDayOffersAddingALibraryWorkoutWhichIsPlanned() {
        String name = unique("Threshold run");
        bankWorkout(name);
        LocalDate free = null;
        synchronized (server.store()) {
            // Finds the first day of the current month with no calendar-111 event and no saved
            // competition; the loop stops at that day or at the month's end.
            for (LocalDate d = LocalDate.now().withDayOfMonth(1); free == null && d.getMonth() == LocalDate.now().getMonth(); d = d.plusDays(1)) {
                free = d;
                for (Store.Event e : server.store().events.values()) if (e.calendarId == 111 && e.start.toLocalDate().equals(free)) free = null;
                // a saved competition shows on its day too
                for (com.google.gson.JsonObject c : server.store().competitions.values()) if (free != null && String.valueOf(c.get("date")).contains(free.toString())) free = null;
            }
        }
        // Fails only if every day of the month is taken.
        assertNotNull(free);
        MainActivity main = openCalendarTab();
        tapDay(openMonthTab(main), free);

        Dialog choice = dialog();
        assertTrue(text(choice.getWindow().getDecorView(), R.id.txt_dialog_date).startsWith(free.toString()));
        choice.findViewById(R.id.layout_workout).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        // The add screen receives the calendar id of the day it was opened from.
        assertEquals(111, add.getIntExtra(AddWorkoutActivity.PARAM_CALENDAR_ID, 0));

        AddWorkoutActivity screen = Robolectric.buildActivity(AddWorkoutActivity.class, add).setup().get();
        ListView list = screen.findViewById(R.id.list_workouts);
        // Waits for the list to load. The search below must then narrow it to exactly this
        // workout.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ((EditText) screen.findViewById(R.id.edt_search_workout)).setText(name.toLowerCase(Locale.ROOT));
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Accepting the date picker keeps the preset day.
        press(android.content.DialogInterface.BUTTON_POSITIVE); // the date picker opens on the chosen day
        pickTime(6, 15);
        // Once the screen closes, the store is checked.
        waitFor(screen::isFinishing);

        synchronized (server.store()) {
            Store.Event planned = null;
            for (Store.Event e : server.store().events.values()) if (name.equals(e.title)) planned = e;
            assertNotNull("not planned", planned);
            assertEquals(111, planned.calendarId);
            // Seconds are dropped before comparing, since only hours and minutes were picked.
            assertEquals(free.atTime(6, 15), planned.start.withSecond(0));
        }
    }

    /** The user types in the workout search before the list has loaded; the screen stays up and offers the workout. */
    @Test
    public void searchTypedBeforeTheWorkoutsLoadKeepsTheScreenUp() {
        String name = unique("Tempo ride");
        bankWorkout(name);
        Intent add = new Intent(app, AddWorkoutActivity.class).putExtra(AddWorkoutActivity.PARAM_CALENDAR_ID, 111);
        AddWorkoutActivity screen;
        synchronized (server.store()) {
            // Building the screen and typing the search both happen while the store lock is held,
            // before the test waits for the list.
            screen = Robolectric.buildActivity(AddWorkoutActivity.class, add).setup().get();
            ((EditText) screen.findViewById(R.id.edt_search_workout)).setText(name.toLowerCase(Locale.ROOT));
        }
        ListView list = screen.findViewById(R.id.list_workouts);
        waitFor(() -> list.getAdapter() != null);
        settle();
        // The typed search text must survive the list's arrival.
        assertEquals(name.toLowerCase(Locale.ROOT), text(screen, R.id.edt_search_workout));
        boolean offered = false;
        // Every row is scanned, because the test asserts only that the workout is offered.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            offered |= name.equals(text(list.getAdapter().getView(i, null, list), R.id.item_txt_workout_title));
        assertTrue(name + " not offered", offered);
    }

    @Test
    public void unplannedWeekEventIsPlacedOnAChosenDay() {
        String name = unique("Easy swim");
        int weekEventId;
        synchronized (server.store()) {
            Store.WeekEvent w = new Store.WeekEvent();
            w.weekEventId = weekEventId = server.store().nextId();
            w.calendarId = 111;
            w.workoutId = bankWorkout(name).workoutId;
            w.authorId = 21;
            // The year and week use ISO week-based numbering, which matches the week calculation.
            // Near New Year the week-based year can differ from the calendar year.
            w.year = LocalDate.now().get(IsoFields.WEEK_BASED_YEAR);
            w.week = LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            server.store().weekEvents.put(w.weekEventId, w);
        }
        MainActivity main = openCalendarTab();
        // The banner is visible while the week has unplaced events.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_unscheduled_calendar).getVisibility());

        main.findViewById(R.id.btn_unscheduled_calendar).performClick();
        settle();
        ViewGroup rows = dialog().findViewById(R.id.layout_week_events);
        // The row count is remembered because placing one event removes one row.
        int count = rows.getChildCount();
        View row = null;
        for (int i = 0; i < count; i++) if (text(rows.getChildAt(i), R.id.txt_workout_name).equals(name)) row = rows.getChildAt(i);
        assertNotNull(name + " not offered", row);
        row.performClick();
        LocalDate day = LocalDate.now().plusDays(1);
        // Clicking a row opens the date picker and then the time picker.
        pickDate(day);
        pickTime(7, 45);
        waitFor(() -> rows.getChildCount() == count - 1);

        synchronized (server.store()) {
            // The week event is marked placed, and a real event must exist on the chosen day at
            // 7:45.
            assertTrue(server.store().weekEvents.get(weekEventId).placed);
            boolean placed = false;
            for (Store.Event e : server.store().events.values())
                placed |= name.equals(e.title) && e.start.toLocalDate().equals(day) && e.start.toLocalTime().withSecond(0).equals(LocalTime.of(7, 45));
            assertTrue("no event at the chosen time", placed);
        }
        // the week is loaded again: the banner counts one event less
        View banner = main.findViewById(R.id.layout_unscheduled_calendar);
        // Passes if the banner is gone, or if its label starts with the reduced count followed by
        // a space.
        assertTrue(banner.getVisibility() == View.GONE || text(main, R.id.btn_unscheduled_calendar).startsWith((count - 1) + " "));
    }
}
