// Stand-in for MPAndroidChart (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A vertical value axis (left or right of the chart). */
public class YAxis extends AxisBase {
    protected int mZeroLineColor = Color.GRAY;

    public void setZeroLineColor(int color) { mZeroLineColor = color; }
    public int getZeroLineColor() { return mZeroLineColor; }
}
