/*
 * Connects BindAlipayActivity's layout to the activity. The constructor finds the et_Alipay view
 * and routes clicks on the bind button to onViewClicked, while unbind releases both and may be
 * called only once.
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
 * Binds the views of BindAlipayActivity to its fields and their clicks to its handler.
 */
public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View btnBindView;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    // The field is typed as TextView, so an EditText in the layout also fits; a missing id throws
    // at bind time.
    target.et_Alipay = Utils.findRequiredViewAsType(source, R.id.et_Alipay, "field 'et_Alipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    btnBindView = view;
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
    BindAlipayActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Alipay = null;

    // Removes the listener that holds the activity.
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
