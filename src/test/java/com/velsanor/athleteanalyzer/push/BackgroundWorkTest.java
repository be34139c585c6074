/*
 * Checks the app's alarms by logging in, sending the boot broadcast, then firing each alarm by
 * sending its PendingIntent, as AlarmManager would. After each firing the tests check what the
 * receiver left behind: a system notification, a badge-count broadcast, stored preferences and
 * cached files, or a restored session user. Server data lives in a shared store, and every read or
 * write of it happens under the store's lock. An alarm has to be armed, by boot or by saving
 * settings, before fire can find it. Otherwise the fire helper's assertion fails.
 */
package com.velsanor.athleteanalyzer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velsanor.athleteanalyzer.activity.NotificationSettingsActivity;
import com.velsanor.athleteanalyzer.activity.WellnessReportActivity;
import com.velsanor.athleteanalyzer.activity.calendar.ViewWorkoutActivity;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.alarm.HalftDayBroadcastReciever;
import com.velsanor.athleteanalyzer.alarm.HourlyBroadcastReciever;
import com.velsanor.athleteanalyzer.alarm.WellnessBroadcastReciever;
import com.velsanor.athleteanalyzer.alarm.WorkoutReminderBroadcastReciever;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.network.NetworkRequestQueue;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.util.Calendar;

/** The alarms the app arms, fired as AlarmManager fires them, and their re-arming after a reboot. */
public class BackgroundWorkTest extends PushCase {

    /**
     * Settling after the broadcast lets the work it starts finish before any test looks up the
     * alarms it arms.
     */
    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
    }

    /**
     * Boot alone arms the hourly and half-day alarms with their repeat intervals and leaves the
     * wellness alarm unarmed. The notification the hourly check shows takes the server id plus
     * 3103, the same offset the push tests look for.
     */
    @Test
    public void bootArmsTheAlarmsAndTheHourlyCheckShowsNewNotifications() throws Exception {
        loginAthlete();
        boot();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarmFor(HourlyBroadcastReciever.class).interval);
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarmFor(HalftDayBroadcastReciever.class).interval);
        assertNull(alarmFor(WellnessBroadcastReciever.class));

        Store.Notification n = serverNotification(11, 21, 1000004, "Robin Holm added Hourly-Run to your calendar", 0, "2031-01-02T10:00:00");
        fire(HourlyBroadcastReciever.class);
        // The test polls because the notification appears only after the server has answered the
        // hourly check.
        waitFor(() -> posted(n.id + 3103) != null);
        assertTrue(posted(n.id + 3103).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Hourly-Run"));
    }

    @Test
    public void hourlyJobPutsTheUnreadCountOnTheAppIcon() throws Exception {
        loginAthlete();
        serverNotification(11, 21, 1000004, "Robin Holm added Badge-Run to your calendar", 0, "2031-01-03T10:00:00");
        // The expected count comes from the store itself: notifications of user 11 that are
        // neither read nor closed, counted under the lock before the job lists and reads them.
        int unread = 0;
        synchronized (server.store()) {
            for (Store.Notification n : server.store().notifications.values()) if (n.userId == 11 && !n.read && !n.closed) unread++;
        }
        // The server reads the notifications when it lists them, so the count the job asks for first
        // must be answered first: one network thread keeps the app's order.
        RequestQueue serial = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1);
        serial.start();
        // Reflection wraps the one-thread queue in a new NetworkRequestQueue and sets it as the
        // static instance, so app code that takes the shared queue sends through it. The field
        // names must match the class's private fields, or getDeclaredField throws.
        Constructor<NetworkRequestQueue> make = NetworkRequestQueue.class.getDeclaredConstructor(Context.class);
        make.setAccessible(true);
        NetworkRequestQueue queue = make.newInstance(app);
        Field inner = NetworkRequestQueue.class.getDeclaredField("requestQueue"), instance = NetworkRequestQueue.class.getDeclaredField("instance");
        inner.setAccessible(true);
        instance.setAccessible(true);
        inner.set(queue, serial);
        instance.set(null, queue);
        boot();
        fire(HourlyBroadcastReciever.class);
        // The one-element array lets the lambda keep the first badge broadcast it finds. The -1
        // default makes a broadcast with no badge_count fail the comparison.
        Intent[] badge = new Intent[1];
        waitFor(() -> (badge[0] = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).findFirst().orElse(null)) != null);
        assertEquals(unread, badge[0].getIntExtra("badge_count", -1));
    }

    @Test
    public void halfDaySyncStoresTheAthletesCompetitions() throws Exception {
        loginAthlete();
        // The nanoTime suffix makes the name unique, so finding it in the cached list proves this
        // sync stored it.
        String name = "Half-day Cup " + System.nanoTime();
        // The competition is saved on the server first, so the half-day sync has something to
        // bring down.
        assertNotNull(AthleteAnalyzerApi.getJudoCompetitionUpsert(new JSONObject().put("id", -1).put("userId", 11).put("name", name)
                .put("date", "2031-03-01T00:00:00").put("matches", new JSONArray())));
        boot();
        fire(HalftDayBroadcastReciever.class);
        // The sync writes the day it ran under a key holding the user id 11. The test waits for
        // the key, then checks that it holds today's date and that the cached list names the
        // competition.
        String key = "PREF_11_COMPETITION_DATE";
        waitFor(() -> PrefUtils.contains(key));

        assertEquals(DateUtils.getCurrentDate("yyyy-MM-dd"), PrefUtils.getString(key));
        assertTrue(FileUtils.getCompetitionList(app, null, "11").toString().contains(name));
    }

    /**
     * The feature grant holds for this test only. The finally clears the flag under the lock, so
     * later tests see the account as before even when an assertion fails.
     */
    @Test
    public void wellnessReminderComesDailyAtTheChosenTimeUnlessReportedToday() throws Exception {
        server.grantAllFeatures(ATHLETE);
        try {
            chooseWellnessTimeAndGetReminded();
        } finally {
            synchronized (server.store()) {
                server.store().userByEmail(ATHLETE).allFeatures = false;
            }
        }
    }

    /**
     * Turns the switch on, opens the picker through the text view, sets 07:30, confirms and saves.
     * The alarm must then fall at 7:30 local time and repeat daily.
     */
    private void chooseWellnessTimeAndGetReminded() throws Exception {
        loginAthlete();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        settings.findViewById(R.id.switch_like_report_your_wellness).performClick();
        settings.findViewById(R.id.txt_like_report_your_wellness).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settings.findViewById(R.id.btn_save).performClick();

        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarmFor(WellnessBroadcastReciever.class).triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarmFor(WellnessBroadcastReciever.class).interval);

        // Firing posts the reminder under id 2103, and its tap opens the wellness report.
        fire(WellnessBroadcastReciever.class);
        Intent tap = tap(posted(2103));
        assertEquals(WellnessReportActivity.class.getName(), tap.getComponent().getClassName());

        // A report sent today keeps the reminder away.
        notifications().cancelAll();
        // The earlier reminder was cancelled just before, so a null from posted(2103) can only
        // mean the second firing posted nothing.
        PrefUtils.putLong("LAST_WELLNESS_REPORT", System.currentTimeMillis());
        fire(WellnessBroadcastReciever.class);
        assertNull(posted(2103));
    }

    /**
     * Adds an event to the store that lasts one hour and ended hoursAgo hours ago. For example, 2
     * gives a start three hours back and an end two hours back. The event id goes into the title,
     * so each call's title is unique.
     */
    private Store.Event endedWorkout(String title, int hoursAgo) {
        Store st = server.store();
        synchronized (st) {
            Store.Event e = new Store.Event();
            e.eventId = st.nextId();
            e.calendarId = 111;
            e.workoutId = 51;
            e.authorId = 21;
            e.title = title + " " + e.eventId;
            e.start = LocalDateTime.now().minusHours(hoursAgo + 1);
            e.end = LocalDateTime.now().minusHours(hoursAgo);
            st.events.put(e.eventId, e);
            return e;
        }
    }

    /**
     * With reminders switched on, each ended workout gets a notification under its event id plus
     * 1. The notification names the workout, and its tap opens the workout view with the event's
     * JSON in WorkoutData.
     */
    @Test
    public void workoutReminderTellsOnceOfEachEndedUnreportedWorkout() throws Exception {
        loginAthlete();
        PrefUtils.putBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", true);
        Store.Event squats = endedWorkout("Reminder-Squats", 2), rows = endedWorkout("Reminder-Rows", 1);
        boot();
        // One reminder a run: earlier unreported workouts of the account may come first.
        for (int i = 0; i < 10 && (posted(squats.eventId + 1) == null || posted(rows.eventId + 1) == null); i++) {
            fire(WorkoutReminderBroadcastReciever.class);
            settle();
        }

        for (Store.Event e : new Store.Event[]{squats, rows}) {
            Notification shown = posted(e.eventId + 1);
            assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains(e.title));
            Intent tap = tap(shown);
            assertEquals(ViewWorkoutActivity.class.getName(), tap.getComponent().getClassName());
            assertTrue(tap.getStringExtra("WorkoutData").contains("\"eventId\":" + e.eventId));
        }

        // Cancelling first means anything found after this firing would be a second reminder.
        notifications().cancelAll();
        fire(WorkoutReminderBroadcastReciever.class);
        settle();
        assertNull(posted(squats.eventId + 1));
        assertNull(posted(rows.eventId + 1));
    }

    /**
     * Removing the session user but keeping the token in prefs leaves the receiver with only a
     * token. The test waits until the session holds user 11 again, carrying the same token.
     */
    @Test
    public void workoutReminderWithoutSessionUserFetchesTheUser() throws Exception {
        String token = loginAthlete().token;
        AppSession.getInstance(app).deleteUser();
        PrefUtils.putString("PREF_TOKEN", token);
        PrefUtils.putBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", true);
        boot();
        fire(WorkoutReminderBroadcastReciever.class);
        waitFor(() -> AppSession.getInstance(app).getCurrentUser() != null);
        assertEquals(11, AppSession.getInstance(app).getCurrentUser().userId);
        assertEquals(token, AppSession.getInstance(app).getCurrentUser().token);
    }
}
