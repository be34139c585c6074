// Stand-in for TimeDurationPicker (no registry serves it here): written from this app's calls, only the members it uses.
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A dialog with a TimeDurationPicker set to getInitialDuration(); OK reports the picked
 * duration (milliseconds) to onDurationSet, Cancel reports nothing.
 */
public abstract class TimeDurationPickerDialogFragment extends DialogFragment {

    public TimeDurationPickerDialogFragment() {
    }

    protected long getInitialDuration() {
        return 0;
    }

    /** One of the TimeDurationPicker unit constants. */
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM_SS;
    }

    public abstract void onDurationSet(TimeDurationPicker view, long duration);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimeDurationPicker picker = new TimeDurationPicker(getActivity());
        picker.setTimeUnits(setTimeUnits());
        picker.setDuration(getInitialDuration());
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDurationSet(picker, picker.getDuration()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
