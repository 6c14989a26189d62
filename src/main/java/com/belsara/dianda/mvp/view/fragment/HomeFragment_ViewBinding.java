/*
 * Binds HomeFragment's action-bar image, swipe container, list and title by id. Clicks on the
 * title and the right-hand container are routed to onViewClicked through debouncing listeners.
 * unbind nulls those four fields, removes both listeners and throws if called a second time.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296966;

  private View view2131296468;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is missing or the view has another
    // type.
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_image, "field 'mRightImage'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTitle, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.mTitle, "field 'mTitle'", TextView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container gets a click listener only; HomeFragment has no field for it.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    view2131296468 = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImage = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTitle = null;

    // Removing the listeners drops their captured reference to the fragment.
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
