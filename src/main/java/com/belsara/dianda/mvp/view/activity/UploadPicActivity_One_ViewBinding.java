/*
 * Connects UploadPicActivity_One's mRecyclerView1 and mTitle fields to views found under the given
 * root. It also sends tv_btn clicks to onViewClicked through a DebouncingOnClickListener. unbind
 * clears those fields and the listener, and a second call throws IllegalStateException.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class UploadPicActivity_One_ViewBinding implements Unbinder {
  private UploadPicActivity_One target;

  /**
   * The clicked view is kept so unbind can remove its listener.
   */
  private View view2131296411;

  @UiThread
  public UploadPicActivity_One_ViewBinding(UploadPicActivity_One target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPicActivity_One_ViewBinding(final UploadPicActivity_One target, View source) {
    this.target = target;

    // A required view that is missing fails here with a message naming the field.
    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, 2131296938, "field 'mRecyclerView1'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
    view2131296411 = view;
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
    UploadPicActivity_One target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other fields, so a later unbind call hits the null check and
    // throws.
    this.target = null;

    target.mRecyclerView1 = null;
    target.mTitle = null;

    view2131296411.setOnClickListener(null);
    view2131296411 = null;
  }
}
