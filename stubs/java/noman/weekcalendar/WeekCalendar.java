// Stand-in for WeekCalendar (no registry serves it here): written from this app's calls, only the members it uses.
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;

/**
 * A strip showing the seven days from the start date, between a "previous week" and a "next week"
 * button. Each button moves the strip by a week and tells the listener the new first day.
 */
public class WeekCalendar extends LinearLayout {
    private DateTime mStart = DateTime.now().withTimeAtStartOfDay();
    private OnWeekChangeListener mListener;
    private final TextView[] mDays = new TextView[7];

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(arrow(context, "<", "Previous week", false));
        for (int i = 0; i < 7; i++) {
            mDays[i] = new TextView(context);
            mDays[i].setGravity(Gravity.CENTER);
            addView(mDays[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(arrow(context, ">", "Next week", true));
        render();
    }

    private Button arrow(Context context, String text, String description, final boolean forward) {
        Button button = new Button(context);
        button.setText(text);
        button.setContentDescription(description);
        button.setOnClickListener(v -> moveWeek(forward));
        return button;
    }

    private void moveWeek(boolean forward) {
        mStart = forward ? mStart.plusWeeks(1) : mStart.minusWeeks(1);
        render();
        if (mListener != null) mListener.onWeekChange(mStart, forward);
    }

    private void render() {
        String today = DateTime.now().toString("yyyy-MM-dd");
        for (int i = 0; i < 7; i++) {
            DateTime day = mStart.plusDays(i);
            mDays[i].setText(day.toString("EEE") + "\n" + day.getDayOfMonth());
            mDays[i].setTypeface(null, today.equals(day.toString("yyyy-MM-dd")) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /** Shows the week starting on this day. */
    public void setStartDate(DateTime startDate) {
        mStart = startDate.withTimeAtStartOfDay();
        render();
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mListener = listener;
    }
}
