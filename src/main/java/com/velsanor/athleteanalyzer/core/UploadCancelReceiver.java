/*
 * Handles the notification's Cancel action by clearing notification 21 and stopping
 * ServiceUploadVideo, whose onDestroy cancels the upload task, clears all notifications and
 * empties the queue.
 */
package com.velsanor.athleteanalyzer.core;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UploadCancelReceiver extends BroadcastReceiver {
	
	private static final int NOTIFICATION_ID = 21;

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(NOTIFICATION_ID);
		Intent uploadService = new Intent(context,ServiceUploadVideo.class);
		context.stopService(uploadService);
	}

}
