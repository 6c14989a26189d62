/*
 * Wires a BusinessDetailActivity to its layout. The constructor looks up the banner and three text
 * views and stores them in the activity's fields. It then sends clicks on three views to one
 * onViewClicked(View) handler, which must tell them apart by the view it receives. The clicked
 * views are kept here only so that unbind can detach their listeners. unbind may run once, and it
 * leaves the activity's fields null.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.belsara.dianda.R;

/**
 * Binds the views of BusinessDetailActivity to its fields and their clicks to its handler.
 */
public class BusinessDetailActivity_ViewBinding implements Unbinder {
  private BusinessDetailActivity target;

  private View btnPaymoneyView;

  private View commonuiActionbarRightContainerView;

  private View mLayoutRightView;

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    // With no explicit root, every lookup searches the whole window, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessDetailActivity_ViewBinding(final BusinessDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or the view has another type, this throws an exception
    // that names the field, so a broken layout fails at bind time.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", BGABanner.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_paymoney, "method 'onViewClicked'");
    btnPaymoneyView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so a quick double tap on pay reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    commonuiActionbarRightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLayout_Right, "method 'onViewClicked'");
    mLayoutRightView = view;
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
    BusinessDetailActivity target = this.target;
    // Copying target to a local first lets the fields below be cleared after this.target is
    // nulled, and it makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mName = null;
    target.mAddress = null;
    target.mDesc = null;

    // Removing each listener releases the anonymous class's reference to the activity; after this,
    // taps on these views do nothing.
    btnPaymoneyView.setOnClickListener(null);
    btnPaymoneyView = null;
    commonuiActionbarRightContainerView.setOnClickListener(null);
    commonuiActionbarRightContainerView = null;
    mLayoutRightView.setOnClickListener(null);
    mLayoutRightView = null;
  }
}
