/*
 * Checks push messages by building each RemoteMessage from key-value pairs and handing it to a
 * FirebaseService that Robolectric sets up. The tests then check the posted notification and where
 * its tap leads. A tap goes through the AthleteAnalyzer launcher, which finishes at once and
 * starts the real screen; open replays that step. Server notifications are looked up at their id
 * plus 3103, and chat notifications at 10000 plus the thread id.
 */
package com.velsanor.athleteanalyzer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.places.api.Places;
import com.google.firebase.messaging.RemoteMessage;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.ViewNotificationsActivity;
import com.velsanor.athleteanalyzer.activity.chat.ChatThreadActivity;
import com.velsanor.athleteanalyzer.activity.flow.SingleFlowPostActivity;
import com.velsanor.athleteanalyzer.alarm.HalftDayBroadcastReciever;
import com.velsanor.athleteanalyzer.alarm.HourlyBroadcastReciever;
import com.velsanor.athleteanalyzer.alarm.WorkoutReminderBroadcastReciever;
import com.velsanor.athleteanalyzer.core.FirebaseService;
import com.velsanor.athleteanalyzer.server.Store;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push messages as FCM hands them to the service, the tap on what they show, the push channel. */
public class PushMessagesTest extends PushCase {

    /**
     * Reads the arguments two at a time, key then value. An odd count runs past the array's end
     * and throws.
     */
    private void push(String... keyValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        // Each push gets a freshly set-up service.
        Robolectric.setupService(FirebaseService.class).onMessageReceived(new RemoteMessage(b));
    }

    /** The screen the launcher opens for a tap on the notification. */
    private Intent open(Notification n) {
        // The tap must target the launcher. Built with the tap intent, the launcher must finish,
        // and the screen it started next is returned.
        Intent tap = tap(n);
        assertEquals(AthleteAnalyzer.class.getName(), tap.getComponent().getClassName());
        AthleteAnalyzer launcher = Robolectric.buildActivity(AthleteAnalyzer.class, tap).setup().get();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void notificationPushShowsItAndTapOpensTheCalendarAtItsDate() throws Exception {
        loginAthlete();
        Store.Notification n = serverNotification(11, 21, 1000004, "Robin Holm moved Push-Sprints in your calendar", 777, "2031-05-06T17:00:00");
        // The push carries the server notification's id, type, entity id and event date.
        push("data_type", "notification", "notificationId", "" + n.id, "type", "1000004", "entityId", "777", "eventDate", n.eventDate);
        waitFor(() -> posted(n.id + 3103) != null);

        Notification shown = posted(n.id + 3103);
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("moved Push-Sprints"));
        Intent main = open(shown);
        // The launcher clears the app icon badge.
        Intent badge = null;
        // The loop keeps the last badge broadcast, so the count checked is the launcher's
        // clearing, not an earlier update.
        for (Intent i : shadowOf(app).getBroadcastIntents()) if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) badge = i;
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(AthleteAnalyzer.class.getName(), badge.getStringExtra("badge_count_class_name"));
        // The launcher hands MainActivity the calendar tab and the event date as extras.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(AthleteAnalyzer.PARAM_START_TAB_VALUE_CALENDAR, main.getIntExtra(AthleteAnalyzer.PARAM_START_TAB, -1));
        assertEquals("2031-05-06T17:00:00", main.getStringExtra(AthleteAnalyzer.PARAM_START_DATE));
    }

    @Test
    public void tapRoutesFlowToThePostAndOtherTypesToTheList() throws Exception {
        loginAthlete();
        Store.Notification flow = serverNotification(11, 21, 4000001, "Robin Holm commented on your post", 4242, null);
        Store.Notification other = serverNotification(11, 21, 6000001, "Robin Holm says welcome", 0, null);
        // A new_notifications push carries no id. Both notifications appear, so the service must
        // fetch what the server holds.
        push("data_type", "new_notifications");
        waitFor(() -> posted(flow.id + 3103) != null && posted(other.id + 3103) != null);

        Intent post = open(posted(flow.id + 3103));
        assertEquals(SingleFlowPostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(4242, post.getIntExtra("param_post_id", 0));
        assertEquals(ViewNotificationsActivity.class.getName(), open(posted(other.id + 3103)).getComponent().getClassName());

        // Delivered once: the next check does not show them again.
        notifications().cancelAll();
        // The earlier notifications were cancelled, so a null from posted means the second check
        // posted nothing for the flow notification.
        push("data_type", "new_notifications");
        settle();
        assertNull(posted(flow.id + 3103));
    }

    @Test
    public void chatPushShowsTheMessageAndTapOpensTheThread() throws Exception {
        loginAthlete();
        // Besides the data keys, the gcm.n title, body and image entries give the message a
        // notification part. The image is served by the test's server.
        push("data_type", "chatmessage", "messageId", "9001", "threadId", "77",
                "gcm.n.e", "1", "gcm.n.title", "Robin Holm", "gcm.n.body", "See you at practice",
                "gcm.n.image", server.baseUrl() + "files/img/user-21.png");
        // The notification id is 10000 plus the thread id 77.
        waitFor(() -> posted(10000 + 77) != null);

        Notification shown = posted(10000 + 77);
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("See you at practice"));
        Intent thread = open(shown);
        assertEquals(ChatThreadActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(77, thread.getIntExtra("param_thread_id", 0));
    }

    /** A chat push from a sender without a picture shows the message in the chat notification. */
    @Test
    public void chatPushFromASenderWithoutPictureShowsTheMessage() throws Exception {
        loginAthlete();
        // The same chat push, with no image entry.
        push("data_type", "chatmessage", "messageId", "9002", "threadId", "78",
                "gcm.n.e", "1", "gcm.n.title", "Robin Holm", "gcm.n.body", "No picture, still here");
        waitFor(() -> posted(10000 + 78) != null);

        Notification shown = posted(10000 + 78);
        assertTrue(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("No picture, still here"));
        assertEquals(78, open(shown).getIntExtra("param_thread_id", 0));
    }

    /** A data-only chat push shows the chat notification, whose tap opens the thread. */
    @Test
    public void dataOnlyChatPushShowsTheNotification() throws Exception {
        loginAthlete();
        // This push has only data keys, with no gcm.n entries.
        push("data_type", "chatmessage", "messageId", "9003", "threadId", "79");
        waitFor(() -> posted(10000 + 79) != null);

        Intent thread = open(posted(10000 + 79));
        assertEquals(ChatThreadActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(79, thread.getIntExtra("param_thread_id", 0));
    }

    @Test
    public void pingRearmsTheAlarms() throws Exception {
        loginAthlete();
        PrefUtils.putBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", true);
        // No boot broadcast here: the ping alone must arm the hourly, half-day and workout
        // reminder alarms, the last because reminders were switched on above.
        push("data_type", "ping");

        assertNotNull(alarmFor(HourlyBroadcastReciever.class));
        assertNotNull(alarmFor(HalftDayBroadcastReciever.class));
        assertNotNull(alarmFor(WorkoutReminderBroadcastReciever.class));
    }

    @Test
    public void debugPushShowsInThePushChannelCreatedAtProcessStart() {
        // The process starts the way a push starts it: no screen has run.
        NotificationChannel channel = notifications().getNotificationChannel(FirebaseService.NOTIFICATION_CHANNEL_ID);
        assertNotNull(channel);
        // The channel's sound URI must end with the raw resource's id, so the channel plays the
        // app's notification sound.
        assertTrue(channel.getSound().toString().endsWith("/" + R.raw.notification));
        // Places is also expected to be set up at process start.
        assertTrue(Places.isInitialized());

        // A data_debug push posts under the service's fixed NOTIFICATION_ID in the push channel.
        // Its tap goes straight to MainActivity, not through the launcher.
        push("data_debug", "hello");
        Notification shown = posted(FirebaseService.NOTIFICATION_ID);
        assertEquals(FirebaseService.NOTIFICATION_CHANNEL_ID, shown.getChannelId());
        String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("hello"));
        assertEquals(MainActivity.class.getName(), tap(shown).getComponent().getClassName());
    }
}
