/*
 * Represents one calendar event exchanged with the API. Start and end are kept as text, and the
 * helper methods parse them into Date and Calendar values and format them for display.
 * getStartDate and getEndDate do the parsing with fallback patterns, and the Calendar, duration
 * and display methods all build on those two, so each call parses the strings again. When no end
 * can be parsed, the end is estimated as the start plus workoutLength minutes. setStart and setEnd
 * write the space-separated "yyyy-MM-dd HH:mm:ss" form, which getStartDate accepts as its
 * fallback.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import android.content.Context;
import android.text.format.DateFormat;

import com.velsanor.athleteanalyzer.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.Period;

public class EventApiModel {

    public static final int TYPE_WORKOUT = 1;
    public static final int TYPE_TEST = 2;
    public static final int TYPE_SPECIAL = 3;
    public static final int TYPE_COMPETITION = 4;

    /**
     * A second set of codes numbered 1 to 3, separate from the event type codes above. Their
     * values overlap, so the two sets must never be compared with each other.
     */
    public static final int TYPE_SPECIAL_CAMP = 1;
    public static final int TYPE_SPECIAL_COMPETITION = 2;
    public static final int TYPE_SPECIAL_OTHER = 3;

    public int eventType; // 1 workout, 2 test, 3 special, 4 competition

    public String title;

    public String description;

    public String start;

    public String end;

    public double longitude;

    public double latitude;

    public String location;

    public int workoutId;

    public WorkoutApiModel workout;

    public int workoutLength;

    public String author;

    public int calendarId;

    public String calendarName;

    public String eventColor;

    public Boolean completedAccordingToPlan;

    public Boolean completed;

    public Boolean reported;

    public Boolean isRepeating;

    public String competitionSummary;

    public String mapImgUrl;

    public String bodyMapPartialUrl;

    public String bodyMapFullUrl;

    public String comment;

    public int competitionId;

    public String link;

    public int trainingCategoryId;

    public int expectedRpe;

    public String expectedRpeDescription;

    public String expectedRpeName;

    public int actualRpe;

    public String actualRpeName;

    public String actualRpeDescription;

    public String rpeColor;

    public int specialEventType;

    public int competitionSport;

    public int flowPostType;

    public int actualLengthMinutes;

    public String topLevelDescription;

    public String missedTrainingReason;

    public int missedTrainingReasonId;

    public int eventId;

    public boolean isPast; // if event is in the past

    /**
     * Tries the T-separated API form first, then the space-separated form that setStart writes.
     * Returns null only when both parses yield null.
     */
    public Date getStartDate() {
        Date d = DateUtils.stringToDate(STANDARD_API_DATE_FORMAT, start);
        if (d == null) {
            d = DateUtils.stringToDate("yyyy-MM-dd HH:mm:ss", start);
        }
        return d;
    }

    /**
     * Tries the T-separated form, then a minutes-only form, then falls back to an estimate; for
     * example, a 10:00 start with workoutLength 90 gives an end of 11:30.
     */
    public Date getEndDate() {
        Date end = DateUtils.stringToDate(STANDARD_API_DATE_FORMAT, this.end);
        if (end == null) {
            end = DateUtils.stringToDate("yyyy-MM-dd HH:mm", this.end);
        }
        if (end == null) {
            // no parsable end date - estimate it from the workout length
            Calendar endCal = getStartCalendar();
            endCal.add(Calendar.MINUTE, workoutLength);
            end = endCal.getTime();
        }
        return end;
    }

    public String getStartAndEnd(Context c) {
        return DateUtils.toStartAndEndString(c, getStartDate(), getEndDate());
    }

    public String getStartAndEndWithDay(Context c) {
        String day = DateUtils.dateToString("E", getStartDate());
        return day + " " + getStartAndEnd(c);
    }

    public String getStartAndEndWithMonth(Context c) {
        String fulldate = DateUtils.dateToString("EEE, MMM d", getStartDate());
        return fulldate + " " + getStartAndEnd(c);
    }


    /**
     * Returns a single date when start and end fall on the same day; otherwise returns "start -
     * end", each shown as short weekday, month and day of month.
     */
    public String getStartAndEndDates(Context c) {
        String startDateStr = getStartDateFormatted(c);
        if (DateUtils.isSameDay(getStartDate(), getEndDate())) {
            return startDateStr;
        }
        String endDateStr = getEndDateFormatted(c);
        return startDateStr + " - " + endDateStr;
    }

    public String getStartDateFormatted(Context c) {
        Date d = getStartDate();
        return DateUtils.dateToString("EEE, MMM d", d);
    }

    public String getEndDateFormatted(Context c) {
        Date d = getEndDate();
        return DateUtils.dateToString("EEE, MMM d", d);
    }

    public Calendar getStartCalendar() {
        Date d = getStartDate();
        Calendar start = Calendar.getInstance();
        start.setTime(d);
        return start;
    }

    /**
     * Uses the device's time format, so the result follows the user's 12- or 24-hour setting.
     */
    public String getStartTimeFormatted(Context c) {
        Date d = getStartDate();
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(c);
        return timeFormat.format(d);
    }

    public Calendar getEndCalendar() {
        Date d = getEndDate();
        Calendar end = Calendar.getInstance();
        end.setTime(d);
        return end;
    }

    public String getEndTimeFormatted(Context c) {
        Date d = getEndDate();
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(c);
        return timeFormat.format(d);
    }

    /**
     * End minus start in milliseconds; for example, a 90-minute event gives 5,400,000. The result
     * is negative if the end falls before the start.
     */
    public long getDurationMillis() {
        return getOrCalcEndCalendar().getTimeInMillis() - getStartCalendar().getTimeInMillis();
    }

    public Period getDurationPeriod() {
        return Period.millis((int) getDurationMillis());
    }

    /**
     * Otherwise defers to getEndCalendar, which parses end and falls back to the same
     * start-plus-workoutLength estimate when parsing yields null.
     */
    public Calendar getOrCalcEndCalendar() {
        if (end == "") { // no end date - so estimate
            Calendar endCalendar = getStartCalendar();
            endCalendar.add(Calendar.MINUTE, workoutLength);
            return endCalendar;
        }
        return getEndCalendar();
    }

    /**
     * The T-separated form that getStartDate and getEndDate try first.
     */
    public static final String STANDARD_API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Formats in the device's default time zone; getStartDate reads this form back through its
     * fallback pattern.
     */
    public void setStart(Calendar start) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.start = sdf.format(start.getTime());
    }

    public void setEnd(Calendar end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.end = sdf.format(end.getTime());
    }

    /**
     * Both the date and the time follow the device's locale settings and are joined by a space.
     */
    public String getStartFormatted(Context context) {
        java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        return dateFormat.format(getStartDate()) + " " + timeFormat.format(getStartDate());
    }

    /**
     * Workouts take rpeColor and special events take eventColor, and either may still be null.
     * Tests, competitions and any other type get grey #cccccc.
     */
    public String getColor() {
        if (eventType == TYPE_WORKOUT) return rpeColor;
        if (eventType == TYPE_SPECIAL) return eventColor;
        if (eventType == TYPE_TEST) return "#cccccc";
        return "#cccccc";
    }

    /**
     * Compares workoutId, start, title and reported against other. This object's start and title
     * must be non-null, because equals is called on them.
     */
    public boolean hasBeenUpdated(EventApiModel other) {
        return this.workoutId != other.workoutId || !this.start.equals(other.start) || !this.title.equals(other.title) || other.reported != this.reported;
    }

}
