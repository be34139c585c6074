package com.velsanor.athleteanalyzer.model.storage;

import com.velsanor.athleteanalyzer.model.api.calendar.ReportWorkoutApiModel;

/**
 * The unfinished report of a planned workout, kept on the device; expires after seven days.
 */
public class InProgressWorkoutEvent extends TimedCache {
    public ReportWorkoutApiModel reportWorkout;

    public InProgressWorkoutEvent(ReportWorkoutApiModel reportWorkout) {
        this.reportWorkout = reportWorkout;
    }

    @Override
    protected long maxAge() {
        return 7L * 24 * 60 * 60 * 1000;
    }
}
