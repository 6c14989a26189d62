/*
 * Connects a ChooseCarArtistActivity to its layout: four views are looked up by id and stored in
 * the activity's fields, and two clickable views send their clicks to the activity's
 * onViewClicked. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any given root. ButterKnife's required-view lookups throw when an id
 * is missing or has the wrong type, so a layout without one of these ids fails at bind time.
 * unbind clears every field and listener and may be called only once.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class ChooseCarArtistActivity_ViewBinding implements Unbinder {
  private ChooseCarArtistActivity target;

  /**
   * Kept only so unbind can remove its click listener, since the activity has no field for this
   * view.
   */
  private View btnSearchView;

  private View actionbarRightContainerView;

  @UiThread
  public ChooseCarArtistActivity_ViewBinding(ChooseCarArtistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCarArtistActivity_ViewBinding(final ChooseCarArtistActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerView_Search = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_Search, "field 'mRecyclerView_Search'", RecyclerView.class);
    target.mLayout_Search = Utils.findRequiredViewAsType(source, R.id.mLayout_Search, "field 'mLayout_Search'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_Content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_Search, "method 'onViewClicked'");
    btnSearchView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both click targets call the same onViewClicked and pass the clicked view, so the activity
    // must branch on that view's id.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    actionbarRightContainerView = view;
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
    ChooseCarArtistActivity target = this.target;
    // target is cleared before any view is touched, so a second call always fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRecyclerView_Search = null;
    target.mLayout_Search = null;
    target.etContent = null;

    // Removing the listeners drops the anonymous classes that still point at the activity.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    actionbarRightContainerView.setOnClickListener(null);
    actionbarRightContainerView = null;
  }
}
