/*
 * Receives the half-day alarm that NotificationsAlarmManager repeats every twelve hours and runs
 * the half-day background jobs for the receiving context after logging receipt.
 */
package com.velsanor.athleteanalyzer.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsanor.athleteanalyzer.core.BackgroundJobs;

public class HalftDayBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("half day", "received");
        new BackgroundJobs(context).runHalfDayJobs();
    }
}
