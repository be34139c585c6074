// Stand-in for WeekCalendar (no registry serves it here): written from this app's calls, only the members it uses.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

/** Told the first day of the newly shown week and whether the calendar moved forward. */
public interface OnWeekChangeListener {
    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
