/*
 * Shows a month grid of one athlete's events as coloured dots, and opens a bottom dialog with an
 * hourly timeline of a tapped day's events. onCreateView builds the grid and its listener, then
 * loadData fetches every event between the first and last day of currentDate's month and adds one
 * dot per event. Scrolling to another month moves currentDate and reloads. Tapping a day with dots
 * sends those dots' EventApiModel objects to openBottomSheet; tapping an empty day or empty slot
 * passes the date to the parent FragmentCalendar's openDialog, so this fragment must sit inside a
 * FragmentCalendar. Every load uses athleteId, which is 0 until setAthleteId runs.
 */
package com.velsanor.athleteanalyzer.fragments.calendar;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.WeekViewEvent;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.velsanor.athleteanalyzer.R;
import com.velsanor.athleteanalyzer.dal.DataResponse;
import com.velsanor.athleteanalyzer.dal.DataService;
import com.velsanor.athleteanalyzer.model.api.calendar.EventApiModel;
import com.velsanor.athleteanalyzer.model.api.calendar.EventsApiModel;
import com.velsanor.athleteanalyzer.utils.AppUtils;
import com.velsanor.athleteanalyzer.utils.DateUtils;
import com.velsanor.athleteanalyzer.utils.NavigationManager;
import com.velsanor.athleteanalyzer.utils.PrefUtils;
import com.velsanor.athleteanalyzer.widget.CustomWeekView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragmentCalendarMonth extends Fragment {

    private CompactCalendarView calendar_month_view;
    private TextView txt_month_view;
    private Calendar cal_start;
    private Calendar cal_end;
    private List<EventApiModel> listEvents;
    /**
     * Holds the most recent dialog opened by openBottomSheet, so that dismissBottomSheet can close
     * it later.
     */
    private Dialog mBottomSheetDialog;
    /**
     * Any date inside the shown month; loadData takes the first and last day of this date's month
     * as its fetch range.
     */
    private Date currentDate;
    /**
     * Last value passed to setUserVisibleHint; onResume reloads only while it is true.
     */
    private boolean isVisibleToUser;
    private int athleteId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_month ,null);
        currentDate = new Date();
        PrefUtils.initPreference(getActivity());
        calendar_month_view = (CompactCalendarView) view.findViewById(R.id.calendar_month_view);
        // Configures the grid: dots are drawn under the selected day as well, weeks start on
        // Monday, and weekday headers use three letters.
        calendar_month_view.shouldDrawIndicatorsBelowSelectedDays(true);
        calendar_month_view.setFirstDayOfWeek(Calendar.MONDAY);
        calendar_month_view.setUseThreeLetterAbbreviation(true);

        calendar_month_view.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Returns the dots that loadData added for this day; each one carries its
                // EventApiModel as data.
                List<Event> eventsList = calendar_month_view.getEvents(dateClicked);
                if (eventsList != null && eventsList.size() > 0) {
                    // A day with at least one dot opens the timeline; a day without dots hands the
                    // date to the parent under the "CalendarMonth" tag.
                    openBottomSheet(eventsList, dateClicked);
                }else{
                    ((FragmentCalendar)getParentFragment()).openDialog("CalendarMonth", dateClicked);
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // currentDate is set before loadData so that the fetch covers the new month; for
                // example, scrolling to the first of March fetches the first through the last day
                // of March.
                currentDate = firstDayOfNewMonth;
                txt_month_view.setText(DateUtils.dateToString("EEEE, MMMM dd, yyyy", firstDayOfNewMonth));
                ((FragmentCalendar)getParentFragment()).setTitle(firstDayOfNewMonth);
                loadData(false);
            }
        });

        // The lookup runs after setListener, but the listener touches txt_month_view only on a
        // later scroll, by which time this field is set.
        txt_month_view = (TextView) view.findViewById(R.id.txt_month_view);

        DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        // First load, for the month of today's date.
        loadData(true);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // isAdded guards the reload, because the hint can arrive before the fragment is attached,
        // when loadData has no context and no views.
        if (isVisibleToUser && isAdded()){
            loadData(true);
        }
    }

    public void setAthleteId(int athleteId){
        this.athleteId = athleteId;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser){
            loadData(false);
        }
    }

    /**
     * Fetches the month around currentDate and, in the callback, replaces all dots with the
     * result.
     */
    public void loadData(boolean showLoader) {
        DataService service = new DataService(getContext());
        Date strStart = DateUtils.getFirstDateOfMonth(currentDate);
        Date strEnd = DateUtils.getLastDateOfMonth(currentDate);

        service.getEvents(athleteId, strStart, strEnd, new DataResponse<EventsApiModel>(){
            @Override
            public void onResponse(EventsApiModel response) {
                // Clearing first makes a reload replace the dots rather than add a second set.
                calendar_month_view.removeAllEvents();
                for (EventApiModel event: response.events){
                    // The dot sits on the event's start day only. An event whose colour string
                    // parseColor cannot read is skipped.
                    try {
                        Event e = new Event(Color.parseColor(event.getColor()), event.getStartDate().getTime(), event);
                        // The true argument makes the grid redraw after each added dot.
                        calendar_month_view.addEvent(e, true);
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    public void openBottomSheet(List<Event> eventsList, Date date){
        ArrayList<EventApiModel> month_list = new ArrayList<>();
        for (Event event: eventsList){
            // The cast holds because loadData stores an EventApiModel as every dot's data.
            EventApiModel apiEvent = (EventApiModel) event.getData();
            month_list.add(apiEvent);
        }

        View view = View.inflate(getActivity(), R.layout.layout_calendar_month_day_view_bottom, null);
        final CustomWeekView calendar_month_day_view = view.findViewById(R.id.calendar_month_day_view);
        // This local shadows the currentDate field, so opening the sheet leaves the month being
        // shown unchanged.
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(date);
        calendar_month_day_view.goToDate(currentDate);
        calendar_month_day_view.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // Header label for the timeline's day, in the form weekday, month name, day and
                // year.
                return DateUtils.dateToString("EEEE, MMMM dd,yyyy", date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Hour labels are plain 24-hour numbers, so hour 14 shows as 14:00.
                return hour + ":00";
            }
        });

        calendar_month_day_view.setOnEventClickListener(new CustomWeekView.EventClickListener() {
            @Override
            public void onEventClick(WeekViewEvent event, RectF eventRect) {
                // Only CalendarEvent objects carry an EventApiModel, so any other event type is
                // ignored on click.
                if (event instanceof CalendarEvent){
                    NavigationManager.showPreviewEvent(getActivity(), ((CalendarEvent) event).getEvent());
                }
            }
        });

        calendar_month_day_view.setEmptyViewClickListener(new CustomWeekView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClicked(Calendar time) {
                ((FragmentCalendar)getParentFragment()).openDialog("CalendarMonth", time.getTime());
            }
        });

        // The timeline asks for events one month at a time, and all of them come from month_list,
        // the tapped day's events; newMonth is 1-based, which eventMatches accounts for.
        calendar_month_day_view.setMonthChangeListener(new CustomWeekView.MonthChangeListener() {
            @Override
            public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {
                List<WeekViewEvent> events = new ArrayList<>();
                if ((month_list != null) && month_list.size() > 0) {
                    for (int i = 0; i < month_list.size(); i++) {
                        EventApiModel event = month_list.get(i);

                        CalendarEvent calendarEvent = new CalendarEvent(event.eventId, event.title,  event.getStartCalendar(), event.getEndCalendar(), event);
                        // parseColor is not guarded here because every event in month_list came
                        // from a dot that loadData built after the same parse succeeded.
                        calendarEvent.setColor(Color.parseColor(event.getColor()));

                        if (eventMatches(calendarEvent, newYear, newMonth)) {
                            events.add(calendarEvent);
                        }
                    }
                }

                return events;
            }
        });

        // Scrolls to the first event's start hour now, then once more after the view's next layout
        // pass through post, so that the scroll also applies once the view has its size.
        calendar_month_day_view.goToHour(month_list.get(0).getStartCalendar().get(Calendar.HOUR_OF_DAY));
        calendar_month_day_view.post(new Runnable() {
            @Override
            public void run() {
                calendar_month_day_view.goToHour(month_list.get(0).getStartCalendar().get(Calendar.HOUR_OF_DAY));
            }
        });

        // The dialog spans the full width, is anchored at the bottom, and is device height divided
        // by 1.2 tall (a 1920 px screen gives 1600 px), over a transparent background.
        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mBottomSheetDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height =  (int) (AppUtils.getDeviceHeight(getActivity())/1.2);
        params.gravity = Gravity.BOTTOM;
        mBottomSheetDialog.getWindow().setAttributes(params);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.show();

    }

    /**
     * Does nothing if no sheet was ever opened or if it is already closed.
     */
    public void dismissBottomSheet(){
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()){
            mBottomSheetDialog.dismiss();
        }
    }

    /**
     * A timeline event that keeps its EventApiModel, so that the click handler can open the
     * event's preview.
     */
    private class CalendarEvent extends WeekViewEvent{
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
     * True when the start or the end falls in the given year and 1-based month; for example, an
     * event from 30 January to 2 February matches month 1 and month 2.
     */
    private boolean eventMatches(WeekViewEvent event, int year, int month) {
        return (event.getStartTime().get(Calendar.YEAR) == year && event.getStartTime().get(Calendar.MONTH) == month - 1) || (event.getEndTime().get(Calendar.YEAR) == year && event.getEndTime().get(Calendar.MONTH) == month - 1);
    }
}
