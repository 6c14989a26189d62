/*
 * Builds one centred, single-line TextView per adapter page inside a horizontal LinearLayout that
 * this scroll view holds. The page listener copies the pager's scroll position and fraction into
 * currentPosition and currentPositionOffset, which onDraw uses to slide the underline and
 * scrollToChild uses to keep the tab centred. Every pager event is also passed on to the listener
 * set with setOnPageChangeListener. Text colour and boldness follow selectedIndex, which only
 * setViewPager and setTextColor change, so page changes move the underline but not the coloured
 * tab. notifyDataSetChanged reads from pager and is used only after a pager has been set.
 */
package com.belsara.dianda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs for a ViewPager, titled by the adapter's page titles, with a line under the current tab
 * that follows the swipe. Tabs share the width when they fit and scroll when they do not;
 * tapping one shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    /**
     * Both values are dp converted to pixels and rounded to the nearest pixel by adding 0.5. At
     * density 2 they are 4px and 24px.
     */
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    /**
     * The fraction, from 0 to 1, of the way from tab currentPosition to the next tab.
     */
    private float currentPositionOffset;

    /** Tab text size in sp. */
    private int textSize = 14;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;
    private int selectedIndex;
    private boolean selectedBold;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This fires continuously during a swipe, and position is the page on the left side of
            // the visible pair.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager comes to rest, the strip is re-centred on the current tab with no
            // fractional offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the container to the strip's width when the tabs fit, so
        // the tab weights can share out the spare space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // The underline is drawn in onDraw, so drawing has to stay enabled for this group.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The underline starts in the default selected text colour.
        indicatorPaint.setColor(selectedTextColor);
    }

    /**
     * Shows the pager's pages as tabs, startIndex selected.
     */
    public void setViewPager(ViewPager pager, int startIndex) {
        if (this.pager != null) {
            // The old pager is unhooked so that its scrolling no longer moves this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        selectedIndex = startIndex;
        currentPosition = startIndex;
        currentPositionOffset = 0;
        // Rebuilding reads this.pager, so it has to come after the field is assigned.
        notifyDataSetChanged();
        pager.setCurrentItem(startIndex, false);
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from adding duplicate tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A smooth page change, which the underline follows through onPageScrolled.
                    pager.setCurrentItem(position);
                }
            });
            // The tabs wrap their text and have weight 1. When they fit, the spare width is split
            // evenly; when they do not fit, the container grows past the strip and scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    /**
     * Colours the tabs: currentIndex in selectedColor (bold if selectedBold), the others in
     * normalColor. The line under the current tab takes selectedColor too.
     */
    public void setTextColor(int normalColor, int currentIndex, int selectedColor, boolean selectedBold) {
        this.textColor = normalColor;
        // The index is stored so the styles are applied again after every rebuild.
        this.selectedIndex = currentIndex;
        this.selectedTextColor = selectedColor;
        this.selectedBold = selectedBold;
        indicatorPaint.setColor(selectedColor);
        updateTabStyles();
        invalidate();
    }

    /**
     * Tab text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Only the text views change, and they lay themselves out again, so the strip needs no
        // invalidate here.
        updateTabStyles();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTab(int position) {
        // getChildAt returns null for an out-of-range position.
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            boolean selected = i == selectedIndex;
            tab.setTextColor(selected ? selectedTextColor : textColor);
            // A null typeface keeps the default family and changes only its style.
            tab.setTypeface(null, selected && selectedBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void scrollToChild(int position, float offset) {
        // Null when there is no tab at that index, for example before any tabs are built.
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // This centres the tab, shifted by the swipe fraction. With a tab at left 300 and width
        // 100, offset 0.5 and a strip width of 360, the result is 300 + 50 - 130 = 220. Math.max
        // keeps the target from going below zero.
        int target = tab.getLeft() + (int) (tab.getWidth() * offset) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Both edges move toward the next tab. With the current tab spanning 0 to 100, the next
        // spanning 100 to 220 and an offset of 0.25, the line spans 25 to 130.
        if (currentPositionOffset > 0f && next != null) {
            left = left + (next.getLeft() - left) * currentPositionOffset;
            right = right + (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        // A bar indicatorHeight tall along the bottom edge, in the container's coordinates, so it
        // scrolls with the tabs.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
