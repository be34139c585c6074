/*
 * Robolectric tests drive the athlete's home screen and the new-report hub against a local test
 * server. Each test seeds the server's store while holding its lock, opens the home, waits for the
 * views to show that data, and then checks that taps start the right activity, tab or sheet. Most
 * expected values are computed from the same store or from direct API calls, so the tests still
 * hold when the week already contains other data. Helpers find the page a ViewPager settles on,
 * the on-screen card fragment for a tag, and the analyze tab's private page index, which they read
 * by reflection.
 */
package com.velsanor.athleteanalyzer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.AddWorkoutActivity;
import com.velsanor.athleteanalyzer.activity.NewReportActivity;
import com.velsanor.athleteanalyzer.activity.ViewNotificationsActivity;
import com.velsanor.athleteanalyzer.activity.WellnessReportActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewWorkoutActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadsActivity;
import com.velsanor.athleteanalyzer.activity.measurement.WeightActivity;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.dal.file.PersistentDataService;
import com.velsanor.athleteanalyzer.fragments.calendar.FragmentCalendar;
import com.velsanor.athleteanalyzer.fragments.calendar.PlaceWeekEventFragment;
import com.velsanor.athleteanalyzer.fragments.web.FragmentWebAnalyze;
import com.velsanor.athleteanalyzer.fragments.workout.ReportUnplannedFragment;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.dal.file.FileStorageManager;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The athlete's home tab and the new-report hub it opens. */
public class AthleteHomeTest extends HomeTestBase {

    /**
     * Day selector ids are ordered Monday first, so DayOfWeek.getValue() - 1 picks a day's
     * selector: Wednesday has value 3 and maps to index 2.
     */
    private static final int[] DAY_SELECTORS = {R.id.day_selector_monday, R.id.day_selector_tuesday, R.id.day_selector_wednesday,
            R.id.day_selector_thrusday, R.id.day_selector_friday, R.id.day_selector_saturday, R.id.day_selector_sunday};

    /**
     * True for an event of type 1 in the test calendar whose start date lies in the half-open
     * range from this week's Monday up to, but not including, next Monday. Only the date is
     * compared, so the time of day never matters. Every caller invokes it while holding the store
     * lock.
     */
    private boolean inThisWeek(Store.Event e) {
        LocalDate d = e.start.toLocalDate();
        return e.calendarId == CALENDAR_ID && e.eventType == 1 && !d.isBefore(monday()) && d.isBefore(monday().plusDays(7));
    }

    /**
     * Counts this week's events that start on the given date. It iterates the store's event map
     * under the store lock, so the count never sees the map while other code holding that lock is
     * changing it.
     */
    private int workoutsOn(LocalDate day) {
        int n = 0;
        synchronized (server.store()) {
            for (Store.Event e : server.store().events.values()) if (inThisWeek(e) && e.start.toLocalDate().equals(day)) n++;
        }
        return n;
    }

    /** The page the pager shows once its scroll has settled (frames drawn while the clock runs). */
    private static View shownPage(ViewPager pager) {
        // Draws the whole window rather than only the pager, so that each frame advances the
        // pager's scroll. The bitmap takes the root's size, so the activity must already be laid
        // out with a nonzero width and height, or createBitmap throws.
        View root = pager.getRootView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Five rounds of 400 ms of fake clock give the smooth scroll up to two seconds to finish.
        // The draw in each round runs computeScroll, which moves the scroll one step further.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            root.draw(new Canvas(frame));
        }
        // The settled page is the child whose left edge, minus the scroll offset, sits exactly at
        // the left padding. For example, with scrollX 1080, no padding and pages 1080 wide, the
        // child at left 1080 is the one shown.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == pager.getPaddingLeft()) return page;
        }
        // Reached when the scroll stopped between two pages, or when no child sits at that
        // position.
        throw new AssertionError("no page in view");
    }

    /** The view of the card with this tag that is on screen (the cards of a replaced home stay in the manager). */
    private static View shownCard(MainActivity main, String tag) {
        // Several fragments can share one tag, so only a match whose view exists and is shown
        // counts. The first such fragment in the manager's order wins, and the method returns null
        // when none is on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tag.equals(f.getTag()) && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        return null;
    }

    /**
     * Works like shownCard but collects every shown match, so a test can count how many cards with
     * one tag are on screen at once.
     */
    private static List<View> shownCards(MainActivity main, String tag) {
        List<View> views = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tag.equals(f.getTag()) && f.getView() != null && f.getView().isShown()) views.add(f.getView());
        }
        return views;
    }

    /**
     * The current tab is whichever fragment now occupies the main frame container. Tests check it
     * by type.
     */
    private static Fragment shownTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_frame_container);
    }

    /**
     * Fails unless the analyze web tab is showing, then reads its private int field page to learn
     * which analyze page a card opened. Callers compare the result with the class's PAGE_
     * constants.
     */
    private static int analyzePage(MainActivity main) throws Exception {
        Fragment f = shownTab(main);
        assertTrue("analyze tab not shown: " + f, f instanceof FragmentWebAnalyze);
        // getDeclaredField throws NoSuchFieldException if the field does not exist. The throws
        // clause lets that surface as a test error rather than a failed assertion.
        Field page = FragmentWebAnalyze.class.getDeclaredField("page");
        page.setAccessible(true);
        return page.getInt(f);
    }

    @Test
    public void weekProgressCountsTheWeeksWorkouts() throws Exception {
        // Seeds an event today, at 05:10 for 150 minutes, so the week counted below holds at least
        // one event and total is never zero.
        addWorkoutEvent(unique("Morning run"), LocalDate.now().atTime(5, 10), 150, true);

        MainActivity main = openHome();

        // The expected figures are rebuilt from every event of this week in the store, not only
        // the one just added. Data left behind by other tests therefore cannot break the
        // comparison.
        int total = 0, done = 0, minutes = 0, doneMinutes = 0;
        synchronized (server.store()) {
            for (Store.Event e : server.store().events.values()) {
                if (!inThisWeek(e)) continue;
                total++;
                // Planned minutes come from each event's start and end, and done minutes from
                // actualLengthMinutes. Both are shown as whole hours by integer division, so 150
                // planned minutes display as 2.
                minutes += ChronoUnit.MINUTES.between(e.start, e.end);
                doneMinutes += e.actualLengthMinutes;
                if (e.completed) done++;
            }
        }
        assertEquals(done + "/" + total, text(main, R.id.txt_completed_workouts));
        assertEquals(doneMinutes / 60 + "/" + minutes / 60, text(main, R.id.txt_completed_hours));
        // The chart's centre text is the rounded completed share: 1 done out of 3 gives 33.33,
        // which displays as 33%.
        assertEquals(Math.round(100.0 * done / total) + "%", ((PieChart) main.findViewById(R.id.chart_week_progress)).getCenterText().toString());
        // The session singleton must hold the same completed count that the home displays.
        assertEquals(done, AppSession.getInstance().getCompletedWorkoutsThisWeek());
        assertTrue(text(main, R.id.text_welcome_back).contains("Alex"));
    }

    @Test
    public void aDayShowsItsWorkoutsAndAnEmptyDayOffersToPlanOne() throws Exception {
        LocalDate today = LocalDate.now();
        // Uses yesterday, or tomorrow when today is Monday, so the day always stays inside this
        // week. On Sunday, yesterday is Saturday, which is still in the week.
        LocalDate day = today.getDayOfWeek() == DayOfWeek.MONDAY ? today.plusDays(1) : today.minusDays(1);
        String title = unique("Intervals");
        // The event starts at 00:05 and lasts 45 minutes, so it begins and ends on the chosen day.
        Store.Event event = addWorkoutEvent(title, day.atTime(0, 5), 45, false);

        MainActivity main = openHome();
        View selector = main.findViewById(DAY_SELECTORS[day.getDayOfWeek().getValue() - 1]);
        assertEquals(View.VISIBLE, selector.findViewById(R.id.view_day_selector_indicator_one).getVisibility());
        // The second indicator is expected only when the day holds more than one event. The store
        // is counted because other tests may have added workouts to the same day.
        assertEquals(workoutsOn(day) > 1 ? View.VISIBLE : View.GONE, selector.findViewById(R.id.view_day_selector_indicator_two).getVisibility());

        tap(selector);
        ViewPager pager = main.findViewById(R.id.view_page_workouts);
        // Tapping the selector scrolls the workouts pager, so shownPage waits for the scroll to
        // settle before the card is read.
        View card = shownPage(pager);
        assertEquals(title, text(card, R.id.txt_workout_name));
        // The preview activity receives the event as JSON in the WorkoutData extra, and the parsed
        // event id must be the seeded one.
        tap(card);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewWorkoutActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(event.eventId, new Gson().fromJson(preview.getStringExtra("WorkoutData"), EventApiModel.class).eventId);

        LocalDate empty = null;
        // Searches from Sunday back to Monday for a day with no events. If every day has one, the
        // assumption skips the rest of the test instead of failing it.
        for (int i = 6; i >= 0 && empty == null; i--) if (workoutsOn(monday().plusDays(i)) == 0) empty = monday().plusDays(i);
        Assume.assumeNotNull(empty);
        tap(main.findViewById(DAY_SELECTORS[empty.getDayOfWeek().getValue() - 1]));
        View placeholder = shownPage(pager);
        assertEquals(View.VISIBLE, placeholder.findViewById(R.id.workout_card_empty).getVisibility());
        // The placeholder's plan button must open the add-workout screen with the test calendar id
        // and a date string that starts with the empty day in ISO yyyy-MM-dd form.
        tap(placeholder.findViewById(R.id.btn_plan_workout));
        Intent plan = shadowOf(main).getNextStartedActivity();
        assertEquals(AddWorkoutActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(CALENDAR_ID, plan.getIntExtra("extraCalendarId", 0));
        assertTrue(plan.getStringExtra("extraDate").startsWith(empty.toString()));
    }

    @Test
    public void aPastUnreportedWorkoutIsListedForReporting() throws Exception {
        // A 30-minute workout that started 90 minutes ago ended an hour ago, so it is already past
        // when the home loads. Seconds and nanos are cleared from the start time.
        LocalDateTime start = LocalDateTime.now().minusMinutes(90).withSecond(0).withNano(0);
        // Shortly after midnight on a Monday, the start would fall before this week's Monday, so
        // the test is skipped then.
        Assume.assumeFalse(start.toLocalDate().isBefore(monday()));
        String title = unique("Unreported");
        Store.Event event = addWorkoutEvent(title, start, 30, false);

        MainActivity main = openHome();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_report_workouts).getVisibility());
        ListView list = main.findViewById(R.id.list_report_workouts);
        View row = null;
        // Only the rows the ListView has laid out are searched, and they are matched by title
        // because other past workouts may also be listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.txt_report_workout_name))) row = list.getChildAt(i);
        }
        assertNotNull("not offered for report", row);
        tap(row);
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewWorkoutActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(event.eventId, new Gson().fromJson(preview.getStringExtra("WorkoutData"), EventApiModel.class).eventId);
    }

    /** A workout the coach planned for this week without a day: a week event of the athlete's calendar. */
    private Store.WeekEvent planWeekEvent(String name) {
        // Creates the workout and the week event that points to it under one store lock, so no
        // other code holding the lock can see the week event before its workout exists. Owner id,
        // author id, category, length and rpe are fixed seed values.
        Store.WeekEvent weekEvent = new Store.WeekEvent();
        Store st = server.store();
        synchronized (st) {
            Store.Workout w = new Store.Workout();
            w.workoutId = st.nextId();
            w.ownerId = 21;
            w.name = name;
            w.description = "";
            w.trainingCategoryId = 2;
            w.length = 40;
            w.rpe = 4;
            st.workouts.put(w.workoutId, w);
            weekEvent.weekEventId = st.nextId();
            weekEvent.calendarId = CALENDAR_ID;
            weekEvent.workoutId = w.workoutId;
            weekEvent.authorId = 21;
            // Uses ISO week-based fields so the event lands in the week that contains today even
            // around New Year. At that time the calendar year and the week-based year can differ:
            // 31 December can fall in week 1 of the next year.
            weekEvent.year = LocalDate.now().get(IsoFields.WEEK_BASED_YEAR);
            weekEvent.week = LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
            st.weekEvents.put(weekEvent.weekEventId, weekEvent);
        }
        return weekEvent;
    }

    /** Taps the home's week events and returns the sheet that opens. */
    private PlaceWeekEventFragment openWeekEvents(MainActivity main) {
        tap(main.findViewById(R.id.layout_week_events));
        // Settling lets the sheet's fragment transaction run. If several PlaceWeekEventFragment
        // instances exist, the last one in the manager's list is kept.
        settle();
        PlaceWeekEventFragment sheet = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof PlaceWeekEventFragment) sheet = (PlaceWeekEventFragment) f;
        assertNotNull("week events sheet not shown", sheet);
        return sheet;
    }

    @Test
    public void placingAWeekEventGivesItADate() throws Exception {
        String name = unique("Week plan");
        Store.WeekEvent weekEvent = planWeekEvent(name);
        Store st = server.store();

        MainActivity main = openHome();
        // The header badge gives the number of open week events before anything is placed, and the
        // sheet must list exactly that many rows.
        int open = Integer.parseInt(text(main, R.id.txt_week_events_count));
        PlaceWeekEventFragment sheet = openWeekEvents(main);
        ViewGroup rows = sheet.getView().findViewById(R.id.layout_week_events);
        assertEquals(open, rows.getChildCount());
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) if (name.equals(text(rows.getChildAt(i), R.id.txt_workout_name))) row = rows.getChildAt(i);
        assertNotNull(row);

        // Clicking the row opens a date picker and then a time picker. DatePickerDialog months are
        // zero-based, which is why one is subtracted from getMonthValue.
        row.performClick();
        LocalDate day = LocalDate.now();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper after the date is confirmed lets the time picker open, so
        // getLatestDialog returns that picker.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(6, 40);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The placement reaches the store asynchronously, so the test polls the week event's
        // placed flag under the store lock.
        waitFor(() -> {
            synchronized (st) {
                return weekEvent.placed;
            }
        });
        synchronized (st) {
            // Some event with the workout's name must start today at 06:40. The start is truncated
            // to minutes so that seconds or nanos cannot spoil the match.
            assertTrue(st.events.values().stream().anyMatch(e -> name.equals(e.title) && e.start.truncatedTo(ChronoUnit.MINUTES).equals(day.atTime(6, 40))));
        }
        // The sheet must lose one row. The badge must then show open - 1, or, when open was 1,
        // disappear entirely instead of showing 0.
        waitFor(() -> rows.getChildCount() == open - 1);
        waitFor(() -> open == 1 ? main.findViewById(R.id.txt_week_events_count).getVisibility() == View.GONE
                : text(main, R.id.txt_week_events_count).equals("" + (open - 1)));
    }

    @Test
    public void aWeekEventIsPlacedWhenItsSheetIsClosedBeforeTheAnswer() throws Exception {
        String name = unique("Week plan");
        Store.WeekEvent weekEvent = planWeekEvent(name);
        Store st = server.store();
        MainActivity main = openHome();
        int open = Integer.parseInt(text(main, R.id.txt_week_events_count));
        PlaceWeekEventFragment sheet = openWeekEvents(main);
        ViewGroup rows = sheet.getView().findViewById(R.id.layout_week_events);
        // Clicks the matching row, accepts the date picker's preset date, and then idles so the
        // time picker appears.
        for (int i = 0; i < rows.getChildCount(); i++) if (name.equals(text(rows.getChildAt(i), R.id.txt_workout_name))) rows.getChildAt(i).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (st) { // the placement is on its way when the user closes the sheet
            ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The sheet is dismissed and the looper drained while the store lock is still held.
            // Any server code that takes the same lock can therefore record the placement only
            // after the sheet is gone.
            sheet.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The placement must still land, and the home badge must still update, even though the
        // sheet that started the placement no longer exists.
        waitFor(() -> {
            synchronized (st) {
                return weekEvent.placed;
            }
        });
        waitFor(() -> open == 1 ? main.findViewById(R.id.txt_week_events_count).getVisibility() == View.GONE
                : text(main, R.id.txt_week_events_count).equals("" + (open - 1)));
    }

    @Test
    public void theNextCompetitionCountsDown() throws Exception {
        Store st = server.store();
        synchronized (st) {
            // A competition nine days ahead is stored as raw JSON, with its date as a "yyyy-MM-dd
            // HH:mm:ss" string.
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId());
            c.addProperty("userId", ATHLETE_ID);
            c.addProperty("name", unique("Spring open"));
            c.addProperty("levelId", 2);
            c.addProperty("date", LocalDate.now().plusDays(9) + " 10:00:00");
            st.competitions.put(c.get("id").getAsInt(), c);
        }
        // The expected daysLeft is taken from the server's own next-competition endpoint, called
        // with the athlete's token, so the test does not depend on how days are counted.
        JsonObject next = JsonParser.parseString(get("GenericCompetitionApi/NextCompetition/" + ATHLETE_ID, server.tokenFor(ATHLETE))).getAsJsonObject();

        MainActivity main = openHome();
        // The countdown section appears only after its data arrives, so the test waits for it
        // before reading the text.
        waitFor(() -> main.findViewById(R.id.layout_next_competition).getVisibility() == View.VISIBLE);
        assertEquals(next.get("daysLeft").getAsString(), text(main, R.id.txt_upcoming_competition_days_left));
    }

    @Test
    public void dashboardCardsShowTheAthletesDataAndOpenTheirPages() throws Exception {
        Store st = server.store();
        // Gives a per-run amount between 60.0 and 99.9 in steps of 0.1, so this run's result can
        // be told apart from earlier ones. With a nanoTime of 1234, 1234 % 400 = 34, and the
        // amount is 60 + 3.4 = 63.4.
        double amount = 60 + (System.nanoTime() % 400) / 10.0;
        synchronized (st) {
            Store.Wellness w = new Store.Wellness();
            w.id = st.nextId();
            w.userId = ATHLETE_ID;
            w.date = LocalDateTime.now();
            // The chained assignment sets all five wellness scores to 3.
            w.energy = w.mood = w.motivation = w.soreness = w.stress = 3;
            w.index = 60;
            st.wellness.add(w);
            Store.Weight kg = new Store.Weight();
            kg.id = st.nextId();
            kg.userId = ATHLETE_ID;
            kg.date = LocalDateTime.now();
            kg.kg = 72.4;
            st.weights.add(kg);
            Store.TestResult t = new Store.TestResult();
            t.id = st.nextId();
            t.userId = ATHLETE_ID;
            t.testUnitId = 1;
            t.amount = amount;
            t.date = LocalDateTime.now();
            st.testResults.add(t);
        }

        // The wellness card should show the index of the last entry the server lists. That index
        // is read from the API rather than assumed to be the seeded 60.
        JsonArray wellnessList = JsonParser.parseString(get("WellnessApi/List/" + ATHLETE_ID, server.tokenFor(ATHLETE))).getAsJsonArray();
        String newestIndex = wellnessList.get(wellnessList.size() - 1).getAsJsonObject().get("index").getAsString();

        MainActivity main = openHome();
        // the cards are looked up again each time: the home may rebuild them while data arrives
        waitFor(() -> text(main.getSupportFragmentManager().findFragmentByTag("fragmentWellness").getView(), R.id.txt_current_value).equals(newestIndex)
                && text(main.getSupportFragmentManager().findFragmentByTag("fragmentWeight").getView(), R.id.txt_current_value).equals("72.4 kg")
                && main.getSupportFragmentManager().findFragmentByTag("testUnit1") != null);
        Fragment performance = main.getSupportFragmentManager().findFragmentByTag("performanceFragment");
        // Titles are compared with string resources, so the check holds in whatever locale the
        // test runs.
        assertEquals(main.getString(R.string.Performance), text(performance.getView(), R.id.txt_title));
        assertEquals(main.getString(R.string.InjuryRisk), text(main.getSupportFragmentManager().findFragmentByTag("acFragment").getView(), R.id.txt_title));
        settle();
        // The card is looked up again after settling because it may have been rebuilt. Its title
        // and its value in kg come from test unit 1 and the seeded amount.
        Fragment testUnit = main.getSupportFragmentManager().findFragmentByTag("testUnit1");
        assertEquals("Bench press 1RM", text(testUnit.getView(), R.id.txt_title));
        assertEquals(amount + " kg", text(testUnit.getView(), R.id.txt_current_value));
        // What came from the server is kept for the next start.
        assertNotNull(FileStorageManager.tryGetJsonObject(main, "userWeights" + ATHLETE_ID, Object.class));

        // Each round taps a card's view link, checks which analyze page opened, then returns home
        // and waits until the next card is shown before tapping it.
        settle();
        tap(shownCard(main, "fragmentWellness").findViewById(R.id.txt_view));
        settle();
        assertEquals(FragmentWebAnalyze.PAGE_WELLNESS, analyzePage(main));

        tap(main.findViewById(R.id.img_menu_home));
        waitFor(() -> shownCard(main, "performanceFragment") != null);
        settle();
        tap(shownCard(main, "performanceFragment").findViewById(R.id.txt_view));
        settle();
        assertEquals(FragmentWebAnalyze.PAGE_INSIGHTS, analyzePage(main));

        tap(main.findViewById(R.id.img_menu_home));
        waitFor(() -> shownCard(main, "testUnit1") != null);
        settle();
        tap(shownCard(main, "testUnit1").findViewById(R.id.txt_view));
        settle();
        assertEquals(FragmentWebAnalyze.PAGE_TEST_UNITS, analyzePage(main));
        // After the test-units page has opened, no cached test-unit results may exist for this
        // athlete.
        assertEquals(null, FileStorageManager.tryGetJsonObject(main, "userTestUnitResults" + ATHLETE_ID, Object.class));

        tap(main.findViewById(R.id.img_menu_home));
        // Waits until the weight card is shown again and has a value before tapping its link.
        waitFor(() -> shownCard(main, "fragmentWeight") != null
                && text(shownCard(main, "fragmentWeight"), R.id.txt_current_value).length() > 0);
        tap(shownCard(main, "fragmentWeight").findViewById(R.id.txt_view));
        // The weight log must open for this athlete with PARAM_SHOW_REPORT false. The default of
        // true passed to getBooleanExtra makes a missing extra fail the check.
        Intent weightLog = shadowOf(main).getNextStartedActivity();
        assertEquals(WeightActivity.class.getName(), weightLog.getComponent().getClassName());
        assertEquals(ATHLETE_ID, weightLog.getIntExtra(WeightActivity.PARAM_ATHLETE_ID, 0));
        assertFalse(weightLog.getBooleanExtra(WeightActivity.PARAM_SHOW_REPORT, true));
    }

    @Test
    public void headerBadgesCountWhatIsUnreadAndOpenTheirScreens() throws Exception {
        Store st = server.store();
        synchronized (st) {
            // Seeds one notification for the athlete, with a fixed type and actor id 21.
            Store.Notification n = new Store.Notification();
            n.id = st.nextId();
            n.userId = ATHLETE_ID;
            n.actorId = 21;
            n.type = 1000004;
            n.text = unique("Robin Holm moved a workout");
            st.notifications.put(n.id, n);
        }
        String coach = server.tokenFor(COACH);
        // The coach creates a chat thread with the athlete and sends a message into it, which
        // leaves the athlete at least one unread message.
        int thread = JsonParser.parseString(call("POST", "ChatApi/CreateThread/" + ATHLETE_ID, coach, "{}")).getAsJsonObject().get("id").getAsInt();
        call("POST", "ChatApi/SendMessage", coach, "{\"threadId\":" + thread + ",\"message\":\"" + unique("See you at practice") + "\"}");
        String athlete = server.tokenFor(ATHLETE);
        // Expected badge values come from the server's unread endpoints. The notification count
        // arrives as a bare value and is trimmed; the chat count is the count field of a JSON
        // object.
        String notifications = get("NotificationsApi/Unread", athlete).trim();
        String chats = JsonParser.parseString(get("ChatApi/UnreadMessages", athlete)).getAsJsonObject().get("count").getAsString();

        MainActivity main = openHome();
        waitFor(() -> main.findViewById(R.id.txt_notif_count).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.txt_chat_count).getVisibility() == View.VISIBLE);
        assertEquals(notifications, text(main, R.id.txt_notif_count));
        assertEquals(chats, text(main, R.id.txt_chat_count));

        tap(main.findViewById(R.id.layout_notification));
        assertEquals(ViewNotificationsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.layout_chat));
        assertEquals(ChatThreadsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // View-all on the calendar does not start an activity; it swaps the main tab to the
        // calendar fragment.
        tap(main.findViewById(R.id.txt_view_all_calendar));
        settle();
        assertTrue(shownTab(main) instanceof FragmentCalendar);
    }

    @Test
    public void newReportHubListsDraftsAndOpensEachReport() throws Exception {
        MainActivity main = openHome();
        String draftName = unique("Draft");
        // A draft unplanned report is saved locally under a millisecond timestamp id before the
        // hub opens, so the hub must list it.
        ReportWorkoutApiModel draft = new ReportWorkoutApiModel(ATHLETE_ID, new Date());
        draft.name = draftName;
        long tempId = System.currentTimeMillis();
        new PersistentDataService(main).saveInProgressUnplannedWorkout(draft, tempId);

        tap(main.findViewById(R.id.btn_add_workout));
        Intent hubIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewReportActivity.class.getName(), hubIntent.getComponent().getClassName());
        // Robolectric only records started intents, so the hub is built from the intent the home
        // produced.
        NewReportActivity hub = Robolectric.buildActivity(NewReportActivity.class, hubIntent).setup().get();

        ViewGroup drafts = hub.findViewById(R.id.layout_unplanned_workouts_list);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout_unplanned_workouts).getVisibility());
        // Exactly one draft row is expected, so no other in-progress draft may already be stored.
        assertEquals(1, drafts.getChildCount());
        assertEquals(draftName, text(drafts.getChildAt(0), R.id.item_txt_unplanned_name));
        // Deleting asks for confirmation. After the positive button and an idle, the stored draft
        // must be gone and its section hidden.
        drafts.getChildAt(0).findViewById(R.id.img_unplanned_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, new PersistentDataService(hub).getInProgressUnplannedWorkout(tempId));
        assertEquals(View.GONE, hub.findViewById(R.id.layout_unplanned_workouts).getVisibility());

        hub.findViewById(R.id.btn_report_weight).performClick();
        Intent weight = shadowOf(hub).getNextStartedActivity();
        assertEquals(WeightActivity.class.getName(), weight.getComponent().getClassName());
        assertEquals(ATHLETE_ID, weight.getIntExtra(WeightActivity.PARAM_ATHLETE_ID, 0));
        // Here the default of false makes a missing extra fail the check, because the report flag
        // is expected to be true.
        assertTrue(weight.getBooleanExtra(WeightActivity.PARAM_SHOW_REPORT, false));

        hub.findViewById(R.id.txt_new_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.layout_bottom_sheet) instanceof ReportUnplannedFragment);

        hub.findViewById(R.id.btn_fill_in_wellness_report).performClick();
        // The wellness report is started for a result. Feeding back result code 0, which is
        // RESULT_CANCELED, must still finish the hub.
        ShadowActivity.IntentForResult wellness = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(WellnessReportActivity.class.getName(), wellness.intent.getComponent().getClassName());
        shadowOf(hub).receiveResult(wellness.intent, 0, new Intent());
        assertTrue(hub.isFinishing());
    }

    /** Coming back to the app after the home showed its Performance card still shows one Performance and one InjuryRisk card. */
    @Test
    public void comingBackToTheAppShowsEachTsbCardOnce() throws Exception {
        // The activity is built directly rather than through openHome, so the test keeps the
        // controller and can drive pause and resume.
        loginAthlete();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor(() -> shownCard(main, "performanceFragment") != null && shownCard(main, "acFragment") != null);
        settle();
        // The card views shown before pausing are recorded, and after resuming the test waits
        // until the shown list differs, meaning the cards were rebuilt.
        List<View> before = shownCards(main, "performanceFragment");

        home.pause().resume();
        // List equality compares the views pairwise by identity, because View does not override
        // equals.
        waitFor(() -> !shownCards(main, "performanceFragment").equals(before));
        settle();
        assertEquals(1, shownCards(main, "performanceFragment").size());
        assertEquals(1, shownCards(main, "acFragment").size());
    }

    // Rules: the cards answer from a fresh cache without asking the server again.
    @Test
    public void aFreshCacheIsShownUntilItIsDropped() throws Exception {
        MainActivity main = openHome();
        // Waits until the weights are written to the file cache, so the cache is fresh when the
        // new weight is added.
        waitFor(() -> FileStorageManager.tryGetJsonObject(main, "userWeights" + ATHLETE_ID, Object.class) != null);
        Store st = server.store();
        synchronized (st) {
            Store.Weight kg = new Store.Weight();
            kg.id = st.nextId();
            kg.userId = ATHLETE_ID;
            // The weight is dated one minute ahead so it is newer than any weight already stored;
            // 201.3 kg marks it as this test's value.
            kg.date = LocalDateTime.now().plusMinutes(1);
            kg.kg = 201.3;
            st.weights.add(kg);
        }

        // Switching to settings and back to home rebuilds the home, whose weight card must still
        // show the cached value rather than 201.3 kg.
        tap(main.findViewById(R.id.img_menu_settings));
        tap(main.findViewById(R.id.img_menu_home));
        settle();
        Fragment weight = main.getSupportFragmentManager().findFragmentByTag("fragmentWeight");
        assertFalse(text(weight.getView(), R.id.txt_current_value).equals("201.3 kg"));

        // Dropping the weight cache and posting weightChanged must make the same card load again
        // and show the new weight.
        new DataService(main).deleteCacheWeights(ATHLETE_ID);
        NotificationCenter.defaultCenter().postNotification("weightChanged");
        waitFor(() -> text(weight.getView(), R.id.txt_current_value).equals("201.3 kg"));
        synchronized (st) {
            // The seeded weight is removed at the end so later tests do not see it.
            st.weights.removeIf(w -> w.kg == 201.3);
        }
    }

    // Rules: personal training (sport 100) has no competitions, so no countdown.
    @Test
    public void personalTrainingShowsNoCountdown() throws Exception {
        Store st = server.store();
        Store.User athlete = st.userByEmail(ATHLETE);
        synchronized (st) {
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId());
            c.addProperty("userId", ATHLETE_ID);
            c.addProperty("name", unique("Club cup"));
            c.addProperty("date", LocalDate.now().plusDays(3) + " 10:00:00");
            st.competitions.put(c.get("id").getAsInt(), c);
            // The competition is stored three days ahead and the athlete's sport is switched to
            // 100, both under one lock, so the home loads with both changes in place.
            athlete.sport = 100;
        }
        try {
            MainActivity main = openHome();
            settle();
            assertEquals(View.GONE, main.findViewById(R.id.layout_next_competition).getVisibility());
        } finally {
            synchronized (st) {
                athlete.sport = 1;
            }
        }
    }
}
