package com.velsanor.athleteanalyzer.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;

import java.util.Calendar;
import java.util.List;

/**
 * The library's WeekView with listener types of its own, so callers implement
 * CustomWeekView.EventClickListener and friends. Each extends the library's listener, so it is
 * handed to the inherited setters unchanged.
 */
public class CustomWeekView extends WeekView {

    public interface EventClickListener extends WeekView.EventClickListener {
        @Override
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener extends WeekView.EmptyViewClickListener {
        @Override
        void onEmptyViewClicked(Calendar time);
    }

    /**
     * newMonth is 1-based (January = 1).
     */
    public interface MonthChangeListener extends MonthLoader.MonthChangeListener {
        @Override
        List<WeekViewEvent> onMonthChange(int newYear, int newMonth);
    }

    public CustomWeekView(Context context) {
        super(context);
    }

    public CustomWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
