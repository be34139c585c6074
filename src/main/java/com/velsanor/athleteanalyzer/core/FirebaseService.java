/*
 * Receives Firebase Cloud Messaging messages and acts on their data payload according to its
 * "data_type" value. A chat message goes to ChatHandler. A single notification is fetched by its
 * id through NotificationsService, and a bulk request fetches all pending notifications. A "ping"
 * resets the app's alarms. A separate "data_debug" key posts a local notification that joins every
 * data value. The static ctx is set only by createChannelAndHandleNotifications, which also
 * creates the push channel on Android O and later. The bulk fetch, the ping handling and the debug
 * notification all use ctx, so that method must run first in the process.
 */
package com.velsanor.athleteanalyzer.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.alarm.NotificationsAlarmManager;
import com.velsanor.athleteanalyzer.core.chat.ChatHandler;
import com.velsanor.athleteanalyzer.dal.NotificationsService;

import java.util.Map;

public class FirebaseService extends FirebaseMessagingService {

    private String TAG="FirebaseService";

    public static final int NOTIFICATION_ID = 1;
    public static final String NOTIFICATION_CHANNEL_ID = "aa-push-notifications";
    public static final String  NOTIFICATION_CHANNEL_NAME = "Push Notifications";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "Athlete Analyzer push notifications channel";
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * Shared by every instance of this class. It stays null until
     * createChannelAndHandleNotifications stores a context.
     */
    static Context ctx;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        Bundle data = new Bundle();
        // The string map is copied into a Bundle so that id lookups can supply defaults and the
        // whole payload can be passed to NotificationsService.
        for(Map.Entry<String,String> entry : remoteMessage.getData().entrySet())
        {
            data.putString(entry.getKey(), entry.getValue());
        }

        if (remoteMessage.getData()!=null) {
            if (remoteMessage.getData().containsKey("data_type")) {
                String data_type = remoteMessage.getData().get("data_type");
                if (data_type.equals("chatmessage")) {
                    // A missing id defaults to "0", which fails the positive check below and skips
                    // the chat handling. A non-numeric id makes parseInt throw
                    // NumberFormatException out of this method.
                    int messageId = Integer.parseInt(data.getString("messageId","0"));
                    int threadId = Integer.parseInt(data.getString("threadId","0"));

                    if(messageId>0 && threadId>0) {
                        ChatHandler chatHandler = ChatHandler.getInstance(this);
                        RemoteMessage.Notification notification = remoteMessage.getNotification();
                        // Data-only messages have no notification part, so the title, the body and
                        // the image URL are all passed to ChatHandler as null.
                        Uri imageUrl = notification != null ? notification.getImageUrl() : null;
                        chatHandler.newMessageReceived(messageId, threadId, notification != null ? notification.getTitle() : null,
                                notification != null ? notification.getBody() : null, imageUrl != null ? imageUrl.toString() : null);
                    }
                } else if (data_type.equals("notification")) {
                    String id = data.getString("notificationId");
                    // Without a notificationId nothing is fetched, and the branch only logs.
                    if (id != null) {
                        new NotificationsService(getApplicationContext()).getExternalNotification(id, data);
                    }
                    Log.d(TAG, "Notitifcation");
                } else if (data_type.equals("new_notifications")) {
                    // This branch and the ping branch use the static ctx rather than this
                    // service's context, so they need createChannelAndHandleNotifications to have
                    // run.
                    NotificationsService notificationsService = new NotificationsService(ctx);
                    notificationsService.getExternalNotifications();
                } else if (data_type.equals("ping")) {
                    new NotificationsAlarmManager(ctx).SetAlarms();
                }
            }
            // This check is independent of data_type, so one message can be routed above and also
            // produce a debug notification.
            if (remoteMessage.getData().containsKey("data_debug")) {
                String Message = "";
                // Each value gets a leading space, so values "a" and "b" give " a b", in the map's
                // iteration order.
                for (String message : remoteMessage.getData().values()) {
                    Message = Message + " " +message;
                }
                sendNotification(Message);
            }
        }
    }

    private void sendNotification(String msg) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed request code 0 means every debug notification shares one PendingIntent slot.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx,NOTIFICATION_CHANNEL_ID)
                .setContentText(msg)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

        mBuilder.setContentIntent(contentIntent);

        // The constant id 1 makes each debug notification replace the previous one rather than
        // stack.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    public static void createChannelAndHandleNotifications(Context context) {
        // The context is kept for the message handlers and for sendNotification, which run later
        // and read it from this static field.
        ctx = (Context)context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
            notificationChannel.setShowBadge(true);
            final AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            // Builds an android.resource URI from the package name and the raw resource id, so the
            // channel plays the bundled notification sound.
            Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notification);
            notificationChannel.setSound(soundUri, audioAttributes);

            final NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel that already exists leaves its user-visible sound and importance
            // unchanged, so later edits to these settings do not reach existing installs.
            manager.createNotificationChannel(notificationChannel);
        }
    }
}
