/*
 * Attaches a click handler to MineFragment's invite row when constructed and removes it in unbind.
 * Only the invite view is looked up, and the fragment gets no view fields. A click calls
 * onViewClicked with no arguments.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Routes clicks on MineFragment's invite row to onViewClicked; its other views are reached
 * through the layout's synthetic properties.
 */
public final class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Held so unbind can remove the listener it set.
   */
  private View frameInviteView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Throws if frame_invite is absent from the layout; the string names the method in that error.
    view = Utils.findRequiredView(source, R.id.frame_invite, "method 'onViewClicked'");
    frameInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    frameInviteView.setOnClickListener(null);
    frameInviteView = null;
  }
}
