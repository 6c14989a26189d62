package com.belsara.dianda.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture to the view and lets the user zoom it: pinch to zoom
 * (1x to MAX_SCALE), double tap to toggle DOUBLE_TAP_SCALE, drag to pan while zoomed. While the
 * picture is not zoomed touches go to the parent, so a ViewPager can still swipe.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fits the drawable to the view (centre inside). */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of baseMatrix. */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                userMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }
        });
    }

    /** The current zoom, 1 when the picture just fits. */
    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Back to the fitted, unzoomed picture. */
    public void reset() {
        userMatrix.reset();
        apply();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // the matrix is managed here
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (userMatrix == null) {
            // called from ImageView's constructor (android:src), before the fields exist
            return;
        }
        userMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /**
     * Keeps the zoomed picture covering the view where it is larger than the view, and centred
     * where it is smaller, then shows it.
     */
    private void apply() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = correction(rect.left, rect.right, getWidth());
            float dy = correction(rect.top, rect.bottom, getHeight());
            userMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        boolean zoomed = getScale() > 1f || event.getPointerCount() > 1;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        return true;
    }
}
