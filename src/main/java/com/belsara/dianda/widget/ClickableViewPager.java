/*
 * Every touch event passes through a GestureDetector before the normal ViewPager dispatch. A
 * confirmed single tap is reported to the optional listener as the index of the current item.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports a single tap on its current page. Taps are seen before the pages
 * handle the touch, so zoomable pages still report them.
 */
public class ClickableViewPager extends ViewPager {

    private OnItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ClickableViewPager(Context context) {
        this(context, null);
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onItemClickListener != null) {
                    // The index reported is the pager's current item, not a position computed from
                    // where the tap landed.
                    onItemClickListener.onItemClick(getCurrentItem());
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, and the event always goes on to the normal dispatch.
        // Swipes and the pages' own touch handling therefore still work. A single tap is confirmed
        // only after the double-tap wait has passed, so the click arrives a little late.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
