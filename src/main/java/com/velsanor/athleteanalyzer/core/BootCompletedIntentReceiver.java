/*
 * After the device boots, initialises preferences from the receiver's context and then re-creates
 * the notification alarms through NotificationsAlarmManager.SetAlarms.
 */
package com.velsanor.athleteanalyzer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velsanor.athleteanalyzer.alarm.NotificationsAlarmManager;
import com.velsanor.athleteanalyzer.utils.PrefUtils;

public class BootCompletedIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PrefUtils.initPreference(context);
        new NotificationsAlarmManager(context).SetAlarms();
    }
}
