/*
 * Butter Knife binding that fills OrderFragment's thirteen view fields from the inflated layout
 * and loads its tab labels from the orderstatus string array. findRequiredViewAsType throws as
 * soon as an id is missing or has the wrong view type, so the layout must contain every one of
 * these views. unbind clears the view references and can run only once.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;
import com.belsara.dianda.widget.PagerSlidingTabStrip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.mPagerTab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.xichenr = Utils.findRequiredViewAsType(source, R.id.xichenr, "field 'xichenr'", CoordinatorLayout.class);
    target.qitanr = Utils.findRequiredViewAsType(source, R.id.qitanr, "field 'qitanr'", LinearLayout.class);
    target.xiche = Utils.findRequiredViewAsType(source, R.id.xiche, "field 'xiche'", TextView.class);
    target.shanghudingdan = Utils.findRequiredViewAsType(source, R.id.shanghudingdan, "field 'shanghudingdan'", TextView.class);
    target.weixiudingdan = Utils.findRequiredViewAsType(source, R.id.weixiudingdan, "field 'weixiudingdan'", TextView.class);
    target.quanbu = Utils.findRequiredViewAsType(source, R.id.quanbu, "field 'quanbu'", TextView.class);
    target.weichuli = Utils.findRequiredViewAsType(source, R.id.weichuli, "field 'weichuli'", TextView.class);
    target.jinxingzhong = Utils.findRequiredViewAsType(source, R.id.jinxingzhong, "field 'jinxingzhong'", TextView.class);
    target.yiwancheng = Utils.findRequiredViewAsType(source, R.id.yiwancheng, "field 'yiwancheng'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.smrefresh = Utils.findRequiredViewAsType(source, R.id.smrefresh, "field 'smrefresh'", SmartRefreshLayout.class);

    // The labels are loaded through the source view's context, so they follow that context's
    // resources; tabTexts ends up with one entry per pager tab.
    Context context = source.getContext();
    target.tabTexts = context.getResources().getStringArray(R.array.orderstatus);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; tabTexts keeps the loaded labels.
    target.mPagerTab = null;
    target.mViewPager = null;
    target.xichenr = null;
    target.qitanr = null;
    target.xiche = null;
    target.shanghudingdan = null;
    target.weixiudingdan = null;
    target.quanbu = null;
    target.weichuli = null;
    target.jinxingzhong = null;
    target.yiwancheng = null;
    target.listview = null;
    target.smrefresh = null;
  }
}
