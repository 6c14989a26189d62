/*
 * Binds the car-artist order detail activity's views by id into its fields and wires three of them
 * to its click handler. The constructor looks up every view under a root, casts it and assigns it;
 * unbind clears the same fields and detaches the listeners. The binding keeps the target and the
 * three clickable views between those two calls, so unbind can undo exactly what the constructor
 * set up.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.belsara.dianda.R;
import com.shehuan.niv.NiceImageView;

public class OrderDetailActivity_CarArtist_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  private OrderDetailActivity_CarArtist target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View mStatusView;
  private View mRemarksView;
  private View mDaoHangView;

  @UiThread
  public OrderDetailActivity_CarArtist_ViewBinding(OrderDetailActivity_CarArtist target) {
    // The activity's window decor view is the root under which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_CarArtist_ViewBinding(final OrderDetailActivity_CarArtist target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has a different type, so the layout must contain all of these ids.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.mOrderNum, "field 'mOrderNum'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", NiceImageView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.mScore, "field 'mScore'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.mRatingBar, "field 'mRatingBar'", RatingBar.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    target.mWashCarType = Utils.findRequiredViewAsType(source, R.id.mWashCarType, "field 'mWashCarType'", TextView.class);
    target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.mCarNumber, "field 'mCarNumber'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.mTime, "field 'mTime'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.mMoney, "field 'mMoney'", TextView.class);
    // The view is found first and cast separately, because the same view both fills a field and
    // receives a click listener.
    view = Utils.findRequiredView(source, R.id.mStatus, "field 'mStatus' and method 'onViewClicked'");
    target.mStatus = Utils.castView(view, R.id.mStatus, "field 'mStatus'", TextView.class);
    mStatusView = view;
    // The debouncing listener drops a repeated click that arrives while an earlier click is still
    // being handled. It passes the clicked view on, so the activity tells status, remarks and
    // navigation apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRemarks, "field 'mRemarks' and method 'onViewClicked'");
    target.mRemarks = Utils.castView(view, R.id.mRemarks, "field 'mRemarks'", ImageView.class);
    mRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDaoHang, "field 'mDaoHang' and method 'onViewClicked'");
    target.mDaoHang = Utils.castView(view, R.id.mDaoHang, "field 'mDaoHang'", ImageView.class);
    mDaoHangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayout_OrderNum = Utils.findRequiredViewAsType(source, R.id.mLayout_OrderNum, "field 'mLayout_OrderNum'", LinearLayout.class);
    target.mLayout_Score = Utils.findRequiredViewAsType(source, R.id.mLayout_Score, "field 'mLayout_Score'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity_CarArtist target = this.target;
    // A second unbind throws instead of silently doing nothing.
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
    target.mStatus = null;
    target.mRemarks = null;
    target.mDaoHang = null;
    target.mLayout_OrderNum = null;
    target.mLayout_Score = null;

    // The listeners are cleared because each anonymous listener holds the target activity.
    mStatusView.setOnClickListener(null);
    mStatusView = null;
    mRemarksView.setOnClickListener(null);
    mRemarksView = null;
    mDaoHangView.setOnClickListener(null);
    mDaoHangView = null;
  }
}
