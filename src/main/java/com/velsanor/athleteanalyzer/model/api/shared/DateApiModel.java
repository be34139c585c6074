/*
 * Base for models carrying a date string; getDate parses it through DateUtils, or returns the
 * current time when null.
 */
package com.velsanor.athleteanalyzer.model.api.shared;

import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.util.Date;

public class DateApiModel {

    public String date;

    public Date getDate() {
        if (date != null)
            return DateUtils.apiStringToDate(date);
        else return new Date();
    }
}
