/*
 * Keeps a single scroll offset, scrollPos, and rebuilds the whole row of children on every layout
 * pass. Each pass returns the old children to recycled, then places rows starting from the offset
 * until the width is filled. A drag sets the offset through scrollTo. A fling runs the
 * OverScroller, and onLayout reads the scroller's position on each pass and posts another pass
 * until it stops. widths caches row widths so passes and setSelection can skip rows without making
 * views. The end of the list, maxScrollPos, becomes known only once the last row has been placed.
 */
package com.belsara.dianda.kotlin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out in one row that the user drags or flings sideways. Rows come from a
 * ListAdapter; views that scroll out are handed back to the adapter as convert views
 * (one view type assumed). A tap on a row calls the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final List<View> recycled = new ArrayList<>();
    /** Widths of the rows measured so far, by position. */
    private final SparseIntArray widths = new SparseIntArray();
    /**
     * Pixels the list start lies to the left of the padding edge, kept within 0..maxScrollPos.
     */
    private int scrollPos;
    /**
     * Stays at MAX_VALUE, so scrolling forward is unbounded, until a pass places the last row.
     */
    private int maxScrollPos = Integer.MAX_VALUE;
    /**
     * Adapter position of the first child; set to -1 by a pass that has an adapter but places no
     * row.
     */
    private int firstPosition;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Row sizes and the list's end may change with the data, so both are forgotten and
            // found again on the next pass.
            widths.clear();
            maxScrollPos = Integer.MAX_VALUE;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /**
     * Posted rather than called directly, so the new layout request comes after the current pass
     * finishes.
     */
    private final Runnable relayout = this::requestLayout;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling, so the finger takes over from the last laid-out
                // offset.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive value and brings later rows into view.
                scrollTo((int) (scrollPos + distanceX));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, with negative velocityX, must
                // raise the offset; the scroller's range is 0..maxScrollPos.
                scroller.fling(scrollPos, 0, (int) -velocityX, 0, 0, maxScrollPos, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        // Children are added in position order with no gaps, so child i shows
                        // firstPosition + i.
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void scrollTo(int pos) {
        scrollPos = Math.max(0, Math.min(pos, maxScrollPos));
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        removeAllViewsInLayout();
        recycled.clear();
        widths.clear();
        scrollPos = 0;
        maxScrollPos = Integer.MAX_VALUE;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        int x = 0;
        for (int i = 0; i < position; i++) {
            // Example: with known widths 100 and 120, setSelection(2) gives an offset of 220,
            // which scrollTo then caps at maxScrollPos.
            int known = widths.get(i, -1);
            x += known >= 0 ? known : measureRow(i);
        }
        scrollTo(x);
    }

    private int measureRow(int position) {
        // A position past the end counts as 0 wide.
        if (adapter == null || position >= adapter.getCount()) {
            return 0;
        }
        // The measured view goes back to recycled afterwards, so the pool gains at most one view
        // per call.
        View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View child = adapter.getView(position, convert, this);
        LayoutParams params = child.getLayoutParams();
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        // Before the first layout the height is unknown, so the row measures its own height.
        int heightSpec = getHeight() > 0
                ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
        recycled.add(child);
        int childWidth = child.getMeasuredWidth();
        widths.put(position, childWidth);
        return childWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only when the parent does not fix the height. Row 0's natural height plus padding
        // is used, e.g. 48 + 8 + 8 = 64, and under AT_MOST 50 it is cut to 50.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View child = adapter.getView(0, null, this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every child goes back to recycled and is detached, so the pass rebuilds the row from
        // nothing.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        // During a fling, each pass takes the scroller's current position as the offset.
        if (scroller.computeScrollOffset()) {
            scrollPos = Math.max(0, Math.min(scroller.getCurrX(), maxScrollPos));
        }
        int width = right - left;
        int childTop = getPaddingTop();
        int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
        int count = adapter.getCount();
        int x = getPaddingLeft() - scrollPos;
        firstPosition = -1;
        int position = 0;
        for (; position < count && x < width; position++) {
            int known = widths.get(position, -1);
            // A row whose known width ends at or left of the edge is skipped without making a
            // view. Rows of unknown width reached by the loop are always made and measured.
            if (known >= 0 && x + known <= 0) {
                x += known;
                continue;
            }
            View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View child = adapter.getView(position, convert, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            int childWidth = child.getMeasuredWidth();
            widths.put(position, childWidth);
            child.layout(x, childTop, x + childWidth, childTop + childHeight);
            if (firstPosition < 0) {
                firstPosition = position;
            }
            x += childWidth;
        }
        // Example: width 300, no padding, four rows of 100, scrollPos 150. The last row ends at x
        // = 250, so maxScrollPos = 150 + 250 - 300 = 100. scrollPos is then pulled back to 100 and
        // another pass is posted.
        if (position >= count) {
            // the last row is placed: the list ends where it ends, or at the start if it is shorter
            maxScrollPos = Math.max(0, scrollPos + x + getPaddingRight() - width);
            if (scrollPos > maxScrollPos) {
                scrollPos = maxScrollPos;
                post(relayout);
                return;
            }
        }
        // While the fling runs, another pass is posted so the offset keeps following the scroller.
        if (!scroller.isFinished()) {
            post(relayout);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first. The detector then sees every event as well, even those a
        // child consumed, so scrolling and taps are tracked over rows too.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gestureDetector.onTouchEvent(ev);
        return handled;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Rows without their own params wrap their width and fill the height.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
