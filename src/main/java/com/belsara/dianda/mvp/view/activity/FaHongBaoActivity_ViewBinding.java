/*
 * Wires FaHongBaoActivity's amount, count and remark fields, the total and distance text views and
 * the send button from the layout. Clicks on the distance view, the send button and the action
 * bar's right container all go to the single onViewClicked(View), which switches on the view id.
 * unbind nulls every field and detaches the three listeners.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class FaHongBaoActivity_ViewBinding implements Unbinder {
  private FaHongBaoActivity target;

  private View mDistanceView;

  private View btnFahongbaoView;

  private View rightContainerView;

  @UiThread
  public FaHongBaoActivity_ViewBinding(FaHongBaoActivity target) {
    // The window's decor view is the root used to find every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaHongBaoActivity_ViewBinding(final FaHongBaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or has the wrong type, so the layout must
    // contain every one of these views.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_Money, "field 'etMoney'", EditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_Num, "field 'etNum'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_Remark, "field 'etRemark'", EditText.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", TextView.class);
    // mDistance is both a field and a click target, so the view is found once, cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.mDistance, "field 'mDistance' and method 'onViewClicked'");
    target.mDistance = Utils.castView(view, R.id.mDistance, "field 'mDistance'", TextView.class);
    mDistanceView = view;
    // The clicked view p0 is passed on so onViewClicked can tell the three sources apart by id;
    // debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fahongbao, "field 'btnFahongbao' and method 'onViewClicked'");
    target.btnFahongbao = Utils.castView(view, R.id.btn_fahongbao, "field 'btnFahongbao'", Button.class);
    btnFahongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right container gets only a listener and no field, so only its view reference is stored
    // for unbind.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    rightContainerView = view;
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
    FaHongBaoActivity target = this.target;
    // Bindings can be cleared once; a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.etNum = null;
    target.etRemark = null;
    target.mMoney = null;
    target.mDistance = null;
    target.btnFahongbao = null;

    // Each listener is removed so the bound views no longer reference the activity once unbound.
    mDistanceView.setOnClickListener(null);
    mDistanceView = null;
    btnFahongbaoView.setOnClickListener(null);
    btnFahongbaoView = null;
    rightContainerView.setOnClickListener(null);
    rightContainerView = null;
  }
}
