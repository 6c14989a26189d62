/*
 * Binds the receipt-order activity's views by id into its fields and wires its accept button to
 * the activity's click handler. The constructor searches a root view, assigns each field and
 * attaches a debounced listener; unbind clears those fields and that listener. The binding keeps
 * the target and the button between the two calls so unbind can undo the setup.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;

public class OrderDetailActivity_ReceiptOrder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to reject a second call.
   */
  private OrderDetailActivity_ReceiptOrder target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View btnReceiptView;

  @UiThread
  public OrderDetailActivity_ReceiptOrder_ViewBinding(OrderDetailActivity_ReceiptOrder target) {
    // Uses the activity's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ReceiptOrder_ViewBinding(final OrderDetailActivity_ReceiptOrder target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an exception naming the field, so the layout
    // must contain every one of these ids.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.mOrderNum, "field 'mOrderNum'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", SimpleDraweeView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.mScore, "field 'mScore'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mWashCarType = Utils.findRequiredViewAsType(source, R.id.mWashCarType, "field 'mWashCarType'", TextView.class);
    target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.mCarNumber, "field 'mCarNumber'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", TextView.class);
    // The button fills a field and also gets the click listener, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_Receipt, "field 'btn_Receipt' and method 'onViewClicked'");
    target.btn_Receipt = Utils.castView(view, R.id.btn_Receipt, "field 'btn_Receipt'", TextView.class);
    btnReceiptView = view;
    // Repeated rapid taps are debounced. The handler takes no arguments, so the clicked view is
    // not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayout_OrderNum = Utils.findRequiredViewAsType(source, R.id.mLayout_OrderNum, "field 'mLayout_OrderNum'", LinearLayout.class);
    target.mLayout_Score = Utils.findRequiredViewAsType(source, R.id.mLayout_Score, "field 'mLayout_Score'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity_ReceiptOrder target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mOrderNum = null;
    target.mImage = null;
    target.mScore = null;
    target.mName = null;
    target.mRatingBar = null;
    target.mAddress = null;
    target.mWashCarType = null;
    target.mCarNumber = null;
    target.mTime = null;
    target.mMoney = null;
    target.btn_Receipt = null;
    target.mLayout_OrderNum = null;
    target.mLayout_Score = null;

    // Clearing the listener drops its reference to the target activity.
    btnReceiptView.setOnClickListener(null);
    btnReceiptView = null;
  }
}
