/*
 * Request body reporting a missed event with a reason id and a comment; its defaults mark it
 * reported and not completed.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

public class ReportMissedApiModel {
    public int eventId;
    public int missedTrainingReasonId;
    public String comment;
    public Boolean completed = false;
    public Boolean reported = true;

    public ReportMissedApiModel(int eventId, int missedTrainingReasonId, String comment) {
        this.eventId = eventId;
        this.missedTrainingReasonId = missedTrainingReasonId;
        this.comment = comment;
    }
}
