// Stand-in for DiscreteSeekBar (no registry serves it here): written from this app's calls, only the members it uses.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar in whole steps whose moves reach an OnProgressChangeListener. The range comes from
 * android:min/android:max or the layout attributes dsb_min, dsb_max and dsb_value (default 0 to
 * 100). A progress set from code is reported with fromUser false.
 */
public class DiscreteSeekBar extends SeekBar {
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);
        void onStartTrackingTouch(DiscreteSeekBar seekBar);
        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private OnProgressChangeListener mListener;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("dsb_max".equals(name)) setMax(attrs.getAttributeIntValue(i, getMax()));
                else if ("dsb_min".equals(name) && Build.VERSION.SDK_INT >= 26) setMin(attrs.getAttributeIntValue(i, 0));
            }
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("dsb_value".equals(attrs.getAttributeName(i))) setProgress(attrs.getAttributeIntValue(i, getProgress()));
            }
        }
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) mListener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mListener = listener;
    }

    /** The thumb's colour; there is no value bubble here, so the indicator colour is not used. */
    public void setThumbColor(int thumbColor, int indicatorColor) {
        setThumbTintList(ColorStateList.valueOf(thumbColor));
    }

    public void setScrubberColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
