/*
 * Receives the hourly alarm that NotificationsAlarmManager schedules and runs the hourly
 * background jobs for the receiving context after logging receipt.
 */
package com.velsanor.athleteanalyzer.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsanor.athleteanalyzer.core.BackgroundJobs;

public class HourlyBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("hourly", "received");
        new BackgroundJobs(context).runHourlyJobs();
    }
}
