package com.belsara.dianda.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Wires the red packet's three layouts, texts and buttons of RedBugDialog to its fields and click
 * handler.
 */
public class RedBugDialog_ViewBinding implements Unbinder {
  private RedBugDialog target;

  private View viewBtnClose;

  private View viewBtnOpen;

  private View viewBtnLookBalance;

  private View viewBtnLookBalance2;

  private View viewBtnClose2;

  @UiThread
  public RedBugDialog_ViewBinding(RedBugDialog target) {
    // The window's decor view is the search root, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBugDialog_ViewBinding(final RedBugDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_Close, "field 'btn_Close' and method 'onViewClicked'");
    target.btn_Close = Utils.castView(view, R.id.btn_Close, "field 'btn_Close'", ImageView.class);
    viewBtnClose = view;
    // Debounced, so a quick second tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Open, "field 'btn_Open' and method 'onViewClicked'");
    target.btn_Open = Utils.castView(view, R.id.btn_Open, "field 'btn_Open'", ImageView.class);
    viewBtnOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", TextView.class);
    target.mLayout_UnOpen = Utils.findRequiredViewAsType(source, R.id.mLayout_UnOpen, "field 'mLayout_UnOpen'", RelativeLayout.class);
    target.mLayout_Opened = Utils.findRequiredViewAsType(source, R.id.mLayout_Opened, "field 'mLayout_Opened'", RelativeLayout.class);
    target.mLayout_NoMoney = Utils.findRequiredViewAsType(source, R.id.mLayout_NoMoney, "field 'mLayout_NoMoney'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_LookBalance, "method 'onViewClicked'");
    viewBtnLookBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_LookBalance2, "method 'onViewClicked'");
    viewBtnLookBalance2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Close2, "method 'onViewClicked'");
    viewBtnClose2 = view;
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
    RedBugDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_Close = null;
    target.mDesc = null;
    target.btn_Open = null;
    target.mMoney = null;
    target.mLayout_UnOpen = null;
    target.mLayout_Opened = null;
    target.mLayout_NoMoney = null;

    // The views are kept separately so their listeners can still be removed after the dialog's
    // fields are cleared.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnOpen.setOnClickListener(null);
    viewBtnOpen = null;
    viewBtnLookBalance.setOnClickListener(null);
    viewBtnLookBalance = null;
    viewBtnLookBalance2.setOnClickListener(null);
    viewBtnLookBalance2 = null;
    viewBtnClose2.setOnClickListener(null);
    viewBtnClose2 = null;
  }
}
