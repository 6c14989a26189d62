/*
 * Connects WithdrawActivity to its layout. mCash, etMoney and mRadioGroup are only looked up,
 * mBindBankcard and mBindAlipay are stored and made clickable, and btn_withdraw is only made
 * clickable. All three listeners pass the tapped view to the same onViewClicked. The private view
 * fields let unbind() detach those listeners after it nulls the activity's five fields.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Binds the balance, amount and account views of WithdrawActivity and routes clicks on the two
 * account rows and btn_withdraw to onViewClicked.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View mBindBankcardView;

  private View mBindAlipayView;

  private View btnWithdrawView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The root is the decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with this field description if the id is missing or
    // the widget type differs.
    target.mCash = Utils.findRequiredViewAsType(source, R.id.mCash, "field 'mCash'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    // The radio buttons inside mRadioGroup are not bound. WithdrawActivity compares
    // getCheckedRadioButtonId() with their ids directly.
    view = Utils.findRequiredView(source, R.id.mBindBankcard, "field 'mBindBankcard' and method 'onViewClicked'");
    target.mBindBankcard = Utils.castView(view, R.id.mBindBankcard, "field 'mBindBankcard'", TextView.class);
    mBindBankcardView = view;
    // DebouncingOnClickListener drops a second tap that comes before the first is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBindAlipay, "field 'mBindAlipay' and method 'onViewClicked'");
    target.mBindAlipay = Utils.castView(view, R.id.mBindAlipay, "field 'mBindAlipay'", TextView.class);
    mBindAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_withdraw has no field on the activity, and this private reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
    btnWithdrawView = view;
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
    WithdrawActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCash = null;
    target.etMoney = null;
    target.mRadioGroup = null;
    target.mBindBankcard = null;
    target.mBindAlipay = null;

    // Removing each listener means a view that outlives the activity can no longer reach it
    // through the anonymous class.
    mBindBankcardView.setOnClickListener(null);
    mBindBankcardView = null;
    mBindAlipayView.setOnClickListener(null);
    mBindAlipayView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
