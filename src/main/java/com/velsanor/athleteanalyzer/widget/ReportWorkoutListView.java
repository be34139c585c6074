package com.velsanor.athleteanalyzer.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * The swipe-menu list of workouts to report on the athlete home screen. Like MyListView it is as
 * tall as all its rows, so the home screen's scroll view scrolls it with the other cards.
 */
public class ReportWorkoutListView extends SwipeMenuListView {

    public ReportWorkoutListView(Context context) {
        super(context);
    }

    public ReportWorkoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
