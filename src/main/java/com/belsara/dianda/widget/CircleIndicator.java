/*
 * Draws one dot per page of an attached ViewPager, filling the current page's dot with the
 * selected colour. setViewPager detaches this view from any earlier pager and adapter, then
 * listens to the new pager's page selections and, when it already has an adapter, to that
 * adapter's data changes. Both listeners feed two fields: a page selection changes only current
 * and redraws, while a data change calls update, which re-reads count and current from the pager
 * and asks for a new layout. onMeasure sizes the view to the row of dots plus padding, and onDraw
 * centres that row.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.belsara.dianda.R;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot highlighted.
 */
public class CircleIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and spacing are 3dp and 8dp converted to pixels; at density 2 they are 6px and 16px.
     */
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private PagerAdapter observedAdapter;
    private int count;
    private int current;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The page count is unchanged here, so the width stays the same and a redraw is
            // enough.
            current = position;
            invalidate();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The adapter's count may have changed, and the width depends on it, so this goes
            // through update, which also requests a layout.
            update();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        normalPaint.setColor(context.getResources().getColor(R.color.utils_indicator_normal));
        selectedPaint.setColor(context.getResources().getColor(R.color.utils_indicator_selected));
    }

    public void setViewPager(ViewPager viewPager) {
        // The old pager is unhooked first so that its page changes no longer move these dots.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
            observedAdapter = null;
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        if (viewPager.getAdapter() != null) {
            observedAdapter = viewPager.getAdapter();
            observedAdapter.registerDataSetObserver(dataObserver);
        }
        update();
    }

    private void update() {
        // With no adapter the count is 0, so onDraw draws nothing and the measured width is
        // padding only.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        current = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With count 3, radius 6 and spacing 16, the width is 3*12 + 2*16 = 68 plus padding.
        // Math.max stops a count of 0 from subtracting one spacing.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The early return also keeps count - 1 from going negative below.
        if (count == 0) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * spacing;
        // The row is centred in the full view width, and radius is added to reach the first dot's
        // centre. With a width of 100 and a total of 68: (100 - 68) / 2 + 6 = 22.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : normalPaint);
            x += 2 * radius + spacing;
        }
    }
}
