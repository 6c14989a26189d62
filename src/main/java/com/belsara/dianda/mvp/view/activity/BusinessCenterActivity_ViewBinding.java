/*
 * Connects BusinessCenterActivity's layout to the activity. mDetail and mMoney are stored in the
 * activity's fields, six buttons send their clicks to its one onViewClicked, and unbind clears the
 * fields and detaches every listener. The six button views are held here only for unbind. The
 * views must already be in the window when the binding is built, and unbind runs once.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Binds the views of BusinessCenterActivity to its fields and their clicks to its handler.
 */
public class BusinessCenterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks it and throws.
   */
  private BusinessCenterActivity target;

  private View btnShoukuanmaView;

  private View btnFahongbaoView;

  private View btnBackView;

  private View btnPersonalinfoView;

  private View btnShouKuanRecordsView;

  private View btnWithDrawView;

  /**
   * Searches from the window's decor view, so all eight ids must be inflated first.
   */
  @UiThread
  public BusinessCenterActivity_ViewBinding(BusinessCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCenterActivity_ViewBinding(final BusinessCenterActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a TextView, at mDetail or mMoney throws here with the
    // field named.
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.mDetail, "field 'mDetail'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shoukuanma, "method 'onViewClicked'");
    btnShoukuanmaView = view;
    // Debounced: a rapid second tap that comes before the first is handled is dropped, so the
    // handler does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all six buttons and must branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fahongbao, "method 'onViewClicked'");
    btnFahongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personalinfo, "method 'onViewClicked'");
    btnPersonalinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ShouKuanRecords, "method 'onViewClicked'");
    btnShouKuanRecordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_WithDraw, "method 'onViewClicked'");
    btnWithDrawView = view;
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
    BusinessCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the activity is no longer reachable from the binding.
    this.target = null;

    // Nulls the activity's fields so the released views are not used afterwards.
    target.mDetail = null;
    target.mMoney = null;

    // Removes listeners that capture the activity, so a view that survives the screen cannot keep
    // it alive.
    btnShoukuanmaView.setOnClickListener(null);
    btnShoukuanmaView = null;
    btnFahongbaoView.setOnClickListener(null);
    btnFahongbaoView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPersonalinfoView.setOnClickListener(null);
    btnPersonalinfoView = null;
    btnShouKuanRecordsView.setOnClickListener(null);
    btnShouKuanRecordsView = null;
    btnWithDrawView.setOnClickListener(null);
    btnWithDrawView = null;
  }
}
