/*
 * Runs a started service that uploads a queue of local video files to the server in chunks,
 * resuming partial uploads and showing progress in a foreground notification. onStartCommand
 * decodes a JSON list of UserVideo from the intent, appends it to the shared queue and launches
 * one AsyncUploadVideo if none exists. For each video the task calls resumeUploadOrSaveFile to get
 * a server file id and a starting offset, streams the rest of the file through
 * AthleteAnalyzerApi.fileUpload, then asks the server to update the video status.
 * uploadProgressInNotification must run before updateProgress, because it creates the builder and
 * manager that updateProgress reuses. When the loop ends, onPostExecute either starts a follow-up
 * task for newly queued videos or tears the service down through onDestroy.
 */
package com.velsanor.athleteanalyzer.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.model.UploadVideo;
import com.velsanor.athleteanalyzer.model.UserVideo;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUploadVideo extends Service {

    /**
     * Queue shared between onStartCommand on the main thread and the background task; a
     * copy-on-write list lets appends happen while the task reads it by index.
     */
    private List<UserVideo> listUploadVideo;
    /**
     * Only one task is started here; later start commands just append to the queue it is already
     * walking.
     */
    private AsyncUploadVideo asyncUploadVideo;

    /**
     * Set by the latest start command, so it applies to every video still in the queue, not only
     * the ones that command added.
     */
    private boolean isFromCompetition = false;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder noBuilder;
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_progress_channel";
    /**
     * Static guard: uploadProgressInNotification builds and starts the foreground notification
     * only while it is false, and the task resets it before each file.
     */
    private static boolean isServiceRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PrefUtils.initPreference(this);
        if (intent != null) {
            String json = intent.getStringExtra("listUploadVideo");

            // The extra holds a JSON array of UserVideo; if the queue stays empty, the new task's
            // first get throws and its catch ends it with false.
            List<UserVideo> result = new Gson().fromJson(json, new TypeToken<List<UserVideo>>() {
            }.getType());
            // The extra has to be present because its value is dereferenced, and only the exact
            // string "true" sets the flag.
            isFromCompetition = intent.getStringExtra("fromCompetition").toString().equals("true");

            Log.w("VIDEO UPLOAD", "VIDEO USER >> " + json);

            if (listUploadVideo == null) {
                listUploadVideo = new CopyOnWriteArrayList<>();
            }

            listUploadVideo.addAll(result);
            Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > Size " + listUploadVideo.size());

            if (asyncUploadVideo == null) {
                asyncUploadVideo = new AsyncUploadVideo();
                asyncUploadVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
        // START_STICKY asks the system to recreate the service after it is killed; such a restart
        // can deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Also called directly from onPostExecute, so it cancels the task, removes all of this
        // app's notifications, empties the queue and resets the guard before stopSelf asks the
        // system to stop the service.
        if (asyncUploadVideo != null) {
            if (!asyncUploadVideo.isCancelled())
                asyncUploadVideo.cancel(true);
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        if (listUploadVideo != null) {
            listUploadVideo.clear();
        }
        isServiceRunning = false;
        stopSelf();
        super.onDestroy();
    }

    private class AsyncUploadVideo extends AsyncTask<String, Integer, Boolean> {

        /**
         * Index of the current video in listUploadVideo; onProgressUpdate reads it for the
         * "n/total" text and onPostExecute hands it to a follow-up task.
         */
        int count = 0;

        @Override
        protected Boolean doInBackground(String... str) {
            BufferedInputStream bis = null;
            try {
                // a cancelled task leaves the whole queue, not just the current file
                uploadLoop:
                do {
                    // Reading at count lets a follow-up task resume at the first video the
                    // previous task never reached.
                    UserVideo video = (UserVideo) listUploadVideo.get(count);

                    String videoPath = video.getVideoPath();
                    String userId = video.getUserId();

                    File file = new File(videoPath);
                    String fileName = file.getName();
                    String fileSize = String.valueOf(file.length());

                    Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > CHECK FOR RESUME");
                    // A null result means the server neither resumed nor accepted the file; that
                    // video is skipped and count moves on at the loop end.
                    UploadVideo uploadVideo = resumeUploadOrSaveFile(userId, fileName, fileSize);

                    // Publishes the server file id through Constants.tempFileId for competition
                    // uploads, and resets it to 0 otherwise, before any bytes are sent.
                    if (isFromCompetition && uploadVideo != null) {
                        Constants.tempFileId = Integer.parseInt(uploadVideo.getFileId());
                    } else {
                        Constants.tempFileId = 0;
                    }
                    Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > UPLOADED STARTED");
                    if (uploadVideo != null) {
                        int fileId = Integer.parseInt(uploadVideo.getFileId());
                        Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > File ID" + fileId);
                        // Clearing the guard makes the next call rebuild the notification and call
                        // startForeground with this file's id, so each video gets its own
                        // notification id.
                        isServiceRunning = false;
                        uploadProgressInNotification(fileId);

                        Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > PROCESS STARTED");
                        updateProgress(fileId, 100, 0, getResources().getString(R.string.Uploading), String.valueOf(0), count);

                        Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > UPLOADING AGAIN");

                        // Offset the server already holds; it seeds the byte count so the bar
                        // starts at earlier progress, e.g. 250 bytes of a 1000-byte file gives
                        // 25%.
                        long fromSize = Long.parseLong(uploadVideo.getFromSize());
                        long totalSize = 0;

                        // Each read sends at most 20,000,000 bytes in one fileUpload call; a read
                        // may return fewer, and bufferLength tells the API how many bytes are
                        // valid.
                        byte[] buffer = new byte[20000000];

                        bis = new BufferedInputStream(new FileInputStream(file));
                        if (fromSize > 0) {
                            bis.skip(fromSize);
                            totalSize += fromSize;
                            int progress = (int) (totalSize * 100 / file.length());
                            updateProgress(fileId, 100, progress, getResources().getString(R.string.Uploading), String.valueOf(progress), count);
                        }
                        int bufferLength;
                        while ((bufferLength = bis.read(buffer)) > 0) {
                            String resp = AthleteAnalyzerApi.fileUpload(uploadVideo.getFileId(), file, buffer, fromSize, bufferLength);
                            // Checked after each chunk, so a cancel takes effect only once the
                            // current fileUpload call has returned.
                            if (isCancelled()) {
                                break uploadLoop;
                            }
                            if (resp != null) {
                                JSONArray jsonArray = new JSONArray(resp);
                                JSONObject jsonObject = new JSONObject(jsonArray.getString(0));
                                String size = jsonObject.getString("size");


                                // The server's reported size plus one becomes the offset for the
                                // next chunk; a reply of 999 on a 1000-byte file gives 1000, which
                                // ends the loop below.
                                fromSize = Long.parseLong(size) + 1;


                                // Progress counts bytes read locally rather than the server's
                                // size, and publishProgress hands the file id and percent to
                                // onProgressUpdate on the main thread.
                                totalSize += bufferLength;
                                int progress = (int) (totalSize * 100 / file.length());
                                publishProgress(fileId, progress);

                                if (fromSize >= file.length()) {
                                    break;
                                }
                            } else {
                                // A null response ends this file's chunk loop and moves on to the
                                // next video without marking this one as done.
                                bis.close();
                                count += 1;
                                // continue in a do-while jumps straight to its condition, so this
                                // increment replaces the one at the loop end.
                                continue uploadLoop;
                            }
                        }
                        bis.close();
                        Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > UPDATED DONE");
                        // After the last chunk the notification reports success, then switches to
                        // server-side processing while updateVideoStatus runs; each one-second
                        // pause holds the current message before the next update.
                        updateProgress(fileId, 100, 100, getResources().getString(R.string.VideoUploadedSuccessfully), "", count);
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ignored) {
                        }
                        Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > PROCESSING VIDEO");
                        updateProgress(fileId, 100, 100, getResources().getString(R.string.ProcessingOnServer), "", count);
                        String updateResponse = AthleteAnalyzerApi.updateVideoStatus(uploadVideo.getFileId());
                        Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > STATUS UPDATED > " + updateResponse);
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ignored) {
                        }

                        Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > NOW SHOULD CHECK FOR ANOTHER ONE");
                    }

                    // The loop ends when count equals the queue size read at that moment, so
                    // videos appended during an upload are still picked up by this task.
                    count += 1;

                } while (count != listUploadVideo.size());
            } catch (Exception ignored) {
                // Any exception, whether from I/O, JSON or number parsing, ends the whole queue
                // with false, and onPostExecute then destroys the service.
                return false;
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the file id and values[1] the percent passed to publishProgress.
            updateProgress(values[0], 100, values[1], getResources().getString(R.string.Uploading), String.valueOf(values[1]), count);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if (b) {
                Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > ALL UPLOADED & DESTROYED");
            } else {
                Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > PARTIALLY UPLOADED & DESTROYED");
            }
            // Videos appended after the loop's last size check still need a task.
            if (b && listUploadVideo.size() > count) {
                asyncUploadVideo = new AsyncUploadVideo();
                // The follow-up task starts at the first unprocessed index instead of 0.
                asyncUploadVideo.count = count;
                asyncUploadVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            // Otherwise the service shuts itself down; a false result always lands here, even with
            // videos left in the queue.
            onDestroy();
        }
    }

    /**
     * Asks the server for a partial upload matching the file name and size; a fileId of "0" means
     * none exists, so the file is registered with saveNewFile. Returns fileId and size as strings,
     * or null when registration also answers "0" or any call or parse throws.
     */
    public UploadVideo resumeUploadOrSaveFile(String userId, String fileName, String fileSize) {
        UploadVideo uploadVideo = null;
        try {
            String resumeResponse = AthleteAnalyzerApi.getUploadResume(fileName, fileSize);
            JSONObject jsonObject = new JSONObject(resumeResponse);
            uploadVideo = new UploadVideo();
            if (!jsonObject.getString("fileId").equals("0")) {
                String fileId = jsonObject.getString("fileId");
                String fromSize = jsonObject.getString("size");
                Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > RESUME > " + fromSize);
                uploadVideo.setFileId(fileId);
                uploadVideo.setFromSize(fromSize);
                return uploadVideo;
            } else {
                Log.w("VIDEO UPLOAD", "VIDEO UPLOAD > NEW FILE SAVED");
                String saveResponse = AthleteAnalyzerApi.saveNewFile(userId, fileName, fileSize);
                JSONObject jsonObject2 = new JSONObject(saveResponse);
                if (!jsonObject2.getString("fileId").equals("0")) {
                    String fileId = jsonObject2.getString("fileId");
                    String fromSize = jsonObject2.getString("size");
                    uploadVideo.setFileId(fileId);
                    uploadVideo.setFromSize(fromSize);
                    return uploadVideo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the channel on API 26 and later with sound and vibration off, and adds a Cancel
     * action that broadcasts to UploadCancelReceiver. startForeground uses fileId as the
     * notification id, so updateProgress must post under the same id to change this notification.
     */
    public void uploadProgressInNotification(int fileId) {
        if (isServiceRunning) {
            return;
        }
        isServiceRunning = true;

        String appName = getResources().getString(R.string.app_name);
        String uploading = getResources().getString(R.string.Uploading);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

        long notificationWhen = Calendar.getInstance().getTimeInMillis();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setVibrationPattern(null);
            channel.setSound(null, null);
            channel.setDescription(uploading);
            notificationManager.createNotificationChannel(channel);
        }

        Intent cancelIntent = new Intent(getApplicationContext(), UploadCancelReceiver.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same broadcast.
        PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        noBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setOngoing(true)
                .setAutoCancel(true)
                .setTicker(appName)
                .setContentTitle(appName)
                .setContentText(uploading)
                .setWhen(notificationWhen)
                .setVibrate(null)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setProgress(100, 0, false)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(largeIcon)
                .addAction(R.drawable.ic_launcher, getResources().getString(R.string.Cancel), cancelPendingIntent);

        startForeground(fileId, noBuilder.build());

    }

    /**
     * Reuses noBuilder and notificationManager, so it must follow uploadProgressInNotification.
     * With a progress text the content reads "n/total (p%)": count 1, a queue of 5 and "40" give
     * "2/5 (40%)"; an empty text blanks the content line.
     */
    public void updateProgress(int notificationId, int max, int progress, String text, String progressText, int count) {
        noBuilder.setContentTitle(text);

        if (progressText.length() > 0) {
            noBuilder.setContentText(String.format("%s/%s (%s%%)", (count + 1), listUploadVideo.size(), progressText));
        } else {
            noBuilder.setContentText(progressText);
        }

        noBuilder.setProgress(max, progress, false);
        notificationManager.notify(notificationId, noBuilder.build());
    }

}
