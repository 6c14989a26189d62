/*
 * Draws one filled arc segment in the color and divider-size resources. Each constructor runs init
 * to set up the paint that onDraw uses. The arc's oval is fixed in pixels: it spans the full
 * screen width between y 600 and y 800, whatever size the view itself has.
 */
package com.belsara.dianda.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belsara.dianda.R;
import com.belsara.dianda.utils.Common;

public class ArcView extends View {

    private Paint mPaint;
    private int mCount;
    private Rect mBounds;

    public ArcView(Context context) {
        super(context);
        init();
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // 获取画笔
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.textcolor_red));
        mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.divider_size));
        mPaint.setAntiAlias(true);
        // With FILL and useCenter false, drawArc fills the region between the arc and its chord,
        // so the stroke width does not shape the result.
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // 在屏幕宽度的矩形内绘制一段弧
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 600;
        rectF.right = Common.getScreenWidth();
        rectF.bottom = 800;
        // Angles are in degrees, clockwise from the 3 o'clock direction. Starting at 300 and
        // sweeping 60 ends at 360, which covers the oval from its upper right to its rightmost
        // point.
        canvas.drawArc(rectF, 300, 60, false, mPaint);
    }
}
