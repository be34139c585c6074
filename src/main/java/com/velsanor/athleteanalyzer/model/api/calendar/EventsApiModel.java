/*
 * Wraps the event and week-event lists of one response. The two filters stream over events and
 * return new lists, keeping workout events, or only completed workout events, so events must be
 * non-null.
 */
package com.velsanor.athleteanalyzer.model.api.calendar;

import java.util.List;
import java.util.stream.Collectors;

public class EventsApiModel {

    public List<EventApiModel> events;

    public List<WeekEventApiModel> weekEvents;

    public List<EventApiModel> getWorkoutsEvents() {
        return events.stream().filter(e -> e.eventType == EventApiModel.TYPE_WORKOUT).collect(Collectors.toList());
    }

    public List<EventApiModel> getCompletedWorkoutsEvents() {
        return events.stream().filter(e -> e.eventType == EventApiModel.TYPE_WORKOUT && e.completed).collect(Collectors.toList());
    }
}
