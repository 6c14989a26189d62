/*
 * Binds ProgressDialog's ring progress bar from its layout and clears the field again on unbind.
 */
package com.belsara.dianda.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target) {
    // Resolves against the window's decor view, so the dialog's content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    target.mRingProgressBar = Utils.findRequiredViewAsType(source, R.id.mRingProgressBar, "field 'mRingProgressBar'", RingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialog target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRingProgressBar = null;
  }
}
