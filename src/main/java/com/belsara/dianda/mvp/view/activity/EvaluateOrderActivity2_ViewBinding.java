/*
 * Binds EvaluateOrderActivity2's recycler view, content field and rating bar from the layout and
 * routes btn_Publish taps to onViewClicked. unbind reverses every one of those assignments.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class EvaluateOrderActivity2_ViewBinding implements Unbinder {
  private EvaluateOrderActivity2 target;

  private View btnPublishView;

  @UiThread
  public EvaluateOrderActivity2_ViewBinding(EvaluateOrderActivity2 target) {
    // The window's decor view is the root searched for every bound view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateOrderActivity2_ViewBinding(final EvaluateOrderActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, so a
    // layout without these ids fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.et_Content = Utils.findRequiredViewAsType(source, R.id.et_Content, "field 'et_Content'", EditText.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.btn_Publish, "method 'onViewClicked'");
    btnPublishView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of presses sends a single
    // publish request.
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
    EvaluateOrderActivity2 target = this.target;
    // Each binding can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.et_Content = null;
    target.mRatingBar = null;

    // Detaching the listener stops the button from holding a reference to the activity after
    // unbinding.
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
  }
}
