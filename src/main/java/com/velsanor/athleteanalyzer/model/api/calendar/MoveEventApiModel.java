/*
 * Request body for moving an event to a new start, with an optional new end. Dates become API text
 * through DateUtils.dateToApiString.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.Date;

public class MoveEventApiModel {
    public int eventId;
    public String start;
    public String end;

    /**
     * Leaves end null; use the three-argument constructor to send an end as well.
     */
    public MoveEventApiModel(int eventId, Date start) {
        this.eventId = eventId;
        this.start = DateUtils.dateToApiString(start);
    }

    public MoveEventApiModel(int eventId, Date start, Date end) {
        this.eventId = eventId;
        this.start = DateUtils.dateToApiString(start);
        this.end = DateUtils.dateToApiString(end);
    }
}
