/*
 * Binds the activity's RecyclerView and SwipeRefreshLayout by id, either under the window's decor
 * view or under a given root, and nulls both fields in unbind. The required lookups throw at bind
 * time if the layout lacks either id or the view has another type.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class CollectionRecordsActivity_ViewBinding implements Unbinder {
  private CollectionRecordsActivity target;

  @UiThread
  public CollectionRecordsActivity_ViewBinding(CollectionRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionRecordsActivity_ViewBinding(CollectionRecordsActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionRecordsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeContainer = null;
  }
}
