/*
 * A started, sticky background service that every 12 hours downloads the athlete's competition
 * list into local storage when the device is online. On Android O and later it runs in the
 * foreground with a silent, low-importance notification. The timer is a chain of Handler posts.
 * onStartCommand schedules the first run after 12 hours, and the runnable either starts
 * AsyncGetCompetition or re-posts itself when offline. The task's onPostExecute records the sync
 * date and posts the next run. The class also has helpers to set or clear the launcher badge and
 * to post an update notification or a wellness notification. The wellness notification reuses the
 * icon, time and sound fields that onStartCommand fills in.
 */
package com.velsanor.athleteanalyzer.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.velsanor.athleteanalyzer.MainActivity;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.activity.WellnessReportActivity;
import com.velsanor.athleteanalyzer.api.AthleteAnalyzerApi;
import com.velsanor.athleteanalyzer.model.User;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.BadgeUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.FileUtils;
import com.velsanor.athleteanalyzer.utils.JsonParseUtils;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUpdateInfo extends Service
{
	/**
	 * Channel used by showNotification. The default channel below holds the foreground
	 * notification, and the wellness channel holds the wellness reminder.
	 */
	private static final String NOTIFICATION_CHANNEL_ID = "my_flow_notification_channel";
	private static final String NOTIFICATION_CHANNEL_ID_DEFAULT = "my_flow_notification_channel_default";
	private static final String NOTIFICATION_CHANNEL_ID_EVENT = "my_flow_notification_channel_event";
	private static final String NOTIFICATION_CHANNEL_ID_WELLNESS = "my_flow_notification_channel_wellness";

	/**
	 * 1000 × 60 × 60 × 12 = 43,200,000 ms, which fits in int arithmetic before widening to long.
	 */
	private static final long INTERVAL_12_HOURS = 1000 * 60 * 60 * 12;
	private static final long INTERVAL_1_HOUR = 1000 * 60 * 60;
	private static final long INTERVAL_1_MINUTE = 1000 * 60;

	/**
	 * when, largeIcon and sound are filled in by onStartCommand and read by
	 * showWellnessNotification. Before the first start they are still null or 0.
	 */
	private long when;
	private Bitmap largeIcon;
	private Uri sound;

	private Handler handlerCheckSyncCompetition;

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		PrefUtils.initPreference(this);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_DEFAULT).setOngoing(false)
				.setSmallIcon(R.drawable.ic_notification).setPriority(NotificationCompat.PRIORITY_MIN);

		// Below Android O no channel is created and startForeground is not called, so the service
		// runs as an ordinary background service.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_DEFAULT, NOTIFICATION_CHANNEL_ID_DEFAULT, NotificationManager.IMPORTANCE_LOW);
			notificationChannel.setDescription(NOTIFICATION_CHANNEL_ID_DEFAULT);
			// A null sound keeps the channel silent, so the persistent foreground notification
			// makes no noise.
			notificationChannel.setSound(null, null);
			final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(notificationChannel);
			startForeground(1, builder.build());
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.w("Service Update Info", "BGS > Started");
		// A repeated start of the same instance keeps the existing chain rather than adding a
		// second one, so syncs stay 12 hours apart.
		if (handlerCheckSyncCompetition == null) {
			// Handler() binds to the calling thread's Looper, which for service callbacks is the
			// main thread, so every scheduled run executes there.
			handlerCheckSyncCompetition = new Handler();
			handlerCheckSyncCompetition.postDelayed(runnableCheckSyncCompetition, INTERVAL_12_HOURS);
			Log.w("Service Update Info", "BGS > handlerCheckSyncCompetition Initialized");
		} else {
			Log.w("Service Update Info", "BGS > handlerCheckSyncCompetition Already Initialized");
		}

		largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification);
		when = Calendar.getInstance().getTimeInMillis();
		sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// START_STICKY lets the system recreate the service after it is killed. The new instance
		// has no handler yet, so onStartCommand begins a fresh 12-hour chain.
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		// Removing the pending runnable stops the next scheduled check when the service is
		// destroyed.
		if (handlerCheckSyncCompetition != null) {
			handlerCheckSyncCompetition.removeCallbacks(runnableCheckSyncCompetition);
		}
		Log.w("Service Update Info", "BGS > Stopped");
		stopSelf();
		super.onDestroy();
	}

	private Runnable runnableCheckSyncCompetition = new Runnable()
	{
		@Override
		public void run()
		{
			// After a sync, AsyncGetCompetition.onPostExecute reschedules. With no internet the
			// next try is scheduled here; for a role type other than 0 the 12-hour chain stops
			// until the service is started fresh.
			if (AppUtils.isInternetAvailable(ServiceUpdateInfo.this.getApplicationContext())) {
				if (PrefUtils.getUserInfo().getRoleType() == User.ROLE_ATHLETE) {
					// The download runs off the main thread in doInBackground. Rescheduling
					// happens in onPostExecute, back on the main thread where the handler lives.
					new AsyncGetCompetition().execute();
				}
			} else {
				handlerCheckSyncCompetition.postDelayed(this, INTERVAL_12_HOURS);
			}
		}
	};

	/**
	 * Only null, "", "null" and "0" clear the badge. Any other value must parse as an int, so "3"
	 * shows 3 and a non-numeric value makes parseInt throw NumberFormatException.
	 */
	public void updateBadgeCount(String badgeCount)
	{
		// Update Badge count
		if (badgeCount != null && !badgeCount.equals("") && !badgeCount.equals("null") && !badgeCount.equals("0")) {
			BadgeUtils.setBadge(this, Integer.parseInt(badgeCount));
		} else {
			BadgeUtils.clearBadge(this);
		}
	}

	public void showNotification(String numberOfUpdates)
	{
		String title = getResources().getString(R.string.app_name);
		// The localized string is formatted with numberOfUpdates as its argument.
		String content = LocaleStr.get(this.getApplicationContext(), R.string.NotificationAboutUpdates, numberOfUpdates);
		Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
		long whenTime = Calendar.getInstance().getTimeInMillis();
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
			// The channel is created again on every call. For an existing channel this updates its
			// description to the latest content but keeps its other settings.
			notificationChannel.setDescription(content);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.GREEN);
			notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			notificationChannel.enableVibration(true);
			manager.createNotificationChannel(notificationChannel);
		}

		// On Android O and later the channel's sound, lights and vibration apply. The builder's
		// vibrate and sound values take effect only below O, and the second setSound call wins.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setTicker(title).setContentTitle(title).setContentText(content).setOngoing(false)
				.setAutoCancel(true).setWhen(whenTime).setSound(sound).setVibrate(new long[]{0, 100, 100, 100, 100, 100})
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(largeIcon);

		Intent notificationIntent = new Intent(this, MainActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// MainActivity receives the "MoveTo" extra with the value "Flow".
		notificationIntent.putExtra("MoveTo", "Flow");
		// Request code 0 is also used for the wellness intent, but the two intents target
		// different activities, so they resolve to separate PendingIntents. FLAG_UPDATE_CURRENT
		// refreshes the extras of an existing one.
		PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);
		Notification notification = builder.build();

		// The fixed id 2408 makes each update notification replace the previous one.
		manager.notify(2408, notification);
	}

	public void showWellnessNotification()
	{
		// One constant serves as the notification id, the channel name and the "FromNotification"
		// extra sent to WellnessReportActivity.
		int notificationId = Constants.NOTIFICATION_TYPE_WELLNESS;
		String title = getResources().getString(R.string.app_name);
		String content = getResources().getString(R.string.WellnessNotificationText);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			final NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_WELLNESS, String.valueOf(notificationId), NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setDescription(content);
			notificationChannel.enableLights(true);
			notificationChannel.setLightColor(Color.GREEN);
			notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
			notificationChannel.enableVibration(true);
			manager.createNotificationChannel(notificationChannel);
		}

		// when, sound and largeIcon come from the fields that onStartCommand sets, so calling this
		// before any start uses their initial null or 0 values.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_WELLNESS).setTicker(title).setContentTitle(title).setContentText(content)
				.setOngoing(false).setAutoCancel(true).setWhen(when).setSound(sound).setVibrate(new long[]{0, 100, 100, 100, 100, 100})
				.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setSmallIcon(R.drawable.ic_notification).setLargeIcon(largeIcon);

		Intent notificationIntent = new Intent(this, WellnessReportActivity.class);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.putExtra("FromNotification", String.valueOf(notificationId));
		PendingIntent pi = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);
		Notification notification = builder.build();

		manager.notify(notificationId, notification);
	}

	//region AsyncTask

	private class AsyncGetUserStatus extends AsyncTask<String, Integer, String>
	{
		/**
		 * The user is read from preferences when the task is created, not when it finishes.
		 */
		private User user = PrefUtils.getUserInfo();

		@Override
		protected String doInBackground(String... strings)
		{
			try {
				return AthleteAnalyzerApi.getUserStatus();
			} catch (Exception e) {
				// Any failure yields null, and that null is still handed to parseUser in
				// onPostExecute.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String s)
		{
			super.onPostExecute(s);
			JsonParseUtils.parseUser(user, s);
			Log.w("Service Update Info", "User Status Updated");
		}
	}

	private class AsyncGetCompetition extends AsyncTask<Object, Void, Boolean>
	{
		private String next = "";
		/**
		 * Captured once as a string, so user id 42 becomes "42". That string is used both for the
		 * API calls and for the storage and preference keys.
		 */
		private String userId = "" + PrefUtils.getUserInfo().getUserId();

		@Override
		protected Boolean doInBackground(Object... strings)
		{
			try {
				boolean isDone = false;
				// Pages through the list. Each "next" value is a URL whose "next" query parameter
				// becomes the cursor for the following request, so a URL ending in ?next=abc sends
				// "abc". An empty or missing cursor ends the loop, and so does a null response. The
				// stored list is cleared only once the first page has arrived.
				do {
					String apiRespond = AthleteAnalyzerApi.getJudoCompetitionList(userId, this.next, null);
					if (apiRespond != null) {
						JSONObject jsonRespond = new JSONObject(apiRespond);
						// Android's org.json coerces the value to text, so "competitions" may
						// arrive as a JSON array or as a string holding one.
						JSONArray jsonCompetitions = new JSONArray(jsonRespond.getString("competitions"));
						if (this.next.length() == 0) {
							boolean deleteFile = FileUtils.deleteCompetitionsFromStorage(getApplicationContext(), null, userId);
							Log.w("Delete Competitions", "BGS > Old Competition File >> " + deleteFile + " for user >> " + userId);
						}
						FileUtils.addUpdateMoreCompetition(getApplicationContext(), jsonCompetitions, null, userId);
						this.next = jsonRespond.getString("next");
						if (this.next.length() != 0) {
							Uri uri = Uri.parse(this.next);
							this.next = uri.getQueryParameter("next");
						}
						isDone = (this.next == null || this.next.length() == 0);
					} else {
						isDone = true;
					}
				} while (!isDone);

				// Also true when the loop ended on a null response. Only an exception gives false.
				return true;
			} catch (Exception e) {
				// Pages stored before the exception stay on disk, including the
				// cleared-and-partly-refilled list.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			super.onPostExecute(aBoolean);
			// For user "42" the key is "PREF_42_COMPETITION_DATE", and it holds today's date as
			// yyyy-MM-dd. It is written whether or not the sync succeeded.
			String prefKey = String.format("PREF_%s_COMPETITION_DATE", userId);
			String todayDate = DateUtils.getCurrentDate("yyyy-MM-dd");
			PrefUtils.putString(prefKey, todayDate);
			if (handlerCheckSyncCompetition != null && runnableCheckSyncCompetition != null) {
				// Continues the 12-hour chain. Without this post no further sync would be
				// scheduled after an online run.
				handlerCheckSyncCompetition.postDelayed(runnableCheckSyncCompetition, INTERVAL_12_HOURS);
			}
		}
	}

	//endregion
}
