package com.belsara.dianda.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

/**
 * Wires the camera and album rows of ChoosePicDialog to its fields and click handler.
 */
public class ChoosePicDialog_ViewBinding implements Unbinder {
  private ChoosePicDialog target;

  private View viewLinearCamera;

  private View viewLinearAlbum;

  @UiThread
  public ChoosePicDialog_ViewBinding(ChoosePicDialog target) {
    // The window's decor view is the search root, so the dialog's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePicDialog_ViewBinding(final ChoosePicDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.linear_camera, "field 'linear_camera' and method 'onViewClicked'");
    target.linear_camera = Utils.castView(view, R.id.linear_camera, "field 'linear_camera'", LinearLayout.class);
    viewLinearCamera = view;
    // Debounced, so a quick second tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_album, "field 'linear_album' and method 'onViewClicked'");
    target.linear_album = Utils.castView(view, R.id.linear_album, "field 'linear_album'", LinearLayout.class);
    viewLinearAlbum = view;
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
    ChoosePicDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_camera = null;
    target.linear_album = null;

    viewLinearCamera.setOnClickListener(null);
    viewLinearCamera = null;
    viewLinearAlbum.setOnClickListener(null);
    viewLinearAlbum = null;
  }
}
