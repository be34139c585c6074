/*
 * Plain data holder for an event planned by year and week number rather than by day, with optional
 * workout details and display values such as the RPE colour.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

/**
 * Week event API model
 */

public class WeekEventApiModel {

    public int weekEventId;
    public int calendarId;
    public String calendarName;
    public int eventType;
    public String title;
    public String description;
    public int workoutId;
    public int year;
    public int week;
    public int expectedRpe;
    public String link;
    public int workoutLength;
    public String author;
    public int trainingCategoryId;
    public String rpeColor;
    public WorkoutApiModel workout;
}
