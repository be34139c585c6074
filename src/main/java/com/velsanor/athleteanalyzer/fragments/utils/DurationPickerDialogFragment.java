/*
 * Adapts the library's duration picker dialog so callers work in seconds. The constructor takes a
 * value that getInitialDuration multiplies by 1000. onDurationSet divides the picked value by
 * 1000, with integer division, before passing it to the listener.
 */
package com.velsanor.athleteanalyzer.fragments.utils;

import android.util.Log;

import mobi.upod.timedurationpicker.TimeDurationPicker;
import mobi.upod.timedurationpicker.TimeDurationPickerDialogFragment;

public class DurationPickerDialogFragment extends TimeDurationPickerDialogFragment {
    private long initialValue = 0;
    public DurationPickerDialogFragment(){}
    /**
     * Android recreates fragments through the no-argument constructor, so a value passed here is
     * lost after recreation.
     */
    public DurationPickerDialogFragment(long value){
        initialValue = value;
    }

    public interface OnDurationSetListner{
        void onDurationSet(int duration);
    }

    OnDurationSetListner callback;

    @Override
    protected long getInitialDuration() {
        return initialValue * 1000;
    }

    @Override
    protected int setTimeUnits() {
        return 0;
    }

    @Override
    public void onDurationSet(TimeDurationPicker view, long duration) {
        Log.d("duration set", "" + duration);
        // Example: a picked value of 90500 becomes 90500 / 1000 = 90, because the remainder is
        // dropped. setOnDurationSetListner must be called before the user confirms, or callback is
        // null.
        int temp = (int) duration;
        int time_ms = temp/1000;
        callback.onDurationSet(time_ms);
    }

    public void setOnDurationSetListner(OnDurationSetListner _callback){
        callback = _callback;
    }
}
