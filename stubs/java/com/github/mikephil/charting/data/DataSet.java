// Stand-in for MPAndroidChart (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A data set holding its entries and their x/y ranges. */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mValues;
    protected float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values != null ? values : new ArrayList<T>();
        calcMinMax();
    }

    public void setValues(List<T> values) {
        mValues = values != null ? values : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getValues() { return mValues; }

    /** Recomputes the ranges after the entries changed. */
    public void notifyDataSetChanged() { calcMinMax(); }

    @Override
    public void calcMinMax() {
        mXMin = Float.MAX_VALUE; mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE; mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX()); mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY()); mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override public int getEntryCount() { return mValues.size(); }
    @Override public T getEntryForIndex(int index) { return mValues.get(index); }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
}
