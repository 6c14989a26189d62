/*
 * Fills TransferCashCouponActivity's etPhone and et_Amount fields from the source view and sends
 * taps on tv_Transfer to its onViewClicked. unbind() nulls those fields, removes the listener and
 * may run only once. The class is not final and unbind() is @CallSuper, so a subclass may extend
 * the binding but must still call this unbind().
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Binds the phone and amount fields of TransferCashCouponActivity and routes tv_Transfer clicks
 * to onViewClicked.
 */
public class TransferCashCouponActivity_ViewBinding implements Unbinder {
  private TransferCashCouponActivity target;

  private View tvTransferView;

  @UiThread
  public TransferCashCouponActivity_ViewBinding(TransferCashCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferCashCouponActivity_ViewBinding(final TransferCashCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so the
    // layout must hold both fields.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'etPhone'", EditText.class);
    target.et_Amount = Utils.findRequiredViewAsType(source, R.id.et_Amount, "field 'et_Amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_Transfer, "method 'onViewClicked'");
    tvTransferView = view;
    // DebouncingOnClickListener drops a second tap that comes before the first is dispatched.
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
    // Copied to a local before this.target is cleared, so the activity's fields can still be
    // nulled afterwards.
    TransferCashCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.et_Amount = null;

    tvTransferView.setOnClickListener(null);
    tvTransferView = null;
  }
}
