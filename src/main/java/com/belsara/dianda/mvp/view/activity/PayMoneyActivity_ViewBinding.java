/*
 * Looks up PayMoneyActivity's mMoney text and etMoney input from the layout and routes taps on
 * btn_pay to onViewClicked. unbind() clears both fields and the listener. The pay button is held
 * only here, so the activity has no field for it.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Binds the amount field and result of PayMoneyActivity and its pay button.
 */
public class PayMoneyActivity_ViewBinding implements Unbinder {
  private PayMoneyActivity target;

  private View btnPayView;

  @UiThread
  public PayMoneyActivity_ViewBinding(PayMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMoneyActivity_ViewBinding(final PayMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Either lookup throws IllegalStateException if the id is missing from the inflated layout or
    // belongs to another widget type.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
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
    PayMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoney = null;
    target.etMoney = null;

    // Detaching the listener stops the view from referencing the activity once the binding is
    // released.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
