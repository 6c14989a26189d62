/*
 * Binds ForgetPasswordActivity's four text fields and its CountDownButton. Clicks on the code
 * button and on the confirm button go to onViewClicked(View), which must tell them apart by id.
 * The code button is both a field and a click source, so one lookup serves both uses. unbind nulls
 * the fields and detaches the listeners; it may run only once.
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
import com.belsara.dianda.widget.CountDownButton;

/**
 * Binds the reset form of ForgetPasswordActivity; both buttons go to its onViewClicked(View).
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View btn_GetVerifyCodeView;
  private View btnConfirmView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // The description names both the field and the method, so an error for a missing id points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_GetVerifyCode, "field 'btn_GetVerifyCode' and method 'onViewClicked'");
    // castView checks that the found view is a CountDownButton and throws, naming the field, if it
    // is not.
    target.btn_GetVerifyCode = Utils.castView(view, R.id.btn_GetVerifyCode, "field 'btn_GetVerifyCode'", CountDownButton.class);
    btn_GetVerifyCodeView = view;
    // Debouncing drops a tap that arrives before the previous one is handled, so a quick double
    // tap does not ask for the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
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
    ForgetPasswordActivity target = this.target;
    // Copying target to a local lets the fields be cleared after this.target is nulled; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.btn_GetVerifyCode = null;

    // Removing each listener releases its reference to the activity, so taps after unbind do
    // nothing.
    btn_GetVerifyCodeView.setOnClickListener(null);
    btn_GetVerifyCodeView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
