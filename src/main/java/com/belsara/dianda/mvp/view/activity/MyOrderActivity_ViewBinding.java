/*
 * Binds MyOrderActivity's tab strip and pager, both optional, and loads the tab titles from the
 * orderstatus string array. No click listeners are attached.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;
import com.belsara.dianda.widget.PagerSlidingTabStrip;

/**
 * Binds the tab strip, the pager and the status titles of MyOrderActivity.
 */
public final class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent, so the activity must handle
    // a missing strip or pager.
    target.mPagerTab = Utils.findOptionalViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Titles are read through the source view's context, and unbind leaves tabTexts set; only the
    // two views are cleared.
    target.tabTexts = res.getStringArray(R.array.orderstatus);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
