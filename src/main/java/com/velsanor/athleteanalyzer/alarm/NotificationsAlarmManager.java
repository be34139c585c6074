/*
 * Schedules the app's repeating alarms, each delivered as a broadcast to one receiver in this
 * package: a daily wellness reminder at a user-chosen time, hourly and twelve-hourly job triggers,
 * and a workout-report check every fifteen minutes. Each PendingIntent targets its own receiver
 * class, so calling a setter again replaces that receiver's earlier alarm instead of adding
 * another. SetAlarms is the entry point, and it loads preferences before any setter reads them.
 */
package com.velsanor.athleteanalyzer.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsanor.athleteanalyzer.utils.PrefUtils;

import java.util.Calendar;
import java.util.Date;

public class NotificationsAlarmManager {

    Context context;

    public NotificationsAlarmManager(Context context) {
        this.context = context;
    }


    public void SetAlarms() {
        // Preferences must be initialised first because the wellness and workout-reminder setters
        // read them.
        PrefUtils.initPreference(context);
        setWellnessAlarm();
        setHourlyAlarms();
        setHalfDayAlarms();
        setWorkoutReminder();
        Log.d("AlarmManager", "Alarms set");
    }

    public void setWellnessAlarm() {

        Intent intent = new Intent(context, WellnessBroadcastReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {

            // Only the presence of both keys is checked, not the toggle's value, and if either is
            // absent the alarm is cancelled.
            if (PrefUtils.contains("PREF_NS_REPORT_WELLNESS_TOGGLE") && PrefUtils.contains("PREF_NS_REPORT_WELLNESS")) {
                // Stored as "HH:mm"
                String value = PrefUtils.getString("PREF_NS_REPORT_WELLNESS");
                // The hour and minute are read from fixed positions of "HH:mm", so "07:30" yields
                // hour 7 and minute 30.
                String hourStr = value.substring(0, 2);
                String minutesStr = value.substring(3, 5);
                try {
                    int dd = Integer.parseInt(hourStr);
                    int mm = Integer.parseInt(minutesStr);

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, dd);
                    calendar.set(Calendar.MINUTE, mm);
                    Date date = calendar.getTime();

                    // A time that has already passed today moves to tomorrow: at 20:00 with
                    // "07:30", today's 07:30 is earlier, so the first alarm is tomorrow at 07:30.
                    if (date.compareTo(new Date()) < 0) {
                        calendar.add(Calendar.DATE, 1);
                    }

                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pendingIntent);

                    Log.d("AlarmManager", "Wellness set to " + value);
                } catch (NumberFormatException  e) {
                    alarmManager.cancel(pendingIntent);
                }
            } else {
                alarmManager.cancel(pendingIntent);
                Log.d("AlarmManager", "Canceling wellnes");
            }
        }
    }

    public void setHourlyAlarms() {
        Intent intent = new Intent(context, HourlyBroadcastReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 28);
            // Four fifteen-minute intervals make a one-hour repeat, starting from 11:28 of the
            // current day.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_FIFTEEN_MINUTES * 4, pendingIntent);
        }
    }

    public void setHalfDayAlarms() {
        Intent intent = new Intent(context, HalftDayBroadcastReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 28);
            // Uses the same start time as the hourly alarm but repeats every twelve hours.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        }
    }

    public void setWorkoutReminder () {
        Intent intent = new Intent(context, WorkoutReminderBroadcastReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            if (PrefUtils.getBoolean("PREF_NS_REMIND_WORKOUTS_ON_OFF", false)) {
                Calendar calendar = Calendar.getInstance();
                // The first check runs three seconds from now and then every fifteen minutes while
                // the preference stays on; turning it off cancels the alarm.
                calendar.add(Calendar.SECOND, 3);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
            } else
                alarmManager.cancel(pendingIntent);
        }
    }
}
