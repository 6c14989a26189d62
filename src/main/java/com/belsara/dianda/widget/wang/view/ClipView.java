package com.belsara.dianda.widget.wang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame of the avatar cropper: dims everything outside a centred square (or the circle in
 * it) with a white outline. Touches pass through to the image below.
 */
public class ClipView extends View {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMask = new Path();
    private final RectF mClipRect = new RectF();
    private boolean mCircle;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0x99000000);
        mLinePaint.setColor(0xFFFFFFFF);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
        invalidate();
    }

    /**
     * The square that will be cut out, in this view's coordinates: the view's shorter side less a
     * margin of a tenth on each end.
     */
    public RectF getClipRect() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        mClipRect.set(left, top, left + side, top + side);
        return mClipRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF clip = getClipRect();
        mMask.reset();
        mMask.setFillType(Path.FillType.EVEN_ODD);
        mMask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mCircle) {
            mMask.addCircle(clip.centerX(), clip.centerY(), clip.width() / 2, Path.Direction.CW);
            canvas.drawPath(mMask, mMaskPaint);
            canvas.drawCircle(clip.centerX(), clip.centerY(), clip.width() / 2, mLinePaint);
        } else {
            mMask.addRect(clip, Path.Direction.CW);
            canvas.drawPath(mMask, mMaskPaint);
            canvas.drawRect(clip, mLinePaint);
        }
    }
}
