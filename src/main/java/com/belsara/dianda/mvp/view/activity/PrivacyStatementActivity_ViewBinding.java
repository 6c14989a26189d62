/*
 * Binds PrivacyStatementActivity's views and click handling to its layout and releases them on
 * unbind. The constructor looks up the refuse and agree TextViews, sends clicks on both to the
 * activity's onViewClicked through debouncing listeners, and assigns the web view and progress
 * bar. A missing view makes the lookup throw. unbind nulls the activity's fields and detaches both
 * listeners, and a second call throws IllegalStateException because target is already null.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class PrivacyStatementActivity_ViewBinding implements Unbinder {
  private PrivacyStatementActivity target;

  private View mRefuseView;
  private View mAgreeView;

  @UiThread
  public PrivacyStatementActivity_ViewBinding(PrivacyStatementActivity target) {
    // With no root given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyStatementActivity_ViewBinding(final PrivacyStatementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mRefuse, "field 'mRefuse' and method 'onViewClicked'");
    target.mRefuse = Utils.castView(view, R.id.mRefuse, "field 'mRefuse'", TextView.class);
    mRefuseView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAgree, "field 'mAgree' and method 'onViewClicked'");
    target.mAgree = Utils.castView(view, R.id.mAgree, "field 'mAgree'", TextView.class);
    mAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'webView'", WebView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.mProgressbar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyStatementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefuse = null;
    target.mAgree = null;
    target.webView = null;
    target.mProgressbar = null;

    // The stored views let both listeners be removed after the activity's fields are cleared.
    mRefuseView.setOnClickListener(null);
    mRefuseView = null;
    mAgreeView.setOnClickListener(null);
    mAgreeView = null;
  }
}
