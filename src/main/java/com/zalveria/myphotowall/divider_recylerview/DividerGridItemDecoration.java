/*
 * Reserves a 2 dp black gap, at least 1 px, below every grid cell and to the right of every cell
 * that does not end a row, then paints those gaps in onDraw. A row end is found with (position +
 * 1) % spanCount == 0, which takes each item as one span. With any layout manager other than
 * GridLayoutManager the span count is 1, so every cell counts as a row end and only bottom gaps
 * appear.
 */
package com.zalveria.myphotowall.divider_recylerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Thin dividers between the cells of a grid: each cell but the last of a row gets one on its
 * right, each cell gets one below.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(0xFF000000);
        // Math.max keeps the divider visible on screens where 2 dp truncates to 0 px.
        mSize = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics()));
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 spans, positions 2, 5, 8 and so on end a row and get no right gap.
        boolean lastColumn = (position + 1) % spanCount(parent) == 0;
        outRect.set(0, 0, lastColumn ? 0 : mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int rightOffset = (parent.getChildAdapterPosition(child) + 1) % spanCount(parent) == 0 ? 0 : mSize;
            // The bottom strip also runs under the right gap, so the corner where the two gaps
            // cross is filled.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + rightOffset, child.getBottom() + mSize, mPaint);
            if (rightOffset > 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
