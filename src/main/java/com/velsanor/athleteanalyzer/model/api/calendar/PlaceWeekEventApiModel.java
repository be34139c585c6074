/*
 * Request body that places a week event at a start date, which is converted to API text.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.Date;

public class PlaceWeekEventApiModel {
    public int weekEventId;
    public String start;

    public PlaceWeekEventApiModel(int weekEventId, Date start) {
        this.start = DateUtils.dateToApiString(start);
        this.weekEventId = weekEventId;
    }
}
