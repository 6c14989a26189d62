/*
 * Wires a PrivacyStatementDialog to its layout. It finds the refuse and agree text views, the web
 * view and the progress bar under a root view, and stores them in the dialog's fields. Clicks on
 * both text views go to the dialog's onViewClicked through a debouncing listener. unbind reverses
 * this by nulling the fields and detaching the listeners.
 */
package com.belsara.dianda.dialog;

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

public class PrivacyStatementDialog_ViewBinding implements Unbinder {
  private PrivacyStatementDialog target;

  /**
   * Kept so unbind can detach the click listener without looking the view up again.
   */
  private View viewRefuse;

  private View viewAgree;

  @UiThread
  public PrivacyStatementDialog_ViewBinding(PrivacyStatementDialog target) {
    // Uses the window's decor view as root, so the dialog's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyStatementDialog_ViewBinding(final PrivacyStatementDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is not found.
    view = Utils.findRequiredView(source, R.id.mRefuse, "field 'mRefuse' and method 'onViewClicked'");
    target.mRefuse = Utils.castView(view, R.id.mRefuse, "field 'mRefuse'", TextView.class);
    viewRefuse = view;
    // Debouncing ignores repeat clicks that arrive before it re-enables, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAgree, "field 'mAgree' and method 'onViewClicked'");
    target.mAgree = Utils.castView(view, R.id.mAgree, "field 'mAgree'", TextView.class);
    viewAgree = view;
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
    PrivacyStatementDialog target = this.target;
    // A second unbind throws, so it must be called exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefuse = null;
    target.mAgree = null;
    target.webView = null;
    target.mProgressbar = null;

    viewRefuse.setOnClickListener(null);
    viewRefuse = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
