/*
 * RelativeLayout that forces its size to the ratio width_weight : height_weight, both read from
 * XML and both defaulting to 1. onMeasure lets the superclass measure first, then picks a width
 * and height from the measure-spec modes. It then shrinks both to fit within the spec sizes. The
 * weights are used as divisors, so each must be nonzero.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsara.dianda.R;

public class RectangleLayout extends RelativeLayout {

    //高多少
    private int height_weight = 1;
    //宽多少
    private int width_weight = 1;

    public RectangleLayout(Context context) {
        this(context, null);
    }

    public RectangleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //读取自定义属性
        TypedArray ary = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RectangleLayout, defStyleAttr, 0);
        final int n = ary.getIndexCount();

        // 遍历读取每个属性
        for (int i = 0; i < n; i++) {
            int attr = ary.getIndex(i);
            // Compares the attribute index with 0 and 1, which relies on height_weight and
            // width_weight being declared in that order in the styleable.
            switch (attr) {
                case 0: // height_weight
                    height_weight = ary.getInt(attr, 1);
                    break;
                case 1: // width_weight
                    width_weight = ary.getInt(attr, 1);
                    break;
            }
        }
        // The TypedArray must be recycled after reading and must not be used afterwards.
        ary.recycle();
    }

    // 测量时用的
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures the children and stores a provisional size, which
        // getMeasuredWidth and getMeasuredHeight read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //系统给出的尺寸和模式
        int widthSize_sys = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode_sys = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize_sys = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode_sys = MeasureSpec.getMode(heightMeasureSpec);


        int width = 0;
        int height = 0;
        //getMeasuredHeight()是测量控件自身用到的高度
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();

        //如果宽和高都是AT_MOST状态，就取宽和高的较大者
        if (widthMode_sys == MeasureSpec.AT_MOST && heightMode_sys == MeasureSpec.AT_MOST) {
            // Example with width_weight 2, height_weight 1 and a measured size of 300x200: 300*1
            // >= 200*2 fails, so height becomes 200 and width 400. The cap below then trims that
            // to the spec width.
            if (mWidth * height_weight >= mHeight * width_weight) {
                width = mWidth;
                height = width * height_weight / width_weight;
            } else {
                height = mHeight;
                width = height * width_weight / height_weight;
            }
        }
        //如果宽和高都是EXACTLY状态，就取宽和高的较小者
        else if (widthMode_sys == MeasureSpec.EXACTLY && heightMode_sys == MeasureSpec.EXACTLY) {
            // Same weights, 300x200 exact: 300 <= 400, so width is 300 and height 150, the larger
            // ratio box that fits.
            if (mWidth * height_weight <= mHeight * width_weight) {
                width = mWidth;
                height = width * height_weight / width_weight;
            } else {
                height = mHeight;
                width = height * width_weight / height_weight;
            }
        }
        // 只有宽度是EXACTLY状态，取宽度和等比例的高度
        else if (widthMode_sys == MeasureSpec.EXACTLY) {
            width = mWidth;
            height = width * height_weight / width_weight;
        }
        // 只有高度是EXACTLY状态，取高度和等比例的宽度
        else if (heightMode_sys == MeasureSpec.EXACTLY) {
            height = mHeight;
            width = height * width_weight / height_weight;
        }

        //系统指定最大高度和宽度不能超过系统指定
        if (widthSize_sys < width) {
            width = widthSize_sys;
            height = width * height_weight / width_weight;
        }

        // Runs after the width cap and may shrink the width again, so the final size fits both
        // spec sizes.
        if (heightSize_sys < height) {
            height = heightSize_sys;
            width = height * width_weight / height_weight;
        }

        //保存View的高和宽
        setMeasuredDimension(width, height);
    }
}
