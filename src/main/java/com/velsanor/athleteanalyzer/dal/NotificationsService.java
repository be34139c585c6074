/*
 * Fetches notifications through DataService and posts them as Android system notifications.
 * getExternalNotifications and getExternalNotification request data and hand each model to
 * showNotification, which builds the launch extras when none are given and skips a calendar-change
 * notification whose id is already active. The inner AsyncTask downloads the notification image in
 * the background. Then, on the main thread, it rounds and badges that image, sets up the channel
 * and posts the notification. Every posted notification uses the shared channel id and the API id
 * plus the Constants offset, which is the same id isNotificationVisible looks for.
 */
package com.velsanor.athleteanalyzer.dal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.model.api.notifications.NotificationApiModel;
import com.velsanor.athleteanalyzer.utils.ImageUtils;

import java.util.Calendar;

public class NotificationsService {
    /**
     * One channel id shared by every notification this class posts, whatever its importance.
     */
    private static final String NOTIFICATION_CHANNEL_ID_EXTERNAL = "notifications_channel_external";

    private Context context;

    public NotificationsService(Context context) {
        this.context = context;
    }

    /**
     * The first argument to getNotifications is always true here. showLocal is passed through, and
     * the whole returned batch goes to showLocalNotifications.
     */
    public void getExternalNotifications(boolean showLocal) {
        DataService dataService = new DataService(context);
        dataService.getNotifications(true, showLocal, new DataResponse<NotificationApiModel[]>() {
            @Override
            public void onResponse(NotificationApiModel[] apiNotifications) {
                showLocalNotifications(apiNotifications);
            }
        });
    }

    public void getExternalNotifications() {
        getExternalNotifications(false);
    }

    /**
     * Fetches a single notification by id and shows it with sound, passing along the caller's
     * extras, so the tap intent carries them instead of the defaults built in showNotification.
     */
    public void getExternalNotification(String notificationId, Bundle intentExtra) {
        DataService dataService = new DataService(context);
        dataService.getNotification(notificationId, true, new DataResponse<NotificationApiModel>() {
            @Override
            public void onResponse(NotificationApiModel notification) {
                showNotification(notification, true, intentExtra);
            }
        });
    }

    /**
     * In a batch, only the first notification that is shown plays sound, so the whole batch makes
     * one alert. A null or empty array does nothing.
     */
    public void showLocalNotifications(NotificationApiModel[] notificationApiModel) {
        if (notificationApiModel != null && notificationApiModel.length > 0) {
            boolean playSound = true;

            for (NotificationApiModel n : notificationApiModel) {

                showLocalNotification(n, playSound);
                playSound = playSound && !n.showLocalNotification;
            }
        }
    }

    /**
     * Scans this app's currently active status-bar notifications for the given posted id, which
     * lets a notification be skipped while it is still on screen.
     */
    private boolean isNotificationVisible(int noti) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification notification : notifications) {
            if (notification.getId() == noti) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notifications whose showLocalNotification flag is false are dropped here, and the default
     * extras are always built for them.
     */
    public void showLocalNotification(NotificationApiModel n, boolean playSound) {
        if (n.showLocalNotification) {
            showNotification(n, playSound, null);
        }
    }

    /**
     * Default extras encode every field as a string, so the launched activity reads them as
     * strings. A caller-supplied Bundle is used as is, without these keys being added.
     */
    protected void showNotification(NotificationApiModel n, boolean playSound, Bundle intentExtra) {
        if (intentExtra == null) {
            intentExtra = new Bundle();
            intentExtra.putString("data_type", "notification");
            intentExtra.putString("notificationId", "" + n.id);
            intentExtra.putString("type", "" + n.type);
            intentExtra.putString("entityId", "" + n.entityId);
            intentExtra.putString("eventDate", "" + n.eventDate);
        }

        // Only the calendar-change type is deduplicated. Other types are posted every time, and a
        // repeat id replaces the earlier notification in place.
        if (n.type == NotificationApiModel.TYPE_ModifiedYourCalendarNotification && context != null) {
            // Shown notifications use the API id offset by 3103
            int notificationId = n.id + Constants.NOTIFICATION_TYPE_EXTERNAL;
            if (!isNotificationVisible(notificationId)) {
                new generatePictureStyleNotification(context, n, playSound, intentExtra).execute();
            }
        } else {
            new generatePictureStyleNotification(context, n, playSound, intentExtra).execute();
        }
    }

    /**
     * Clips a bitmap to a rounded rectangle whose corner radius is half the width, so a square
     * image becomes a circle. For example, a 100x100 input gets radius 50. The fill color only
     * supplies opaque alpha. With SRC_IN, the source bitmap is then drawn only where that shape is
     * opaque.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = (float) (bitmap.getWidth() / 2);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Copies bmp1 and draws bmp2, scaled to half of bmp1's width and height, in the bottom-right
     * corner with a 1-pixel margin. For example, a 128x128 base gets a 64x64 badge at (63, 63).
     */
    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);

        Bitmap newBmp = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth() / 2, bmp1.getHeight() / 2, false);
        canvas.drawBitmap(newBmp, bmp1.getWidth() - newBmp.getWidth() - 1, bmp1.getHeight() - newBmp.getHeight() - 1, null);
        return bmOverlay;
    }

    /**
     * Holds one notification's model, sound flag and launch intent between the background download
     * and posting on the main thread.
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {
        NotificationApiModel n;
        boolean playSound = false;
        private Context mContext;
        Intent intent;

        public generatePictureStyleNotification(Context context, NotificationApiModel n, boolean playSound, Bundle intentExtra) {
            super();
            this.mContext = context;
            this.n = n;
            this.playSound = playSound;
            // NEW_TASK is needed because the intent may start from a non-activity context.
            // CLEAR_TASK makes a tap restart AthleteAnalyzer in a fresh task.
            intent = new Intent(mContext, AthleteAnalyzer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtras(intentExtra);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The download runs off the main thread. A null result is allowed, and the
            // notification then has no large icon.
            return ImageUtils.downloadBitmap(n.imageUrl);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            String appname = context.getResources().getString(R.string.app_name);
            String notificationContent = n.text;

            // Each bold word is wrapped in <b> tags at every place it appears in the text, and
            // Html.fromHtml later renders those tags in the content text.
            if (n.boldWords != null) {
                for (String w : n.boldWords) {
                    notificationContent = notificationContent.replace(w, "<b>" + w + "</b>");
                }
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Only a notification that plays sound gets default importance. Silent ones use low
            // importance.
            int importance = NotificationManager.IMPORTANCE_LOW;
            if (playSound) {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_EXTERNAL, String.valueOf(Constants.NOTIFICATION_TYPE_EXTERNAL),
                        importance);
                notificationChannel.setDescription(n.text);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.GREEN);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Calendar calendar = Calendar.getInstance();
            long when = calendar.getTimeInMillis();

            // Only user notifications with a downloaded image are rounded. The like badge takes
            // priority over the chat badge for flow notifications. If anything throws, result
            // keeps the plain downloaded bitmap.
            if (n.userNotification && result != null) {
                try {
                    Bitmap rounded = getRoundedCornerBitmap(result);

                    if (n.showLike) {
                        Bitmap topPic = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.like_o);
                        result = overlay(rounded, topPic);
                    } else if (n.type == NotificationApiModel.TYPE_FlowNotification) {
                        Bitmap topPic = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.chat_o);
                        result = overlay(rounded, topPic);
                    } else {
                        result = rounded;
                    }
                } catch (Exception e) {
                    Log.e("Error", e.getStackTrace().toString());
                }
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_EXTERNAL)
                    .setTicker(appname)
                    .setContentText(Html.fromHtml(notificationContent))
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setSmallIcon(R.drawable.ic_notification_success);

            if (result != null) {
                builder.setLargeIcon(result);
            }

            if (playSound) {
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                builder.setSound(defaultSoundUri).setSound(uri);
            }

            int notificationId = n.id;
            // The notification id is used as the request code, so each notification keeps its own
            // PendingIntent and FLAG_UPDATE_CURRENT refreshes only that notification's extras.
            PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
            // The posted id adds the Constants offset to the API id, matching the id
            // showNotification checks before posting calendar changes.
            notificationManager.notify(notificationId + Constants.NOTIFICATION_TYPE_EXTERNAL, builder.build());
        }
    }

}
