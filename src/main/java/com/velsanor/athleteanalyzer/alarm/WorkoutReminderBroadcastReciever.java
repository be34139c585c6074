/*
 * Checks for a recently ended workout the user has not reported each time the workout-reminder
 * alarm fires, and posts one reminder for it. onReceive fetches the signed-in user's events from
 * two days ago until now through DataService. The callback picks the first unreported,
 * already-ended workout that has not been reminded before, records it in SqlUtils and calls
 * showWorkoutNotification. When the session has no user id, the run fetches the user and stores it
 * in AppSession instead, so reminders can only start on a later alarm.
 */
package com.velsanor.athleteanalyzer.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.calendar.ViewWorkoutActivity;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.dal.DataResponseError;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.user.UserApiModel;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.utils.SqlUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class WorkoutReminderBroadcastReciever extends BroadcastReceiver {

    private static final String NOTIFICATION_CHANNEL_ID_EVENT = "notification_channel_workout_reminder";
    /**
     * Set in onReceive before showWorkoutNotification is used, which reads the context only from
     * this field.
     */
    Context context;
    @Override
    public void onReceive(final Context context, Intent intent) {
        PrefUtils.initPreference(context);
        Log.d("workout reminder", "received");

        this.context = context;
        final Calendar now = Calendar.getInstance();

        final Calendar timeBefore = Calendar.getInstance();
        // Only events from the last two days up to now are considered, so older unreported
        // workouts never get a reminder.
        timeBefore.add(Calendar.DAY_OF_MONTH, -2);
        final DataService dataService = new DataService(context);

        final int user = AppSession.getInstance(context).getCurrentUserId();

        // A user id of 0 means the session has no user yet.
        if (user != 0) {
            dataService.getEvents(user, timeBefore.getTime(), now.getTime(), true, response -> {
                Calendar current = Calendar.getInstance();

                SqlUtils sqlUtils = new SqlUtils(context);

                List<EventApiModel> listNeedReporting = new LinkedList<EventApiModel>();
                for (EventApiModel workout : response.events) {

                    // This is the key of the shown-notification record, e.g. event 42 gives
                    // "WorkoutReminder42". Recording it after showing prevents a second reminder
                    // for the same event.
                    String notificationId = "WorkoutReminder" + workout.eventId;
                    // All four conditions must hold: it is a workout event, it is not reported,
                    // its end (stored or calculated) is before now, and no reminder was shown for
                    // it before.
                    if (workout.eventType == EventApiModel.TYPE_WORKOUT && !workout.reported && workout.getOrCalcEndCalendar().before(current) && !sqlUtils.hasShownNotifcation(notificationId)) {

                        listNeedReporting.add(workout);
                        showWorkoutNotification(workout);
                        sqlUtils.addNotificationShown(notificationId);
                        // Only one reminder per run
                        break;
                    }
                }

                // Because of the break the list holds at most one event, so the logged size is 0
                // or 1.
                Log.d("workoutReminder", "Need reporting size: " + listNeedReporting.size());
            });
        } else {
            dataService.getUser(new DataResponseError<UserApiModel>() {
                @Override
                public void onResponse(UserApiModel response) {
                    if (response != null && response.userId != 0) {
                        // The token kept in preferences is put onto the fetched user before it
                        // replaces the session user.
                        response.token = PrefUtils.getString("PREF_TOKEN");
                        AppSession.getInstance(context).updateUser(response);
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }


    public void showWorkoutNotification(EventApiModel event) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Long currentTime = Calendar.getInstance().getTimeInMillis();
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification);
        Uri ring= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The title inserts the event title into the localized reminder text, and the body is the
        // event's top-level description.
        String contentTitle = LocaleStr.get(context, R.string.DontForgetToReportWorkout, event.title);
        String contentMessage = event.topLevelDescription;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // One channel id serves all reminders, and the channel is named after the event type
            // number.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_EVENT, event.eventType + "", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(contentTitle);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_EVENT);
        mBuilder.setTicker(contentTitle)
                .setContentTitle(contentTitle)
                .setContentText(contentMessage)
                .setOngoing(false)
                .setAutoCancel(true)
                .setWhen(currentTime)
                .setSound(ring)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(bm);

        Intent activityIntent = new Intent(context, ViewWorkoutActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("From", "Notification");


        // The whole event travels as JSON under "WorkoutData", so the workout view receives the
        // event as it was when the reminder was posted.
        String jsonEvent = new Gson().toJson(event);
        activityIntent.putExtra("WorkoutData", jsonEvent);

        activityIntent.putExtra("FromNotification", event.eventType + "");

        // The event id as request code gives each reminder its own PendingIntent and workout.
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, event.eventId, activityIntent, PendingIntent.FLAG_ONE_SHOT);

        mBuilder.setContentIntent(pendingIntent);
        // The notification id is the event id plus one, e.g. event 42 posts as 43, so reminders
        // for different events appear side by side.
        mNotificationManager.notify(event.eventId + 1, mBuilder.build());
    }

}
