package com.zalveria.myphotowall.zoomable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.view.animation.DecelerateInterpolator;

/**
 * The zoomable controller of ZoomableDraweeView, animating transform changes with a ValueAnimator
 * that blends the matrix values.
 */
public class AnimatedZoomableController extends AbstractAnimatedZoomableController {

    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 1);
    private final float[] mStart = new float[9];
    private final float[] mEnd = new float[9];
    private final float[] mCurrent = new float[9];
    private final Matrix mWork = new Matrix();
    private Runnable mOnAnimationComplete;

    public AnimatedZoomableController(ZoomableDraweeView view) {
        super(view);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    mCurrent[i] = mStart[i] + (mEnd[i] - mStart[i]) * fraction;
                }
                mWork.setValues(mCurrent);
                setActiveTransform(mWork);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Runnable onComplete = mOnAnimationComplete;
                mOnAnimationComplete = null;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }

    @Override
    protected void setTransformAnimated(Matrix newTransform, long durationMs, Runnable onAnimationComplete) {
        stopAnimation();
        getActiveTransform().getValues(mStart);
        newTransform.getValues(mEnd);
        mOnAnimationComplete = onAnimationComplete;
        mAnimator.setDuration(durationMs);
        mAnimator.start();
    }

    /**
     * Stops where it is; the pending completion action is dropped.
     */
    @Override
    protected void stopAnimation() {
        if (mAnimator.isRunning()) {
            mOnAnimationComplete = null;
            mAnimator.cancel();
        }
    }
}
