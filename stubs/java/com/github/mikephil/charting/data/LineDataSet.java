// Stand-in for MPAndroidChart (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Entries drawn as a line, optionally filled below and with a circle on each point. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = 2.5f;
    private int mFillColor = Color.rgb(140, 234, 255);
    private Drawable mFillDrawable;
    private boolean mDrawFilled = false;
    private boolean mDrawCircles = true;
    private boolean mDrawHighlightIndicators = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) { mMode = mode; }
    public Mode getMode() { return mMode; }
    /** In dp, between 0.2 and 10. */
    public void setLineWidth(float width) { mLineWidth = Math.max(0.2f, Math.min(10f, width)); }
    public float getLineWidth() { return mLineWidth; }
    public void setFillColor(int color) { mFillColor = color; mFillDrawable = null; }
    public int getFillColor() { return mFillColor; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    public Drawable getFillDrawable() { return mFillDrawable; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawHighlightIndicators(boolean enabled) { mDrawHighlightIndicators = enabled; }
    public boolean isDrawHighlightIndicatorsEnabled() { return mDrawHighlightIndicators; }
}
