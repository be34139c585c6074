/*
 * Turns incoming chat messages into system notifications, except for the thread the user is
 * viewing. One shared instance keeps the visible thread id in a static field, set by
 * setCurrentThreadId and cleared by threadExisted. newMessageReceived compares against it and
 * starts an AsyncTask that downloads the picture off the main thread, rounds it, and posts a
 * notification keyed by thread id. cancelNotifications removes that notification by the same key.
 * System services come from the context of the latest getInstance call.
 */
package com.velsanor.athleteanalyzer.core.chat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.utils.ImageUtils;

import java.util.Calendar;

public class ChatHandler {

    /**
     * Thread currently on screen, or 0 for none; with 0, every message for a nonzero thread
     * notifies.
     */
    private static int visibleThreadId = 0;
    private static final ChatHandler ourInstance = new ChatHandler();

    /**
     * Replaces the shared context on every call, so later notifications use the latest caller's
     * context.
     */
    public static ChatHandler getInstance(Context context) {
        ourInstance.context = context;
        return ourInstance;
    }

    private Context context;

    private ChatHandler() {
    }

    public void setCurrentThreadId(int threadId){
        visibleThreadId = threadId;
    }

    /**
     * Call when the chat screen leaves view; resetting to 0 lets that thread notify again.
     */
    public void threadExisted(){
        visibleThreadId = 0;
    }

    /**
     * Always broadcasts CHAT_MESSAGE_RECEIVED, then notifies only for other threads: with thread
     * 12 visible, a message in 12 only broadcasts, while one in 15 also posts a notification.
     */
    public void newMessageReceived(int messageId, int threadId, String title, String text, String pictureUrl){
        NotificationCenter.defaultCenter().postNotification("CHAT_MESSAGE_RECEIVED");
        if (visibleThreadId != threadId) {
            // Ids go into the extras as strings, so the opened activity must read them with
            // getString.
            Bundle extras = new Bundle();
            extras.putString("data_type", "chatmessage");
            extras.putString("messageId", "" + messageId);
            extras.putString("threadId", "" + threadId);
            new generatePictureStyleNotification(context, threadId, title, text, pictureUrl, true, extras).execute();
        }
    }

    /**
     * Clears both the numeric id used by onPostExecute and a tagged notification with id 0 for the
     * same thread.
     */
    public void cancelNotifications(int threadId){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(Constants.NOTIFICATION_TYPE_CHAT_THREAD + threadId);
        notificationManager.cancel("chat_thread_" + threadId, 0);
    }

    class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private static final String NOTIFICATION_CHANNEL_ID_EXTERNAL = "4000";
        private static final String NOTIFICATION_CHANNEL_NAME = "notifications chat";
        private Context mContext;
        String title, text, imageUrl;
        boolean playSound = false;
        Intent intent;
        int threadId;

        public generatePictureStyleNotification(Context context, int threadId, String title, String message, String imageUrl, boolean playSound, Bundle bundle) {
            super();
            mContext = context;
            this.threadId = threadId;
            this.title = title;
            this.text = message;
            this.imageUrl = imageUrl;
            this.playSound = playSound;

            // A tap starts AthleteAnalyzer in a new task, clearing any existing one, with the
            // message extras attached.
            this.intent = new Intent(mContext, AthleteAnalyzer.class);
            this.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.intent.putExtras(bundle);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread; a null result just leaves out the large icon.
            return ImageUtils.downloadBitmap(this.imageUrl);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            String appName = mContext.getResources().getString(R.string.app_name);
            String notificationText = this.text != null ? this.text : "";

            String notificationTitle = appName;
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder mBuilder;
            int importance;

            if (this.playSound) {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            } else {
                importance = NotificationManager.IMPORTANCE_HIGH;
            }
            Uri defaultSound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.chatnotification);

            // Channels exist only from Android O; once created, a channel keeps its first
            // importance and sound, so changes here reach only new channels.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_EXTERNAL, NOTIFICATION_CHANNEL_NAME, importance);
                // Configure the notification channel.
                mChannel.setDescription(this.text);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                mChannel.setSound(defaultSound, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build());

                notificationManager.createNotificationChannel(mChannel);
            }

            Calendar calendar = Calendar.getInstance();
            long time = calendar.getTimeInMillis();
            // Falls back to the unrounded image if rounding fails
            Bitmap roundedBitmap = result;
            if (result != null) {
                try {
                    roundedBitmap = getRoundedCornerBitmap(result);
                } catch (Exception e) {
                    Log.e("Error", e.getStackTrace().toString());
                }

            }

            mBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID_EXTERNAL)
                    .setTicker(appName)
                    .setContentTitle(notificationTitle)
                    .setContentText(Html.fromHtml(notificationText))
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setWhen(time)
                    .setSmallIcon(R.drawable.ic_notification_success);

            if (roundedBitmap != null) {
                mBuilder.setLargeIcon(roundedBitmap);
            }
            // Builder sound matters before Android O; from O on, the channel sound applies.
            if (playSound) {
                mBuilder.setSound(defaultSound, android.media.AudioManager.STREAM_NOTIFICATION);
            }
            // Request code threadId gives each thread its own PendingIntent, and
            // FLAG_UPDATE_CURRENT swaps in the newest extras.
            mBuilder.setContentIntent(PendingIntent.getActivity(mContext, threadId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            // Every message of a thread uses one id, so a newer message replaces the older
            // notification instead of stacking.
            notificationManager.notify(Constants.NOTIFICATION_TYPE_CHAT_THREAD + threadId, mBuilder.build());

        }

        /**
         * Paints a rounded rectangle as a mask on a transparent ARGB_8888 bitmap of the same size,
         * then draws the source with SRC_IN so only pixels inside the mask remain.
         */
        public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

            Bitmap cBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(cBitmap);
            Paint paint = new Paint();
            Rect rect = new Rect(0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight()
            );
            RectF rectF = new RectF(rect);
            // Integer division happens before widening, so width 101 gives radius 50; a 100x100
            // image also gets radius 50, which rounds it into a full circle.
            float roundPx = bitmap.getWidth() / 2;
            paint.setAntiAlias(true);
            // A fully transparent start keeps the area outside the mask see-through.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-12434878);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return cBitmap;

        }
    }
}
