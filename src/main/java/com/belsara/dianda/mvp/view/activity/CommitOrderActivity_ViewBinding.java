/*
 * Connects a CommitOrderActivity to its layout. Five views are stored in fields, and three of them
 * send their clicks to the activity's single onViewClicked. mCarInfo and mCarLocation are both
 * fields and click targets, so each is looked up once and then cast. The commit button is only a
 * click target and is never stored on the activity. Each clickable view is also kept here so
 * unbind can remove its listener. unbind works once and then throws.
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

public class CommitOrderActivity_ViewBinding implements Unbinder {
  private CommitOrderActivity target;

  private View mCarInfoView;

  private View mCarLocationView;

  private View btnCommitOrderView;

  @UiThread
  public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is shared by the field and the listener, so one missing id fails both in a single
    // check.
    view = Utils.findRequiredView(source, R.id.mCarInfo, "field 'mCarInfo' and method 'onViewClicked'");
    target.mCarInfo = Utils.castView(view, R.id.mCarInfo, "field 'mCarInfo'", TextView.class);
    mCarInfoView = view;
    // Debouncing drops rapid repeat taps, so the activity's handler runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mServiceContent = Utils.findRequiredViewAsType(source, R.id.mServiceContent, "field 'mServiceContent'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCarLocation, "field 'mCarLocation' and method 'onViewClicked'");
    target.mCarLocation = Utils.castView(view, R.id.mCarLocation, "field 'mCarLocation'", TextView.class);
    mCarLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_Remark, "field 'etRemark'", EditText.class);
    // The activity gets no field for this button; the binding's own reference is the only one.
    view = Utils.findRequiredView(source, R.id.btn_CommitOrder, "method 'onViewClicked'");
    btnCommitOrderView = view;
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
    CommitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCarInfo = null;
    target.mServiceContent = null;
    target.mPrice = null;
    target.mCarLocation = null;
    target.etRemark = null;

    // Listeners are removed from all three click views so their anonymous classes stop pointing at
    // the activity.
    mCarInfoView.setOnClickListener(null);
    mCarInfoView = null;
    mCarLocationView.setOnClickListener(null);
    mCarLocationView = null;
    btnCommitOrderView.setOnClickListener(null);
    btnCommitOrderView = null;
  }
}
