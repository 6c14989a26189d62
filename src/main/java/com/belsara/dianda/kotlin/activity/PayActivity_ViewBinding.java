/*
 * Both constructors end in the two-argument one. It looks up each view by id and checks its type,
 * so a layout missing a required view fails at bind time rather than at first use. unbind undoes
 * everything and may run only once.
 */
package com.belsara.dianda.kotlin.activity;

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
 * Butter Knife binding that fills the annotated view fields of PayActivity and routes btn_pay
 * clicks to onViewClicked.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private PayActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // The decor view is the root of the activity's window, so the layout must already be set with
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the quoted text, if the id is absent or
    // the view has another type.
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    target.mRadioButton_Balance = Utils.findRequiredViewAsType(source, R.id.mRadioButton_Balance, "field 'mRadioButton_Balance'", RadioButton.class);
    target.mRadioButton_CashCoupon = Utils.findRequiredViewAsType(source, R.id.mRadioButton_CashCoupon, "field 'mRadioButton_CashCoupon'", RadioButton.class);
    target.mRadioButtonWechat = Utils.findRequiredViewAsType(source, R.id.mRadioButton_Wechat, "field 'mRadioButtonWechat'", RadioButton.class);
    target.mRadioButtonAlipay = Utils.findRequiredViewAsType(source, R.id.mRadioButton_Alipay, "field 'mRadioButtonAlipay'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPayView = view;
    // After a click, the debouncing listener ignores further clicks until the main thread runs the
    // reset it posts. A quick double tap on pay therefore reaches onViewClicked once.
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrice = null;
    target.mRadioButton_Balance = null;
    target.mRadioButton_CashCoupon = null;
    target.mRadioButtonWechat = null;
    target.mRadioButtonAlipay = null;
    target.mRadioGroup = null;

    // Removing the listener drops the anonymous listener's reference to target, so the button no
    // longer holds the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
