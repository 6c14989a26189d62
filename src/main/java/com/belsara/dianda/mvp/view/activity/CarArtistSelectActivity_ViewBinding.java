/*
 * Routes four views of CarArtistSelectActivity to its single onViewClicked(View): the back layout,
 * the home button, the space and the parent layout. That handler must branch on the view's id. No
 * activity fields are set here. The views are remembered only so that unbind can strip their
 * listeners, and unbind may be called once.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Sends the clicks of CarArtistSelectActivity's views to its onViewClicked.
 */
public final class CarArtistSelectActivity_ViewBinding implements Unbinder {
  private CarArtistSelectActivity target;

  private View layoutBackView;

  private View btnHomeView;

  private View spaceView;

  private View layoutParentView;

  @UiThread
  public CarArtistSelectActivity_ViewBinding(CarArtistSelectActivity target) {
    // Searching the decor view means the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarArtistSelectActivity_ViewBinding(final CarArtistSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
    layoutBackView = view;
    // Each listener is debounced, so a second tap that arrives before the first is handled is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHome, "method 'onViewClicked'");
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.space, "method 'onViewClicked'");
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutParent, "method 'onViewClicked'");
    layoutParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // There are no activity fields to null here, so target is checked and cleared directly; a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener releases its reference to the activity; afterwards taps on these
    // views do nothing.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
    layoutParentView.setOnClickListener(null);
    layoutParentView = null;
  }
}
