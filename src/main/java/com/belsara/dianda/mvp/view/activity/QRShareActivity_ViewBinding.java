/*
 * Connects QRShareActivity's two share rows to its onViewClicked method. The constructor finds
 * ll_share_download and ll_share_marker in the source view, keeps each view, and gives each one a
 * debouncing listener that passes on the tapped view. unbind() removes both listeners and drops
 * every reference, and it may run only once per binding, because a second call throws.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Routes clicks on the two share rows of QRShareActivity to onViewClicked; unbind() clears them.
 */
public final class QRShareActivity_ViewBinding implements Unbinder {
  private QRShareActivity target;

  private View llShareDownloadView;

  private View llShareMarkerView;

  @UiThread
  public QRShareActivity_ViewBinding(QRShareActivity target) {
    // With no source view given, the activity's decor view is searched, so the layout must already
    // be set or findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRShareActivity_ViewBinding(final QRShareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_share_download, "method 'onViewClicked'");
    // Kept so that unbind() can take the listener off this exact view.
    llShareDownloadView = view;
    // DebouncingOnClickListener drops a second tap that comes before the first is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_marker, "method 'onViewClicked'");
    llShareMarkerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llShareDownloadView.setOnClickListener(null);
    llShareDownloadView = null;
    llShareMarkerView.setOnClickListener(null);
    llShareMarkerView = null;
  }
}
