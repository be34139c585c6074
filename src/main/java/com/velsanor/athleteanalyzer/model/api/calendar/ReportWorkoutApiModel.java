/*
 * Holds a workout report whose start is a "yyyy-MM-dd'T'HH:mm:ss" string and whose length is kept
 * only as hours, minutes and seconds. The report is built either from a calendar event or as a
 * blank one-hour entry. updateTime is the one place that splits a second count into those three
 * fields. Start and end dates, calendars and display texts are derived on demand by parsing start
 * and adding getDurationSeconds, so a change to start or to the duration also moves the end.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import android.content.Context;

import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Model for workout report
 */

public class ReportWorkoutApiModel {

    public int eventId;
    public int userId;
    public int trainingCategoryId;
    public String name;
    public String start;
    public Boolean saveForLater;
    public Boolean completed;
    public int rpe;
    public String comment;
    public int hours;
    public int minutes;
    public int seconds;

    public List<ReportExerciseApiModel> exercises;

    /**
     * Completion is copied only from a reported event and otherwise defaults to true. Duration and
     * RPE use the actual values only when the event is both reported and completed, and the
     * planned ones otherwise. Minutes become seconds, so 90 minutes is 5400 s, stored as 1 h 30
     * min 0 s. event.workout and its exercise list must be non-null; userId, name and category
     * keep their defaults.
     */
    public ReportWorkoutApiModel(EventApiModel event) {
        this.eventId = event.eventId;
        this.start = event.start;
        if (event.reported)
            this.completed = event.completed;
        else
            this.completed = true;
        this.comment = event.comment;

        hours = 0;
        minutes = 0;
        seconds = 0;

        if (event.reported && event.completed)
            updateTime(event.actualLengthMinutes*60);
        else
            updateTime(event.workoutLength*60);

        if (event.reported && event.completed) {
            rpe = event.actualRpe;
        } else
            rpe = event.workout.rpe;

        // Each planned exercise is wrapped in a ReportExerciseApiModel, in the workout's order.
        exercises = new LinkedList<>();
        for (WorkoutExerciseApiModel exerciseApiModel: event.workout.exercises)
            exercises.add(new ReportExerciseApiModel(exerciseApiModel));
    }

    /**
     * Blank report for a new entry: RPE 5 and a one-hour length (3600 s); eventId stays 0.
     */
    public ReportWorkoutApiModel(int userId, Date eventStart) {
        this.userId = userId;

        setStartDate(eventStart);

        saveForLater = false;
        completed = true;
        rpe = 5;
        comment = "";
        hours = 0;
        minutes = 0;
        seconds = 0;

        exercises = new LinkedList<>();

        updateTime(1*60*60);
    }

    public Date getStartDate() {
        return DateUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", start);
    }

    public Calendar getStartCalendar() {
        Date date = getStartDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }

    public Date getEndDate() {
        Calendar calendar = getStartCalendar();
        calendar.add(Calendar.SECOND, getDurationSeconds());

        return calendar.getTime();
    }

    public Calendar getEndCalendar() {
        Date date = getEndDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }

    public int getDurationSeconds() {
        return hours*60*60 + minutes*60 + seconds;
    }

    public String getDurationFormatted(Context context) {
        return TextUtils.formatDuration(context, getDurationSeconds());
    }

    public void setStartDate(Date startDate) {
        start = DateUtils.dateToString("yyyy-MM-dd'T'HH:mm:ss", startDate);
    }

    /**
     * The millisecond gap is truncated to whole seconds: an end 5,445,500 ms after start gives
     * 5445 s, stored as 1 h 30 min 45 s.
     */
    public void setEnd(Date endTime) {
        long duration = endTime.getTime() - getStartDate().getTime();

        if (duration < 0) { // End before start: move start to end with zero length.
            setStartDate(endTime);

            duration = 0;
            updateTime((int)duration);
        } else
            updateTime((int) TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS));
    }

    /**
     * Example: 3725 s gives 3725 / 3600 = 1 h, 125 / 60 = 2 min and 125 % 60 = 5 s.
     */
    public void updateTime(int durationSeconds) {
        hours = durationSeconds / 3600;
        minutes = (durationSeconds%3600) / 60;
        seconds = (durationSeconds%3600) % 60;
    }

    public String getStartTimeFormatted(Context context) {
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        return timeFormat.format(getStartDate());
    }

    public String getEndTimeFormatted(Context context) {
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        return timeFormat.format(getEndDate());
    }

    public String getStartDateFormatted(Context context) {
        // The pattern is fixed, so the context argument is not read.
        return DateUtils.dateToString("EEE, MMM d", getStartDate());
    }
}
