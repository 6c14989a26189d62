// Stand-in for the PullToRefresh library (com.lfq.pulltorefresh.library): a pull-to-refresh
// ListView. Its refreshing indicators are the ListView's header and footer rows, so item
// positions count from 1.
package com.lfq.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final TextView headerText;
    private final TextView footerText;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = indicator("正在刷新…");
        footerText = indicator("正在加载…");
        getRefreshableView().addHeaderView(wrap(headerText), null, false);
        getRefreshableView().addFooterView(wrap(footerText), null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int last = list.getChildCount() - 1;
        return last < 0
                || (list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    /**
     * The indicator here is a fixed text row that shows only after a refresh has started, with
     * nothing during the drag. The library's header instead follows the drag, switching from a
     * pull label to a release label before refreshing.
     */
    @Override
    protected void showRefreshing(boolean fromStart, boolean show) {
        (fromStart ? headerText : footerText).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private TextView indicator(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(View.GONE);
        return view;
    }

    /** A GONE row of a ListView still takes its place, so the indicator sits in a frame. */
    private FrameLayout wrap(TextView indicator) {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(indicator, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
