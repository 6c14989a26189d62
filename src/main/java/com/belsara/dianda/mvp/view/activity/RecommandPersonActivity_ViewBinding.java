/*
 * Assigns RecommandPersonActivity's name and phone TextViews from the layout, looking them up in
 * the window's decor view when no root is given, and nulls them on unbind; unbinding twice throws
 * IllegalStateException.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class RecommandPersonActivity_ViewBinding implements Unbinder {
  private RecommandPersonActivity target;

  @UiThread
  public RecommandPersonActivity_ViewBinding(RecommandPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommandPersonActivity_ViewBinding(RecommandPersonActivity target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.mPhone, "field 'mPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommandPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPhone = null;
  }
}
