package com.velsanor.athleteanalyzer.push;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velsanor.athleteanalyzer.AppTestCase;
import com.velsanor.athleteanalyzer.server.Store;

import org.robolectric.shadows.ShadowAlarmManager;

/** Shared steps of the push and background-work tests: server notifications, alarms, system notifications. */
abstract class PushCase extends AppTestCase {

    /** A notification the server holds for a user, as its own routes make them. */
    protected Store.Notification serverNotification(int userId, int actorId, int type, String text, int entityId, String eventDate) {
        Store st = server.store();
        synchronized (st) {
            Store.Notification n = new Store.Notification();
            n.id = st.nextId();
            n.userId = userId;
            n.actorId = actorId;
            n.type = type;
            n.text = text;
            n.entityId = entityId;
            n.eventDate = eventDate;
            n.boldWords.add(st.users.get(actorId).name());
            st.notifications.put(n.id, n);
            return n;
        }
    }

    protected NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    protected Notification posted(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /** What a tap on the notification starts. */
    protected Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm the app scheduled for a receiver, or null. */
    protected ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && i.getComponent().getClassName().equals(receiver.getName())) return a;
        }
        return null;
    }

    /** Fires the scheduled alarm of a receiver the way AlarmManager does: its PendingIntent is sent. */
    protected void fire(Class<?> receiver) throws Exception {
        ShadowAlarmManager.ScheduledAlarm a = alarmFor(receiver);
        assertNotNull("no alarm for " + receiver.getSimpleName(), a);
        a.operation.send();
        settle();
    }
}
