package com.velsanor.athleteanalyzer.model.storage;

import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;

/**
 * The unfinished report of an unplanned workout, kept on the device under tempId; userId is the
 * athlete it is for.
 */
public class InProgressUnplannedWorkout {
    public long tempId;
    public int userId;
    public ReportWorkoutApiModel reportWorkout;

    public InProgressUnplannedWorkout(long tempId, ReportWorkoutApiModel reportWorkout) {
        this.tempId = tempId;
        this.userId = reportWorkout.userId;
        this.reportWorkout = reportWorkout;
    }
}
