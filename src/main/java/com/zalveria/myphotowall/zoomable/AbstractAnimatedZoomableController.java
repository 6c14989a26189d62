package com.zalveria.myphotowall.zoomable;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The zoom and pan of a ZoomableDraweeView. The image is first fitted into the view (centre
 * inside); on top of that the active transform holds the user's zoom (a scale factor between the
 * min and max scale factor) and pan. Image points are in the image's own pixels. How a transform
 * change is animated is left to the subclass.
 */
public abstract class AbstractAnimatedZoomableController {

    public static final int LIMIT_NONE = 0;
    public static final int LIMIT_TRANSLATION_X = 1;
    public static final int LIMIT_TRANSLATION_Y = 2;
    public static final int LIMIT_SCALE = 4;
    public static final int LIMIT_ALL = LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y | LIMIT_SCALE;

    private static final float EPS = 1e-3f;

    private final ZoomableDraweeView mView;
    private final RectF mImageBounds = new RectF();
    private final RectF mViewBounds = new RectF();
    private final Matrix mBaseTransform = new Matrix();
    private final Matrix mActiveTransform = new Matrix();
    private final Matrix mTransform = new Matrix();
    private final Matrix mInverse = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private float mMinScaleFactor = 1.0f;
    private float mMaxScaleFactor = 3.0f;

    protected AbstractAnimatedZoomableController(ZoomableDraweeView view) {
        mView = view;
    }

    /**
     * Moves to the transform over the given time, then runs onAnimationComplete (may be null).
     */
    protected abstract void setTransformAnimated(Matrix newTransform, long durationMs, Runnable onAnimationComplete);

    protected abstract void stopAnimation();

    public float getMinScaleFactor() {
        return mMinScaleFactor;
    }

    public void setMinScaleFactor(float minScaleFactor) {
        mMinScaleFactor = minScaleFactor;
    }

    public float getMaxScaleFactor() {
        return mMaxScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        mMaxScaleFactor = maxScaleFactor;
    }

    /**
     * The user's zoom: 1 while the image just fits the view.
     */
    public float getScaleFactor() {
        mActiveTransform.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public boolean isZoomed() {
        return getScaleFactor() > mMinScaleFactor + EPS;
    }

    /**
     * The image point shown at the given view point.
     */
    public PointF mapViewToImage(PointF viewPoint) {
        getTransform().invert(mInverse);
        float[] points = {viewPoint.x, viewPoint.y};
        mInverse.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    /**
     * Zooms at once to the scale, with the image point at the view point, within all limits.
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint) {
        stopAnimation();
        setActiveTransform(calculateZoomToPointTransform(scale, imagePoint, viewPoint, LIMIT_ALL));
    }

    /**
     * Zooms to the scale with the image point at the view point, within the limits asked for
     * (LIMIT_* flags), animated over durationMs; onAnimationComplete (may be null) runs at the end.
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint, int limitFlags, long durationMs, Runnable onAnimationComplete) {
        Matrix transform = calculateZoomToPointTransform(scale, imagePoint, viewPoint, limitFlags);
        if (durationMs > 0) {
            setTransformAnimated(transform, durationMs, onAnimationComplete);
        } else {
            stopAnimation();
            setActiveTransform(transform);
            if (onAnimationComplete != null) {
                onAnimationComplete.run();
            }
        }
    }

    /**
     * Back to the fitted image.
     */
    public void reset() {
        stopAnimation();
        setActiveTransform(new Matrix());
    }

    /**
     * The full transform from image to view: the fit, then the user's zoom and pan.
     */
    public Matrix getTransform() {
        mTransform.set(mBaseTransform);
        mTransform.postConcat(mActiveTransform);
        return mTransform;
    }

    protected Matrix getActiveTransform() {
        return mActiveTransform;
    }

    protected void setActiveTransform(Matrix activeTransform) {
        mActiveTransform.set(activeTransform);
        mView.onTransformChanged(getTransform());
    }

    /**
     * Called by the view when its size or its image changes.
     */
    void setBounds(RectF imageBounds, RectF viewBounds) {
        mImageBounds.set(imageBounds);
        mViewBounds.set(viewBounds);
        mBaseTransform.reset();
        if (mImageBounds.width() > 0 && mImageBounds.height() > 0 && mViewBounds.width() > 0 && mViewBounds.height() > 0) {
            mBaseTransform.setRectToRect(mImageBounds, mViewBounds, Matrix.ScaleToFit.CENTER);
        }
        Matrix active = new Matrix(mActiveTransform);
        limitTransform(active, LIMIT_ALL);
        setActiveTransform(active);
    }

    /**
     * Pinch zoom around the focus point, kept within all limits.
     */
    void scaleBy(float factor, float focusX, float focusY) {
        stopAnimation();
        float scale = getScaleFactor();
        float target = Math.max(mMinScaleFactor, Math.min(mMaxScaleFactor, scale * factor));
        Matrix active = new Matrix(mActiveTransform);
        active.postScale(target / scale, target / scale, focusX, focusY);
        limitTransform(active, LIMIT_ALL);
        setActiveTransform(active);
    }

    /**
     * Pans by the distance, as far as the image edges allow; false if it did not move at all.
     */
    boolean translateBy(float dx, float dy) {
        stopAnimation();
        Matrix active = new Matrix(mActiveTransform);
        active.postTranslate(dx, dy);
        limitTransform(active, LIMIT_ALL);
        float[] before = new float[9];
        float[] after = new float[9];
        mActiveTransform.getValues(before);
        active.getValues(after);
        boolean moved = Math.abs(before[Matrix.MTRANS_X] - after[Matrix.MTRANS_X]) > EPS
                || Math.abs(before[Matrix.MTRANS_Y] - after[Matrix.MTRANS_Y]) > EPS;
        setActiveTransform(active);
        return moved;
    }

    /**
     * Whether the zoomed image reaches past the view edge on the side the direction asks for
     * (negative: left, positive: right).
     */
    boolean canScrollHorizontally(int direction) {
        mapImageRect(mActiveTransform);
        if (direction < 0) {
            return mRect.left < mViewBounds.left - EPS;
        }
        return mRect.right > mViewBounds.right + EPS;
    }

    private Matrix calculateZoomToPointTransform(float scale, PointF imagePoint, PointF viewPoint, int limitFlags) {
        if ((limitFlags & LIMIT_SCALE) != 0) {
            scale = Math.max(mMinScaleFactor, Math.min(mMaxScaleFactor, scale));
        }
        float[] fitted = {imagePoint.x, imagePoint.y};
        mBaseTransform.mapPoints(fitted);
        Matrix active = new Matrix();
        active.setScale(scale, scale);
        active.postTranslate(viewPoint.x - scale * fitted[0], viewPoint.y - scale * fitted[1]);
        limitTransform(active, limitFlags);
        return active;
    }

    /**
     * Keeps the image covering the view along an axis where it is larger than the view, and
     * centred along an axis where it is smaller.
     */
    private void limitTransform(Matrix active, int limitFlags) {
        mapImageRect(active);
        float dx = (limitFlags & LIMIT_TRANSLATION_X) != 0 ? correction(mRect.left, mRect.right, mViewBounds.left, mViewBounds.right) : 0;
        float dy = (limitFlags & LIMIT_TRANSLATION_Y) != 0 ? correction(mRect.top, mRect.bottom, mViewBounds.top, mViewBounds.bottom) : 0;
        active.postTranslate(dx, dy);
    }

    private void mapImageRect(Matrix active) {
        mRect.set(mImageBounds);
        mBaseTransform.mapRect(mRect);
        active.mapRect(mRect);
    }

    private static float correction(float start, float end, float viewStart, float viewEnd) {
        if (end - start <= viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2 - (start + end) / 2;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0;
    }
}
