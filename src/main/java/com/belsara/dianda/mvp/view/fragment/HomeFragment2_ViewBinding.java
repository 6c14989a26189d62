/*
 * Binds HomeFragment2's views by resource id: a list, a map view, text fields, an image, several
 * layouts and buttons. The constructor assigns each field and wires eight clickable views to the
 * single target method onViewClicked, so that method has to tell them apart by view id.
 * Click-bound views are also kept in the view fields, because unbind must detach their listeners
 * after nulling the target's fields. The target is held only until unbind, and a second unbind
 * throws.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private HomeFragment2 target;

  /**
   * This field and the seven view fields below hold the click-bound views so unbind can remove
   * their listeners.
   */
  private View view2131296966;

  private View view2131296884;

  private View view2131296367;

  private View view2131296468;

  private View view2131296384;

  private View view2131296365;

  private View view2131296379;

  private View view2131296366;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.commonui_actionbar_right_image, "field 'mRightImage'", ImageView.class);
    // One local, reused for each view that gets a click listener, with or without a field.
    View view;
    // The title is both a field and a click source, so it is looked up as a plain view, cast, then
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.mTitle, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.mTitle, "field 'mTitle'", TextView.class);
    view2131296966 = view;
    // The listener captures the final target, which is why unbind must clear it. The debouncing
    // base ignores further clicks until its posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.mLocation, "field 'mLocation'", TextView.class);
    target.mCarInfo = Utils.findRequiredViewAsType(source, R.id.mCarInfo, "field 'mCarInfo'", TextView.class);
    target.mLatestCar = Utils.findRequiredViewAsType(source, R.id.mLatestCar, "field 'mLatestCar'", TextView.class);
    target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.mCarNumber, "field 'mCarNumber'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", SimpleDraweeView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.mDistance, "field 'mDistance'", TextView.class);
    target.mLayout_Bottom1 = Utils.findRequiredViewAsType(source, R.id.mLayout_Bottom1, "field 'mLayout_Bottom1'", LinearLayout.class);
    target.mLayout_HistoryOrder = Utils.findRequiredViewAsType(source, R.id.mLayout_HistoryOrder, "field 'mLayout_HistoryOrder'", RelativeLayout.class);
    target.mLayout_Order = Utils.findRequiredViewAsType(source, R.id.mLayout_Order, "field 'mLayout_Order'", RelativeLayout.class);
    // Like the title and btn_ChooseCarArtist, mLayout_OftenCar is a field and a click source at
    // once.
    view = Utils.findRequiredView(source, R.id.mLayout_OftenCar, "field 'mLayout_OftenCar' and method 'onViewClicked'");
    target.mLayout_OftenCar = Utils.castView(view, R.id.mLayout_OftenCar, "field 'mLayout_OftenCar'", LinearLayout.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayout_Bottom2 = Utils.findRequiredViewAsType(source, R.id.mLayout_Bottom2, "field 'mLayout_Bottom2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ChooseCarArtist, "field 'btn_ChooseCarArtist' and method 'onViewClicked'");
    target.btn_ChooseCarArtist = Utils.castView(view, R.id.btn_ChooseCarArtist, "field 'btn_ChooseCarArtist'", TextView.class);
    view2131296367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound for clicks only, and no field on the target receives them.
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_appointment, "method 'onViewClicked'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Appointment_AtOnce, "method 'onViewClicked'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Remark, "method 'onViewClicked'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Back, "method 'onViewClicked'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws instead of touching released
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMapView = null;
    target.mRightImage = null;
    target.mTitle = null;
    target.mLocation = null;
    target.mCarInfo = null;
    target.mLatestCar = null;
    target.mCarNumber = null;
    target.mDesc = null;
    target.mName = null;
    target.mImage = null;
    target.mDistance = null;
    target.mLayout_Bottom1 = null;
    target.mLayout_HistoryOrder = null;
    target.mLayout_Order = null;
    target.mLayout_OftenCar = null;
    target.mLayout_Bottom2 = null;
    target.btn_ChooseCarArtist = null;

    // Removing each listener drops its captured reference to the target, then the view itself is
    // forgotten.
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
