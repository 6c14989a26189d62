// Stand-in for the PullToRefresh library (com.lfq.pulltorefresh.library): wraps a scrollable
// view; a drag down while it shows its first row, or up while it shows its last, starts a
// refresh and calls the OnRefreshListener2, until onRefreshComplete.
package com.lfq.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the wrapped view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    /** Shows (fromStart true: at the top, false: at the bottom) or hides the refreshing indicator. */
    protected abstract void showRefreshing(boolean fromStart, boolean show);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        showRefreshing(true, false);
        showRefreshing(false, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = !refreshing && canPull(ev.getY() - downY);
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            float dy = ev.getY() - downY;
            if (action == MotionEvent.ACTION_UP && canPull(dy)) {
                startRefresh(dy > 0);
            }
        }
        return true;
    }

    private boolean canPull(float dy) {
        if (dy > touchSlop) {
            return (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart();
        }
        if (dy < -touchSlop) {
            return (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd();
        }
        return false;
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        showRefreshing(fromStart, true);
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
