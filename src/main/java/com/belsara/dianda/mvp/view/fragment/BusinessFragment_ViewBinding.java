/*
 * Wires a BusinessFragment's views from its inflated layout and releases them again. The
 * constructor looks up the list and the swipe-refresh container by id and stores them straight
 * into the fragment's fields. It then finds the empty view and gives it a click listener that
 * forwards to the fragment. unbind reverses each step and drops its own references, so the
 * fragment no longer holds views after it runs.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Binds BusinessFragment's list and its refresh container, and routes clicks on the empty view to
 * onViewClicked.
 */
public class BusinessFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings that were already released.
   */
  private BusinessFragment target;

  /**
   * Kept only so unbind can detach the click listener from it.
   */
  private View mEmptyViewView;

  @UiThread
  public BusinessFragment_ViewBinding(final BusinessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mEmptyView, "method 'onViewClicked'");
    mEmptyViewView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind fails the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;

    mEmptyViewView.setOnClickListener(null);
    mEmptyViewView = null;
  }
}
