/*
 * Binds ModifyPasswordActivity's old, new and confirm password fields, and sends clicks on the
 * confirm button to onViewClicked(View). unbind nulls the three fields and detaches the listener;
 * calling it twice throws.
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
 * Binds the three password fields of ModifyPasswordActivity and its confirm button.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View btnConfirmView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // The lookups search the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // This throws, naming the field, if the id is missing or the view is not an EditText.
    target.et_old_psd = Utils.findRequiredViewAsType(source, R.id.et_old_psd, "field 'et_old_psd'", EditText.class);
    target.et_new_psd = Utils.findRequiredViewAsType(source, R.id.et_new_psd, "field 'et_new_psd'", EditText.class);
    target.et_confirm_psd = Utils.findRequiredViewAsType(source, R.id.et_confirm_psd, "field 'et_confirm_psd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    // The debounced listener drops a tap that comes before the previous one has been handled, so a
    // double tap confirms once.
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
    ModifyPasswordActivity target = this.target;
    // Copying target to a local lets the fields be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_old_psd = null;
    target.et_new_psd = null;
    target.et_confirm_psd = null;

    // Removing the listener frees its reference to the activity.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
