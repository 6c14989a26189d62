/*
 * Binds the merchant-location activity's map, result list and city label fields from its layout,
 * and routes clicks on the city label and the action bar's right container to onViewClicked. It
 * keeps both clicked views so that unbind can detach their listeners and clear the fields.
 */
package com.belsara.dianda.mvp.view.map.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belsara.dianda.R;

public class SetMerchantLocationActivity_ViewBinding implements Unbinder {
  private SetMerchantLocationActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131297355;

  private View view2131296468;

  @UiThread
  public SetMerchantLocationActivity_ViewBinding(SetMerchantLocationActivity target) {
    // Looks views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMerchantLocationActivity_ViewBinding(final SetMerchantLocationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", MapView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_selected_city, "field 'mCity' and method 'onViewClicked'");
    target.mCity = Utils.castView(view, R.id.tv_selected_city, "field 'mCity'", TextView.class);
    view2131297355 = view;
    // Debounced, so rapid repeated taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commonui_actionbar_right_container, "method 'onViewClicked'");
    view2131296468 = view;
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
    SetMerchantLocationActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.listView = null;
    target.mCity = null;

    view2131297355.setOnClickListener(null);
    view2131297355 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
