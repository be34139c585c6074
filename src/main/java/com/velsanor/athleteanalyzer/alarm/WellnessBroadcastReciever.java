/*
 * Shows a daily wellness notification when the wellness alarm fires, unless a wellness report was
 * already made today. The day check compares the stored time of the last report with the current
 * date, both cut back to midnight. Only then does it create the notification channel (Android O
 * and later) and post a notification whose tap opens the wellness report screen. Because the
 * notification id is fixed, a new notification replaces any earlier wellness notification still
 * shown.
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

import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.WellnessReportActivity;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.Calendar;

public class WellnessBroadcastReciever extends BroadcastReceiver {

    /**
     * One channel id is shared by every wellness notification and used for both channel creation
     * and the builder.
     */
    private static final String NOTIFICATION_CHANNEL_ID_WELLNESS = "my_flow_notification_channel_wellness";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("wellness", "wellness");
        showWellnessNotification(context);
    }

    public void showWellnessNotification(Context context){
        Calendar lastShown = Calendar.getInstance();
        // Preferences must be initialised before the last report time is read.
        PrefUtils.initPreference(context);
        lastShown.setTimeInMillis(PrefUtils.getLong("LAST_WELLNESS_REPORT"));
        // Cutting both calendars to midnight compares calendar days only. A report yesterday at
        // 21:00 gives yesterday's midnight, which is before today's, so the notification is shown;
        // a report today at 08:00 gives today's midnight, which is not before it, so nothing is
        // shown.
        lastShown.set(Calendar.HOUR_OF_DAY, 0);
        lastShown.set(Calendar.MINUTE, 0);
        lastShown.set(Calendar.SECOND, 0);
        lastShown.set(Calendar.MILLISECOND, 0);

        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        Log.d("wellness",""+ lastShown.getTimeInMillis() + " last shown");
        Log.d("wellness",""+ now.getTimeInMillis() + " now");
        Log.d("wellness",""+ lastShown.before(now) + " last is before now");
        // Only notify if no wellness report was made today
        if (lastShown.before(now)) {
            Long currentTime = Calendar.getInstance().getTimeInMillis();
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification);
            Uri ring= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            String contentTitle = context.getResources().getString(R.string.app_name);
            String contentMessage = context.getResources().getString(R.string.WellnessNotificationText);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel name is the wellness notification type number as text.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_WELLNESS, String.valueOf(Constants.NOTIFICATION_TYPE_WELLNESS), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(contentMessage);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_WELLNESS);
            // The vibration pattern starts at once, then alternates 100 ms on and 100 ms off.
            mBuilder.setTicker(contentTitle)
                    .setContentTitle(contentTitle)
                    .setContentText(contentMessage)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setWhen(currentTime)
                    .setSound(ring)
                    .setVibrate(new long[] {0,100,100,100,100,100})
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(bm);


            Intent activityIntent = new Intent(context, WellnessReportActivity.class);
            // NEW_TASK is needed to start an activity from a broadcast context, and CLEAR_TOP
            // brings an existing report screen to the top instead of stacking another.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            int notifyID = Constants.NOTIFICATION_TYPE_WELLNESS;
            activityIntent.putExtra("FromNotification", String.valueOf(notifyID));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every wellness
            // notification and refreshes its extras each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            mBuilder.setContentIntent(pendingIntent);

            mNotificationManager.notify(notifyID, mBuilder.build());
        }
    }
}
