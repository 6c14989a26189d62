/*
 * Fills six fields of PayActivity from its layout and routes btn_pay to onViewClicked, and
 * unbind() reverses both. The price text, the radio group and its four RadioButtons are only
 * looked up, so this class adds no listener to them and choosing a payment method raises no
 * callback here. The pay button gets no field on the activity and is held only in btnPayView, so
 * that unbind() can remove its listener.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Binds the price, the payment radio buttons and the pay button of PayActivity.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View btnPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, and throws
    // IllegalStateException with this description when the id is missing or the view has another
    // type.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    target.mRadioButton_Balance = Utils.findRequiredViewAsType(source, R.id.mRadioButton_Balance, "field 'mRadioButton_Balance'", RadioButton.class);
    target.mRadioButton_CashCoupon = Utils.findRequiredViewAsType(source, R.id.mRadioButton_CashCoupon, "field 'mRadioButton_CashCoupon'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButtonWechat = Utils.findRequiredViewAsType(source, R.id.mRadioButton_Wechat, "field 'mRadioButtonWechat'", RadioButton.class);
    target.mRadioButtonAlipay = Utils.findRequiredViewAsType(source, R.id.mRadioButton_Alipay, "field 'mRadioButtonAlipay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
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
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() fail at the check above instead of on the
    // already nulled views.
    this.target = null;

    target.mPrice = null;
    target.mRadioButton_Balance = null;
    target.mRadioButton_CashCoupon = null;
    target.mRadioGroup = null;
    target.mRadioButtonWechat = null;
    target.mRadioButtonAlipay = null;

    // With the listener gone, the button no longer references the activity through the anonymous
    // class.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
