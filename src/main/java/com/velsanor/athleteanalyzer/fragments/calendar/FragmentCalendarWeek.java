/*
 * Shows one week of an athlete's events on a seven-day WeekView, with a WeekCalendar strip for
 * moving between weeks and a button to place unscheduled week events. currentDate holds the first
 * day of the shown week; a week change, setStartDate, onResume or becoming visible moves or reuses
 * it and calls loadEvents. loadEvents fetches that week's events and unplanned weekEvents, stores
 * them and calls notifyDatasetChanged, so that WeekView asks onMonthChange again. loadRequestId
 * numbers each load so that only the latest response is applied. A week change also writes the
 * week's bounds into Constants.strDate and endDate, which setUserVisibleHint clears, and the
 * parent must be a FragmentCalendar.
 */
package com.velsanor.athleteanalyzer.fragments.calendar;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.core.AppSession;
import com.velsanor.athleteanalyzer.core.Constants;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.EventsApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.WeekEventApiModel;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.LocaleStr;
import com.velsanor.athleteanalyzer.utils.NavigationManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;

public class FragmentCalendarWeek extends Fragment implements WeekView.EventClickListener, MonthLoader.MonthChangeListener {

    private WeekView calendar_week_view;
    /**
     * Events of the last applied response, replaced as a whole on each load and turned into
     * WeekViewEvents by onMonthChange.
     */
    private List<EventApiModel> events = new LinkedList<>();
    /**
     * The week's unplanned events, shown as a count on the button and passed to the placement
     * sheet.
     */
    private List<WeekEventApiModel> weekEvents = new LinkedList<>();
    /**
     * First day of the shown week; it survives view recreation, because onCreateView fills it in
     * only when it is null.
     */
    private Date currentDate;
    private WeekCalendar weekCalendar;
    private boolean isVisibleToUser;
    private int athleteId;
    /**
     * Incremented on every loadEvents; a response applies only if its captured id still equals
     * this value.
     */
    private int loadRequestId;

    View layout_unscheduled_calendar;
    Button btn_unscheduled_calendar;

    /**
     * A tap on an empty slot passes its date and time to the parent under the "CalendarWeek" tag.
     */
    private WeekView.EmptyViewClickListener emptyClickListener = new WeekView.EmptyViewClickListener() {
        @Override
        public void onEmptyViewClicked(Calendar time) {
            ((FragmentCalendar)getParentFragment()).openDialog("CalendarWeek", time.getTime());
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_week, null);
        // Keeps a week already set by setStartDate or by an earlier view; otherwise it starts at
        // the current week.
        if (currentDate == null) {
            currentDate = DateUtils.getFirstDateOfWeek();
        }


        layout_unscheduled_calendar = view.findViewById(R.id.layout_unscheduled_calendar);
        btn_unscheduled_calendar = (Button) view.findViewById(R.id.btn_unscheduled_calendar);
        btn_unscheduled_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing with an empty list; after a placement, loadEvents
                // refetches both lists.
                if (weekEvents.size() > 0){
                    NavigationManager.showPlaceWeekEvent(getFragmentManager(), weekEvents, new PlaceWeekEventFragment.EventPlacedListener() {
                        @Override
                        public void onEventPlaced() {
                            loadEvents();
                        }
                    });
                }
            }
        });

        weekCalendar = view.findViewById(R.id.weekCalendar);
        weekCalendar.setStartDate(new DateTime(currentDate));

        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
                try {
                    // Joda's DateTime.toString gives ISO 8601 text with milliseconds and offset,
                    // which this pattern parses back; a parse failure lands in the catch and
                    // leaves the week unchanged.
                    Date firstDay = DateUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", firstDayOfTheWeek.toString());

                    Calendar calendar_end = Calendar.getInstance();
                    calendar_end.setTime(firstDay);
                    // Adding 6 days gives the inclusive last day, so a Monday start yields the
                    // following Sunday.
                    calendar_end.add(Calendar.DAY_OF_MONTH, 6);

                    String strStart = DateUtils.dateToString("yyyy-MM-dd", firstDay);
                    String strEnd = DateUtils.dateToString("yyyy-MM-dd", calendar_end.getTime());

                    // Static fields shared with other code, holding the visible week's bounds as
                    // yyyy-MM-dd text.
                    Constants.strDate = strStart;
                    Constants.endDate = strEnd;

                    // Normalised to the week's first day, so that loadEvents computes the same
                    // bounds as the strip.
                    currentDate = DateUtils.getFirstDateOfWeek(firstDay);
                    loadEvents();
                }catch (Exception ex){

                }
            }
        });

        calendar_week_view = (WeekView) view.findViewById(R.id.calendar_week_view);
        // Zero speed turns off horizontal swiping, so the week changes only through the strip.
        calendar_week_view.setXScrollingSpeed(0);

        calendar_week_view.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // The day header is left blank because the strip above already shows the days.
                return "";
            }

            @Override
            public String interpretTime(int hour) {
                return hour + ":00";
            }
        });

        calendar_week_view.setOnEventClickListener(this);
        calendar_week_view.setMonthChangeListener(this);
        calendar_week_view.setEmptyViewClickListener(emptyClickListener);
        calendar_week_view.setNumberOfVisibleDays(7);
        loadEvents();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Cleared on every visibility change, shown or hidden, so the stored bounds last only
        // until the tab changes.
        Constants.strDate = null;
        Constants.endDate = null;
        if (isVisibleToUser && isAdded()){
            loadEvents();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, whether or not the tab is visible.
        loadEvents();
    }

    public void setAthleteId(int athleteId){
        this.athleteId = athleteId;
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        if (event instanceof CalendarEvent){
            CalendarEvent calendarEvent = (CalendarEvent) event;
            NavigationManager.showPreviewEvent(getActivity(), calendarEvent.getEvent());
        }
    }

    /**
     * WeekView calls this for each month it needs and receives events built from the last loaded
     * list; newMonth is 1-based.
     */
    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
        List<WeekViewEvent> events = new ArrayList<>();
        // Any exception, such as parseColor rejecting a colour, skips only that event.
        for (EventApiModel event : this.events) {
            try {
                WeekViewEvent calendarEvent = new CalendarEvent(event.eventId, event.title, event.getStartCalendar(),  event.getEndCalendar(), event);
                // 1: workout, coloured by RPE; 3: regular event with its own colour and location
                if (event.eventType == EventApiModel.TYPE_WORKOUT) {
                    calendarEvent.setColor(Color.parseColor(event.rpeColor));
                }else if (event.eventType == EventApiModel.TYPE_SPECIAL) {
                    // Event types other than workout and special keep WeekViewEvent's default
                    // colour and get no location.
                    calendarEvent.setColor(Color.parseColor(event.eventColor));
                    calendarEvent.setLocation(event.location);
                }

                if (eventMatches(calendarEvent, newYear, newMonth)) {
                    events.add(calendarEvent);
                }
            }catch (Exception ex){

            }
        }

        return events;
    }

    private class CalendarEvent extends WeekViewEvent {
        private EventApiModel event;
        public CalendarEvent(int id, String name, Calendar start, Calendar end, EventApiModel event) {
            super(id, name, start, end);
            this.event = event;
        }

        public EventApiModel getEvent(){
            return event;
        }
    }

    /**
     * Same test as the month fragment: the start or the end lies in the given year and 1-based
     * month.
     */
    private boolean eventMatches(WeekViewEvent event, int year, int month) {
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1) || (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }

    /**
     * Moves the view to currentDate's week and fetches that week; older or late responses are
     * discarded in the callback.
     */
    void loadEvents(){
        DataService service = new DataService(getContext());

        final Date firstDateOfWeek = DateUtils.getFirstDateOfWeek(currentDate);
        final Date lastDateOfWeek = DateUtils.getLastDateOfWeek(currentDate);
        // Two quick week changes produce ids 5 and 6; if the response for 5 arrives after 6 was
        // issued, it is dropped.
        final int requestId = ++loadRequestId;
        ((FragmentCalendar)getParentFragment()).setTitle(firstDateOfWeek);

        final Calendar currDate = Calendar.getInstance();
        currDate.setTime(firstDateOfWeek);

        // Jumps to the week at 7:00 right away, so the right week shows while the request runs;
        // the jump is repeated once data is applied.
        calendar_week_view.goToDate(currDate);
        calendar_week_view.goToHour(7);
        service.getEvents(athleteId, firstDateOfWeek, lastDateOfWeek,  new DataResponse<EventsApiModel>() {
            @Override
            public void onResponse(EventsApiModel response) {
                // A response that arrives after the fragment is hidden, or after a newer load was
                // started, is dropped without touching any view.
                if (!isVisible() || requestId != loadRequestId){
                    return;
                }

                // Both lists are replaced before notifyDatasetChanged, so that onMonthChange reads
                // the new events.
                events = response.events;
                weekEvents = response.weekEvents;

                calendar_week_view.goToDate(currDate);
                calendar_week_view.goToHour(7);
                calendar_week_view.notifyDatasetChanged();

                if (response.weekEvents.size() > 0){
                    layout_unscheduled_calendar.setVisibility(View.VISIBLE);
                    // The unplanned count is filled into a localised message; for example, 3
                    // events gives the message with 3 in it.
                    btn_unscheduled_calendar.setText(LocaleStr.get(getContext(), R.string.UnplannedWeekEventsNotification, "" + response.weekEvents.size()));
                }else{
                    layout_unscheduled_calendar.setVisibility(View.GONE);
                }

                // Publishes the count of this week's completed workouts to the app-wide session.
                AppSession.getInstance().setCompletedWorkoutsThisWeek(response.getCompletedWorkoutsEvents().size());
            }
        });
    }

    /**
     * Takes effect on the next loadEvents, which uses the week containing the given date.
     */
    public void setStartDate(Date startDate) {
        this.currentDate = DateUtils.getFirstDateOfWeek(startDate);
    }
}
