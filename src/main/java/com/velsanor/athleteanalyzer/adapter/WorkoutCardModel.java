/*
 * A card holds either a workout, dated by the workout's start date, or just a date marking an
 * empty day.
 */
package com.velsanor.athleteanalyzer.adapter;

import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;

import java.util.Date;

/**
 * A card in the workout list: either a workout or an empty day.
 */
public class WorkoutCardModel {
    private EventApiModel event;
    private Date date;
    /**
     * Defaults to true for the date-only card; only the workout constructor clears it.
     */
    private Boolean isEmpty = true;


    public WorkoutCardModel(EventApiModel event) {
        this.event = event;
        this.date = event.getStartDate();
        isEmpty = false;
    }

    /**
     * Leaves the event null, so getWorkout returns null for empty-day cards.
     */
    public WorkoutCardModel(Date date) {
        this.date = date;
    }


    public Boolean isEmpty() {
        return isEmpty;
    }

    public EventApiModel getWorkout() {
        return event;
    }

    public Date getDate() {
        return date;
    }

}
