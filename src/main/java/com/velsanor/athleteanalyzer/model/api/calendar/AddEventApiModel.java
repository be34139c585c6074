/*
 * Request body for adding a workout to a calendar at a given time; the constructor turns the Date
 * into API text.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.Date;

public class AddEventApiModel {
    /**
     * Defaults to 1, the same value as EventApiModel.TYPE_WORKOUT.
     */
    public int type = 1;
    public int workoutId;
    public int calendarId;
    public String start;

    public AddEventApiModel(int calendarId, int workoutId, Date date) {
        this.calendarId = calendarId;
        this.workoutId = workoutId;
        this.start = DateUtils.dateToApiString(date);
    }
}
