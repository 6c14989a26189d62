/*
 * Clips the image view's normal drawing to a circle centred in the padded content area, with the
 * shorter content side as its diameter.
 */
package com.belsara.dianda.widget.wang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture in the largest circle that fits the view (avatars, shop
 * logos).
 */
public class CircleImageView extends ImageView {

    /**
     * Reset and refilled on each onDraw rather than allocated there, so size or padding changes
     * show on the next draw.
     */
    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        mClip.reset();
        // For a 100 by 60 content area with no padding, the circle sits at (50, 30) with radius
        // 30.
        mClip.addCircle(getPaddingLeft() + width / 2, getPaddingTop() + height / 2, Math.min(width, height) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        // Restoring drops the circular clip, so it only covers the image drawing above.
        canvas.restore();
    }
}
