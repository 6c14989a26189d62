/*
 * Connects MyCashcouponActivity's list and swipe container fields to the views with matching ids
 * in the activity's window. It also routes taps on the transfer button to onViewClicked, and
 * unbind undoes both.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class MyCashcouponActivity_ViewBinding implements Unbinder {
  private MyCashcouponActivity target;

  /**
   * Holds the transfer button so unbind can remove its click listener.
   */
  private View view2131296410;

  @UiThread
  public MyCashcouponActivity_ViewBinding(MyCashcouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCashcouponActivity_ViewBinding(final MyCashcouponActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    // The lookup throws if the button id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.btn_transfer_cashcoupon, "method 'onViewClicked'");
    view2131296410 = view;
    // The debouncing listener ignores clicks that arrive before its reset runs on the main thread,
    // so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCashcouponActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;

    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
