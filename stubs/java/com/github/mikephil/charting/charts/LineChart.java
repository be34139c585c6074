// Stand-in for MPAndroidChart (no registry serves it here): written from this app's calls, only the members it uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a line through its entries (straight or smoothed), with the optional
 * fill below it, point circles, grid lines, axis lines and axis labels as the components ask.
 */
public class LineChart extends BarLineChartBase<LineData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean shows(AxisBase axis) { return axis.isEnabled() && axis.isDrawLabelsEnabled(); }

    /** Label values spread evenly over min..max; whole steps when the range is whole numbers. */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        // Labels are spread evenly from min to max here, unlike MPAndroidChart, which rounds the
        // label interval to a round step and places labels on its multiples.
        if (max <= min) return new float[]{min};
        int n = axis.getLabelCount();
        float step = (max - min) / (n - 1);
        if (step < 1f && min == Math.rint(min) && max == Math.rint(max)) {
            n = (int) (max - min) + 1;
            step = 1f;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = min + i * step;
        return values;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        float xMin = mData.getXMin(), xMax = mData.getXMax();
        float yMin = mData.getYMin(), yMax = mData.getYMax();
        float space = (yMax - yMin) * 0.1f;
        // Both value axes take the left axis's range and labels here, whereas MPAndroidChart
        // scales each axis from the data sets that depend on it.
        yMin = mAxisLeft.getAxisMinimum() != null ? mAxisLeft.getAxisMinimum() : yMin - space;
        yMax = mAxisLeft.getAxisMaximum() != null ? mAxisLeft.getAxisMaximum() : yMax + space;
        if (yMax <= yMin) { yMin -= 1f; yMax += 1f; }
        final float pad = 4f * mDensity;

        float[] yLabels = labelValues(mAxisLeft, yMin, yMax);
        float[] xLabels = labelValues(mXAxis, xMin, xMax);
        if (shows(mAxisLeft)) area.left += maxWidth(mAxisLeft, yLabels) + pad;
        if (shows(mAxisRight)) area.right -= maxWidth(mAxisRight, yLabels) + pad;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float textHeight = mTextPaint.getTextSize();
        if (shows(mXAxis)) {
            if (xBottom) area.bottom -= textHeight + pad; else area.top += textHeight + pad;
        }
        if (shows(mAxisLeft) || shows(mAxisRight)) {
            // room for half a label above the top and below the bottom value
            if (!shows(mXAxis) || xBottom) area.top += textHeight / 2;
            if (!shows(mXAxis) || !xBottom) area.bottom -= textHeight / 2;
        }
        if (area.width() <= 0 || area.height() <= 0) return;

        // value axes: grid, line and labels
        drawYAxis(canvas, mAxisLeft, yLabels, area, yMin, yMax, true, pad);
        drawYAxis(canvas, mAxisRight, yLabels, area, yMin, yMax, false, pad);

        // x axis
        if (mXAxis.isEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1f);
            for (float v : xLabels) {
                float x = px(v, xMin, xMax, area);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(x, area.top, x, area.bottom, mPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    String text = mXAxis.getFormattedLabel(v);
                    float w = mTextPaint.measureText(text);
                    float tx = Math.max(0, Math.min(getWidth() - w, x - w / 2));
                    mTextPaint.setColor(mXAxis.getTextColor());
                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(text, tx, xBottom ? area.bottom + pad + textHeight : area.top - pad, mTextPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                float y = xBottom ? area.bottom : area.top;
                canvas.drawLine(area.left, y, area.right, y, mPaint);
            }
        }

        // No entry values, legend or description are drawn here, though MPAndroidChart draws all
        // three by default.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            drawDataSet(canvas, mData.getDataSetByIndex(s), area, xMin, xMax, yMin, yMax);
        }
    }

    private float maxWidth(AxisBase axis, float[] values) {
        float w = 0;
        for (float v : values) w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(v)));
        return w;
    }

    private static float px(float x, float min, float max, RectF area) {
        return max <= min ? area.centerX() : area.left + (x - min) / (max - min) * area.width();
    }

    private static float py(float y, float min, float max, RectF area) {
        return area.bottom - (y - min) / (max - min) * area.height();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, RectF area, float min, float max,
                           boolean left, float pad) {
        if (!axis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        for (float v : labels) {
            float y = py(v, min, max, area);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(area.left, y, area.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mTextPaint.setColor(axis.getTextColor());
                mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(v), left ? area.left - pad : area.right + pad,
                        y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            float x = left ? area.left : area.right;
            canvas.drawLine(x, area.top, x, area.bottom, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set, RectF area, float xMin, float xMax, float yMin, float yMax) {
        int n = set.getEntryCount();
        if (n == 0) return;
        LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
        boolean cubic = line != null && line.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        Path path = new Path();
        float firstX = 0, lastX = 0, prevX = 0, prevY = 0;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX(), xMin, xMax, area), y = py(e.getY(), yMin, yMax, area);
            if (i == 0) {
                path.moveTo(x, y);
                firstX = x;
            } else if (cubic) {
                // Both control points sit at the horizontal midpoint, unlike MPAndroidChart, which
                // derives them from neighbouring points and the set's cubic intensity.
                float mid = (prevX + x) / 2;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x; prevY = y; lastX = x;
        }

        if (line != null && line.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(lastX, area.bottom);
            fill.lineTo(firstX, area.bottom);
            fill.close();
            Drawable drawable = line.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getFillColor());
                // The fill alpha is fixed at 85, MPAndroidChart's default, rather than taken from
                // the data set.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor(0));
        mPaint.setStrokeWidth((line != null ? line.getLineWidth() : 1f) * mDensity);
        canvas.drawPath(path, mPaint);
        mPaint.setStrokeWidth(1f);

        if (line == null || line.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                mPaint.setColor(set.getColor(i));
                // Each circle is a solid dot of fixed 4 dp radius; MPAndroidChart uses the set's
                // circle radius and draws a hole by default.
                canvas.drawCircle(px(e.getX(), xMin, xMax, area), py(e.getY(), yMin, yMax, area), 4f * mDensity, mPaint);
            }
        }
    }
}
