// Stand-in for TimeDurationPicker (no registry serves it here): written from this app's calls, only the members it uses.
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/** Picks a duration as hours, minutes and seconds; the duration is in milliseconds. */
public class TimeDurationPicker extends LinearLayout {
    public static final int HH_MM_SS = 0;
    public static final int HH_MM = 1;
    public static final int MM_SS = 2;

    private final NumberPicker mHours, mMinutes, mSeconds;
    private final TextView mSeparator1, mSeparator2;

    public TimeDurationPicker(Context context) {
        this(context, null);
    }

    public TimeDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Three scroll columns (hours up to 99, minutes and seconds up to 59) stand in for the
        // library's digit keypad. Here a duration is picked by scrolling, not by typing digits.
        mHours = column(context, 99, "Hours");
        mSeparator1 = separator(context);
        mMinutes = column(context, 59, "Minutes");
        mSeparator2 = separator(context);
        mSeconds = column(context, 59, "Seconds");
    }

    private NumberPicker column(Context context, int max, String description) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setContentDescription(description);
        picker.setFormatter(value -> String.format(java.util.Locale.US, "%02d", value));
        addView(picker);
        return picker;
    }

    private TextView separator(Context context) {
        TextView text = new TextView(context);
        text.setText(":");
        addView(text);
        return text;
    }

    /** Which columns show: HH_MM_SS, HH_MM or MM_SS. */
    public void setTimeUnits(int units) {
        int hours = units == MM_SS ? View.GONE : View.VISIBLE;
        int seconds = units == HH_MM ? View.GONE : View.VISIBLE;
        mHours.setVisibility(hours);
        mSeparator1.setVisibility(hours);
        mSeconds.setVisibility(seconds);
        mSeparator2.setVisibility(seconds);
    }

    public void setDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        mHours.setValue((int) Math.min(99, seconds / 3600));
        mMinutes.setValue((int) (seconds / 60 % 60));
        mSeconds.setValue((int) (seconds % 60));
    }

    public long getDuration() {
        return ((mHours.getValue() * 60L + mMinutes.getValue()) * 60L + mSeconds.getValue()) * 1000L;
    }
}
