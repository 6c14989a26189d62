/*
 * Routes clicks on four views of BrandSelectActivity's layout (head_left, edit_search, tv_delete
 * and head_search) to its onViewClicked, and binds no fields. The four views are kept only so
 * unbind can detach their listeners. The class is final and has no @CallSuper, so its unbind needs
 * no care for subclasses.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Sends the clicks of BrandSelectActivity's views to its onViewClicked.
 */
public final class BrandSelectActivity_ViewBinding implements Unbinder {
  private BrandSelectActivity target;

  private View headLeftView;

  private View editSearchView;

  private View tvDeleteView;

  private View headSearchView;

  /**
   * The decor view is the search root, so all four ids must exist in the activity's window or
   * construction throws.
   */
  @UiThread
  public BrandSelectActivity_ViewBinding(BrandSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandSelectActivity_ViewBinding(final BrandSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_left, "method 'onViewClicked'");
    headLeftView = view;
    // Debouncing drops a second click that comes before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field gets a click listener too, so a tap on it reaches onViewClicked the same
    // way the buttons do.
    view = Utils.findRequiredView(source, R.id.edit_search, "method 'onViewClicked'");
    editSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_search, "method 'onViewClicked'");
    headSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // With no fields to clear, no local copy is needed. Clearing target first makes a second
    // unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases the activity it captured.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
    editSearchView.setOnClickListener(null);
    editSearchView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    headSearchView.setOnClickListener(null);
    headSearchView = null;
  }
}
