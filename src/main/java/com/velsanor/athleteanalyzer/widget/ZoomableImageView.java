/*
 * Drives one image matrix: fitImage resets it to a centred fit when a bitmap is set or the view is
 * resized, pinches scale it about the focus point, and single-finger moves translate it. Each
 * change is followed by keepInside, which re-clamps the translation, and then setImageMatrix. The
 * zoom field tracks scale relative to the fit, so its 1 to MAX_SCALE range is measured against the
 * fitted size.
 */
package com.velsanor.athleteanalyzer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for looking at one picture: the image is fitted and centred, two fingers zoom
 * it (1x to MAX_SCALE x the fitted size) and one finger pans it while zoomed. The image never
 * leaves an empty gap at an edge it covers.
 */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 5f;

    /**
     * The only transform handed to setImageMatrix: fit scale times zoom, plus translation; only
     * fitImage resets it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    private float zoom = 1f;
    /**
     * False until a reference point is recorded, so the first move after a finger change records
     * its position instead of jumping the image.
     */
    private boolean dragging;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX is needed for setImageMatrix to take effect instead of the view's own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamp first, then apply only the ratio actually reached: zoom 4.5 and factor 1.5
                // give 6.75, clamped to 5, so the matrix scales by 5/4.5 ≈ 1.11 and stays in step
                // with zoom.
                float newZoom = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
                factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Shows the whole image centred, at zoom 1. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout the size is 0; onSizeChanged calls this again once the real size is known.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit: a 2000x1000 image in a 1000x1000 view
        // scales by 0.5 to 1000x500 and is shifted down 250.
        float fitScale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        zoom = 1f;
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - imageWidth * fitScale) / 2f, (viewHeight - imageHeight * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // The detector sees every event first; the isInProgress check below then keeps panning out
        // of a pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // the finger count changed: continue panning from the remaining finger
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    if (dragging) {
                        matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                        keepInside();
                        setImageMatrix(matrix);
                    }
                    last.set(event.getX(), event.getY());
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true claims the whole gesture, so later move and up events reach this view.
        return true;
    }

    /**
     * Moves the image back so it covers the view where it is larger than the view, and centres it
     * where it is smaller.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the image's own bounds through the matrix to where it is drawn on screen.
        matrix.mapRect(bounds);
        float dx = correction(bounds.left, bounds.right, getWidth());
        float dy = correction(bounds.top, bounds.bottom, getHeight());
        matrix.postTranslate(dx, dy);
    }

    /**
     * Example on a 1000 px axis: an 800 px image starting at 50 moves by 50 to be centred; a
     * larger one starting at 30 moves by -30; one ending at 900 moves by +100.
     */
    private static float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
