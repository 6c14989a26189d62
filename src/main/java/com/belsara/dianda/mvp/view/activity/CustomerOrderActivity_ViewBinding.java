/*
 * Binds the tab strip and the ViewPager by id, and fills tabTexts from the orderstatus_customer
 * string array in the resources of the source view's context. unbind nulls only the two views;
 * tabTexts keeps its strings because it holds no view. The required lookups throw if either id is
 * missing or has the wrong type, and a second unbind throws.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;
import com.belsara.dianda.widget.PagerSlidingTabStrip;

public class CustomerOrderActivity_ViewBinding implements Unbinder {
  private CustomerOrderActivity target;

  @UiThread
  public CustomerOrderActivity_ViewBinding(CustomerOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerOrderActivity_ViewBinding(CustomerOrderActivity target, View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The array is read through the source view's context, so it comes from the same resources
    // that inflated the layout.
    Context context = source.getContext();
    target.tabTexts = context.getResources().getStringArray(R.array.orderstatus_customer);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTab = null;
    target.mViewPager = null;
  }
}
