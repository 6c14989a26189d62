/*
 * Binds ServiceDetailActivity's annotated view fields to views under a given root and routes
 * clicks on the booking button to its onViewClicked; unbind reverses all of it and may be called
 * only once.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks bindings as already cleared.
   */
  private ServiceDetailActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View btnAppointmentView;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", BGABanner.class);
    target.mNiceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'mNiceVideoPlayer'", NiceVideoPlayer.class);
    target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.mVideoCover, "field 'mVideoCover'", SimpleDraweeView.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.mLayout_Video, "field 'mLayoutVideo'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.mContent, "field 'mContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_Appointment, "method 'onViewClicked'");
    btnAppointmentView = view;
    // The debouncing listener drops repeated rapid clicks, so one quick double tap opens one order
    // screen.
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
    ServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mNiceVideoPlayer = null;
    target.mVideoCover = null;
    target.mLayoutVideo = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mDesc = null;
    target.mContent = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    btnAppointmentView.setOnClickListener(null);
    btnAppointmentView = null;
  }
}
