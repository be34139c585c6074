/*
 * Runs uploads as a started foreground service: it takes the head of the VideoUploadManager queue
 * and splits its file into 20,000,000-byte blocks. For each block it asks the server through
 * VideoUploadService whether the block is already stored, and posts only missing blocks with
 * UploadCallAsync. Callbacks drive each next step: uploadNextFile, startUploading,
 * testUploadChunk, uploadChunkCall, onPostExecute, then testUploadChunk again. This repeats until
 * finishUpload removes the file and loops to the next one, or stopUpload ends the service. The
 * static fields isUploading, currentVideoId and isServiceRunning expose state to other classes.
 */
package com.velsanor.athleteanalyzer.videoupload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.google.gson.Gson;
import com.velsanor.athleteanalyzer.AthleteAnalyzer;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.core.NotificationCenter;
import com.velsanor.athleteanalyzer.model.api.video.UploadResultApiModel;
import com.velsanor.athleteanalyzer.model.storage.VideoUpload;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public class UploadVideoService extends Service {
	private static final String LOG_TAG = "upload_service";
	private static final String NOTIFICATION_CHANNEL_ID = "upload_progress_channel";
	private static final int NOTIFICATION_UPLOAD_ID = 100000;

	/**
	 * Read by VideoUploadManager.isServiceUploading; set when a file starts and cleared by
	 * stopUpload and onDestroy.
	 */
	public static boolean isUploading = false;
	/**
	 * Id of the file being uploaded, or 0 when none; VideoUploadManager.stopUpload compares
	 * against it to decide whether the service must be stopped.
	 */
	public static int currentVideoId = 0;

	private NotificationManager notificationManager;
	private VideoUpload currentVideo;
	private NotificationCompat.Builder noBuilder;
	private boolean isFromCompetition = false;
	/**
	 * Static, so it makes uploadProgressInNotification build the foreground notification only once
	 * until onDestroy clears it.
	 */
	private static boolean isServiceRunning = false;
	/**
	 * Block size in bytes; a 45,000,000-byte file gives blocks 0, 1 and 2, the last one holding
	 * 5,000,000 bytes.
	 */
	public static final int CHUNK_SIZE = 20000000;
	/**
	 * Only the latest chunk task is kept, and it is the one cancelCurrentTask cancels.
	 */
	UploadCallAsync currentUploadTask = null;
	/**
	 * Checked by the server callbacks in testUploadChunk, so a reply arriving after onDestroy
	 * starts no further work.
	 */
	private boolean isDestroyed = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Preferences are set up first because the upload path reads the token and the
		// mobile-upload setting from them.
		PrefUtils.initPreference(this);
		uploadNextFile();

		// START_STICKY asks the system to recreate the service after it is killed, and the new
		// start begins again from the queue head.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Set before cancelling so that any pending server callback drops out.
		isDestroyed = true;
		cancelUploads();

		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_UPLOAD_ID);
		}

		isServiceRunning = false;
		currentVideoId = 0;
		stopSelf();

		NotificationCenter.defaultCenter().postNotification("uploadServiceStatus");

		super.onDestroy();
	}

	private void cancelCurrentTask() {
		if (currentUploadTask != null) {
			if (!currentUploadTask.isCancelled()) {
				// cancel(true) interrupts the background thread, and a cancelled AsyncTask calls
				// onCancelled instead of onPostExecute, so a stopped block does not trigger the
				// next step.
				currentUploadTask.cancel(true);
			}
		}
	}

	protected void uploadNextFile() {
		// The head is only read here, not removed; it leaves the queue in finishUpload or through
		// VideoUploadManager.
		currentVideo = VideoUploadManager.getInstance(this).getNextUpload();
		NotificationCenter.defaultCenter().postNotification("uploadServiceStatus");

		if (currentVideo != null) {
			currentVideoId = currentVideo.fileId;
			isUploading = true;
			// Builds noBuilder and goes foreground on the first file; updateProgress on the next
			// line needs noBuilder, so the two calls must stay in this order. For later files in
			// the same run this call returns at once, and the existing builder is reused with a
			// new title.
			uploadProgressInNotification(currentVideo, 0);
			updateProgress(currentVideo, 0);
			// Started after the notification exists. It may stop the service at once when no
			// allowed network is available.
			startUploading();
		} else {
			// stopSelf inside stopUpload leads to onDestroy, which removes the ongoing
			// notification and resets the static state.
			stopUpload();
		}


		NotificationCenter.defaultCenter().postNotification("uploadServiceStatus");
	}

	public void forceStop() {
		cancelUploads();
		stopUpload();
	}

	protected void cancelUploads() {
		cancelCurrentTask();
	}

	private void stopUpload() {
		Log.d(LOG_TAG, "UploadFinished");

		isUploading = false;
		currentVideoId = 0;
		NotificationCenter.defaultCenter().postNotification("uploadServiceStatus");
		stopSelf();

		NotificationCenter.defaultCenter().postNotification("uploadServiceStatus");
	}

	private void startUploading() {
		File f = new File(currentVideo.path);
		String fileName = f.getName();
		long fsize = f.length();

		// index of the last chunk, counting a trailing partial chunk
		long chunks = fsize / CHUNK_SIZE;
		int mod = (fsize % CHUNK_SIZE != 0) ? 1 : 0;
		// For 45,000,000 bytes: chunks 2, mod 1, lastBlock 2; for exactly 40,000,000 bytes: chunks
		// 2, mod 0, lastBlock 1; an empty file gives -1.
		int lastBlock = (int) (chunks + mod - 1);

		testUploadChunk(0, lastBlock);
	}

	private void testUploadChunk(final int blockNumber, final int endBlockNumber) {
		// Without the mobile setting, a missing Wi-Fi connection stops the whole service instead
		// of waiting; listeners of NETWORK_STATUS_CHANGED are told first.
		boolean allowMobile = PrefUtils.getBoolean("PREF_UPLOAD_OVER_MOBILE", false);
		if (!allowMobile && !AppUtils.isWifiAvailable(this)) {
			NotificationCenter.defaultCenter().postNotification("NETWORK_STATUS_CHANGED");
			stopUpload();
			return;
		}
		NotificationCenter.defaultCenter().postNotification("uploadServiceStatus");

		Log.d(LOG_TAG, "Testing Upload video Block number: " + blockNumber + "/" + endBlockNumber);

		VideoUploadService service = new VideoUploadService(this);
		// Each block is checked on the server first, so a resumed upload skips blocks that are
		// already stored.
		service.hasUploadedChunk(currentVideo.fileId, blockNumber, response -> {
			if (isDestroyed) return;
			if (!response.uploaded) {
				Log.d(LOG_TAG, "Block not uploaded: " + blockNumber);
				uploadChunkCall(blockNumber, endBlockNumber);
			} else {
				if (blockNumber < endBlockNumber) {
					Log.d(LOG_TAG, "Block uploaded: " + blockNumber);
					// Progress is the share of blocks already stored: block 1 with end 2 gives
					// 0.5, shown as 50%. This line runs only when blockNumber < endBlockNumber, so
					// the divisor is at least 1.
					double partialProgress = (double) blockNumber / (double) endBlockNumber;
					updateProgress(currentVideo, partialProgress);
					testUploadChunk(blockNumber + 1, endBlockNumber);
				} else {
					// The last block is already on the server, so the file is complete.
					finishUpload();
				}
			}
		}, error -> {
			if (isDestroyed) return;
			Log.d(LOG_TAG, error.toString());
			// Any error from the check ends the service, and the file stays at the head of the
			// queue for the next start.
			stopUpload();
		});
	}


	private void uploadChunkCall(int blockNumber, int endBlockNumber) {

		try {
			String formattedUrl = "";
			ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
			byte[] buffer = new byte[CHUNK_SIZE];

			int bytesRead;
			FileInputStream inputStream = null;

			// The cast to long comes before the multiply: block 200 times 20,000,000 is
			// 4,000,000,000, which is beyond the int range.
			long offset = (long) blockNumber * CHUNK_SIZE;

			try {
				inputStream = new FileInputStream(currentVideo.path);

				if (offset > 0) {
					inputStream.skip(offset);
				}

				// A single read takes at most one block; the bytes actually read, fewer for the
				// last block, are what is sent and reported as blockLength.
				bytesRead = inputStream.read(buffer, 0, CHUNK_SIZE);
				if (bytesRead != -1) {
					byteBuffer.write(buffer, 0, bytesRead);
				}

				try {
					// The query carries the file id, the block number and the byte count of this
					// block.
					formattedUrl = Constants.url("https://appserver2.videoservice.example/VideoUploadApi/UploadChunkAndroid?fileId=") + currentVideo.fileId + "&blockNumber=" + blockNumber + "&name=block" + blockNumber + "&blockLength=" + byteBuffer.toByteArray().length;
					currentUploadTask = new UploadCallAsync(blockNumber, endBlockNumber, formattedUrl, byteBuffer.toByteArray());
					// The task runs off the main thread, and its onPostExecute picks the next
					// step.
					currentUploadTask.execute();
				} catch (Exception e) {
					Log.d("ErrorStart", "-------------------------");
					e.printStackTrace();
					Log.d("ErrorEnd", "-------------------------");
				}

			} catch (FileNotFoundException e) {
				// File errors are rethrown so that the outer catch stops the upload.
				throw new AuthFailureError("Volley File not found error: " + e.getMessage());
			} catch (IOException e) {
				throw new AuthFailureError("Volley IO error: " + e.getMessage());
			} finally {
				try {
					byteBuffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (inputStream != null)
						inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure to read the block or to start its task ends the service.
			stopUpload();
		}
	}

	/**
	 * Posts one block and parses the JSON reply into UploadResultApiModel, returning null on any
	 * exception, which onPostExecute treats as failure. As an inner class it reads the service's
	 * current video and moves its upload on.
	 */
	private class UploadCallAsync extends AsyncTask<Void, Double, UploadResultApiModel> {

		private static final int TIMEOUT = 60000;
		private String url;
		private byte[] bytes;
		private HttpURLConnection httpConn;
		private OutputStream outputStream;
		private int currentBlockNumber = 0;
		private int currentEndBlockNumber = 0;

		UploadCallAsync(int currentBlockNumber, int currentEndBlockNumber, String requestURL, byte[] bytes) throws IOException {
			this.bytes = bytes;
			this.url = requestURL;
			this.currentBlockNumber = currentBlockNumber;
			this.currentEndBlockNumber = currentEndBlockNumber;
		}

		@Override
		protected UploadResultApiModel doInBackground(Void... strings) {
			Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
			try {
				Log.d("ApiCall", url);
				URL urlC = new URL(this.url);
				httpConn = (HttpURLConnection) urlC.openConnection();

				httpConn.setDoOutput(true);
				// A chunk length of 0 picks the default chunk size, so the body is streamed with
				// chunked transfer encoding instead of being buffered whole for a Content-Length.
				httpConn.setChunkedStreamingMode(0);
				String token = PrefUtils.getString("PREF_TOKEN");
				httpConn.addRequestProperty("AuthToken", token);

				BufferedOutputStream out = new BufferedOutputStream(httpConn.getOutputStream());
				out.write(bytes);
				out.flush();
				out.close();


				Date uploadStarted = new Date();
				Log.d(LOG_TAG, "Upload started " + uploadStarted.toString());

				// Getting the input stream waits for the server's reply to the block.
				BufferedInputStream in = new BufferedInputStream(httpConn.getInputStream());
				final long duration = (new Date().getTime() - uploadStarted.getTime());

				Log.d(LOG_TAG, "Upload completed " + new Date(duration).getSeconds());

				return new Gson().fromJson(new InputStreamReader(in), UploadResultApiModel.class);

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				httpConn.disconnect();
			}
		}

		@Override
		protected void onProgressUpdate(Double... values) {
			super.onProgressUpdate(values);
			updatePartialProgress(values[0]);
		}

		@Override
		protected void onPostExecute(UploadResultApiModel responseObject) {
			super.onPostExecute(responseObject);

			if (responseObject != null) {
				Log.d("upload_servicesuccess", "success");
				// The server's progress value replaces the local one for this video.
				updateProgress(currentVideo, responseObject.progress);

				if (responseObject.fileUploaded) {
					Log.d(LOG_TAG, "finish fileId:" + currentVideo.fileId);
					finishUpload();
				} else if (responseObject.chunkUploaded) {

					// The block was stored but the file is not complete, so the next block is
					// checked before it is sent.
					if (currentBlockNumber < currentEndBlockNumber) {
						testUploadChunk(currentBlockNumber + 1, currentEndBlockNumber);
					} else {
						stopUpload();
					}
				} else {
					Log.d(LOG_TAG, "Upload failed fileId:" + currentVideo.fileId);
					stopUpload();
				}
			} else {
				stopUpload();
			}
		}
	}

	/**
	 * Shows a separate finished notification, removes the file from the saved queue, and starts
	 * the next file in the same service run.
	 */
	private void finishUpload() {
		uploadFinishedNotification(currentVideo);

		VideoUploadManager.getInstance(this).removeUpload(UploadVideoService.this, currentVideo.fileId);

		uploadNextFile();
	}

	public void uploadProgressInNotification(VideoUpload currentUpload, double progress) {
		if (isServiceRunning) return;
		isServiceRunning = true;

		String title = getResources().getString(R.string.Uploading) + " " + currentUpload.name;

		// Truncates to a whole percent: 0.537 gives 53.
		final int p = (int) (progress * 100);
		String contentText = p + "%";

		final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		final long when = Calendar.getInstance().getTimeInMillis();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setVibrationPattern(null);
			channel.setSound(null, null);
			channel.setDescription(contentText);
			notificationManager.createNotificationChannel(channel);
		}

		// Tapping the notification opens the main activity on its upload-manager tab.
		Intent intent = new Intent(this, AthleteAnalyzer.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(AthleteAnalyzer.PARAM_START_TAB, AthleteAnalyzer.PARAM_UPLOAD_MANAGER);

		PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		noBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
				.setOngoing(true)
				.setAutoCancel(true)
				.setTicker(title).setContentTitle(title)
				.setContentText(contentText).setWhen(when)
				.setVibrate(null)
				.setColor(getResources().getColor(R.color.colorPrimary))
				.setProgress(100, 0, false)
				.setSmallIcon(R.drawable.ic_launcher).setLargeIcon(bm)
				.setContentIntent(pIntent);

		Notification noti = noBuilder.build();

		// Goes foreground under the same id that updateProgress later notifies, so each update
		// changes this one notification.
		startForeground(NOTIFICATION_UPLOAD_ID, noti);
	}

	public void updatePartialProgress(double partialProgress) {
		// Adds the block fraction to the stored progress scaled by file size: size 1000, progress
		// 0.5 and partial 10 give (500 + 10) / 1000 = 0.51.
		double currentProgress = ((double) currentVideo.size * (double) currentVideo.progress + (double) partialProgress)
				/ (double) currentVideo.size;
		updateProgress(currentVideo, currentProgress);
	}

	public void uploadFinishedNotification(VideoUpload currentUpload) {
		String title = currentUpload.name + " "
				+ getResources().getString(R.string.VideoStatusUploaded).toLowerCase();

		String contentText = getResources().getString(
				R.string.VideoUploadFinished);

		final Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_launcher);
		final long when = Calendar.getInstance().getTimeInMillis();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
			channel.setVibrationPattern(null);
			channel.setSound(null, null);
			channel.setDescription(contentText);
			notificationManager.createNotificationChannel(channel);
		}

		Intent intent = new Intent(this, AthleteAnalyzer.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(AthleteAnalyzer.PARAM_START_TAB, AthleteAnalyzer.PARAM_UPLOAD_MANAGER);

		NotificationCompat.Builder finishedBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
				.setAutoCancel(true)
				.setTicker(title).setContentTitle(title)
				.setContentText(contentText).setWhen(when)
				.setVibrate(null)
				.setColor(getResources().getColor(R.color.colorPrimary))
				.setSmallIcon(R.drawable.ic_launcher).setLargeIcon(bm);

		Notification noti = finishedBuilder.build();

		// Uses the file id as the notification id, so each finished video keeps its own
		// notification, apart from the ongoing one.
		notificationManager.notify(currentUpload.fileId, noti);

	}

	public void updateProgress(VideoUpload currentUpload, double progress) {

		noBuilder.setContentTitle(getResources().getString(R.string.Uploading)
				+ " " + currentUpload.name);

		final int p = (int) (progress * 100);
		noBuilder.setContentText(p + "%");
		noBuilder.setProgress(100, p, false);

		notificationManager.notify(NOTIFICATION_UPLOAD_ID, noBuilder.build());

		// Stored on the queued object, so screens reading the queue see the value after the
		// uploadProgress notification.
		currentUpload.progress = (float) progress;
		NotificationCenter.defaultCenter().postNotification("uploadProgress");
	}
}
