/*
 * Fills the two RecyclerView fields of an UploadPicActivity with required views found by id under
 * a root view, and sets them back to null on unbind. The one-argument constructor searches the
 * activity window's decor view, so the content view must already be set. unbind clears the stored
 * target before the fields, so a second call throws instead of running twice.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class UploadPicActivity_ViewBinding implements Unbinder {
  private UploadPicActivity target;

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target, View source) {
    this.target = target;

    target.mRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView1, "field 'mRecyclerView1'", RecyclerView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.mRecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView1 = null;
    target.mRecyclerView2 = null;
  }
}
