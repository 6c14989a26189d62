/*
 * Shows one nearby car-wash order and drives a car artist through taking it and uploading photos.
 * The "item" extra supplies the order id; its details are fetched from "order/c1_range_details",
 * and showResult hands them to initData, which fills the views, the clickable phone link and a map
 * marker. The button branches on the current status string: "待洗车" sends the acceptance with the
 * device position, and "洗车中" opens the photo upload screen. When that screen returns, isUploadPic
 * flips and the details are reloaded. Map lifecycle calls are forwarded to the MapView.
 */
package com.belsara.dianda.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chuxinbuer.myalertdialog.MyAlertDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.Network_Key;
import com.belsara.dianda.mvp.model.Network_ReceiptOrder;
import com.belsara.dianda.mvp.model.PositionModel;
import com.belsara.dianda.mvp.model.QueryServiceListModel2;
import com.belsara.dianda.mvp.model.ServiceOrderDetailModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.ToastUtil;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 接单页面
 */
public class OrderDetailActivity_ReceiptOrder extends HeadActivity implements IBaseView {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.mOrderNum)
    TextView mOrderNum;
    @BindView(R.id.mImage)
    SimpleDraweeView mImage;
    @BindView(R.id.mScore)
    TextView mScore;
    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mRatingBar)
    RatingBar mRatingBar;
    @BindView(R.id.mAddress)
    TextView mAddress;
    @BindView(R.id.mWashCarType)
    TextView mWashCarType;
    @BindView(R.id.mCarNumber)
    TextView mCarNumber;
    @BindView(R.id.mTime)
    TextView mTime;
    @BindView(R.id.mMoney)
    TextView mMoney;
    @BindView(R.id.btn_Receipt)
    TextView btn_Receipt;
    @BindView(R.id.mLayout_OrderNum)
    LinearLayout mLayout_OrderNum;
    @BindView(R.id.mLayout_Score)
    LinearLayout mLayout_Score;

    private AMap aMap;
    private Marker locationMarker;
    private HttpsPresenter mHttpsPresenter;
    private Network_Key network_key;
    /**
     * Replaced by the intent's "item" extra when one is present.
     */
    private QueryServiceListModel2 queryServiceListModel = new QueryServiceListModel2();
    /**
     * Replaced on every successful details response; the button and the phone link read their
     * status and number from it.
     */
    private ServiceOrderDetailModel serviceOrderDetailModel = new ServiceOrderDetailModel();
    /**
     * Carries the order key, set once from the intent, and the position, set just before each
     * acceptance request.
     */
    private Network_ReceiptOrder network_receiptOrder = new Network_ReceiptOrder();

    /**
     * Flipped on each successful return from the upload screen. While true, initData forces the
     * status to "洗车中", so the button keeps opening the upload screen.
     */
    private boolean isUploadPic = false;//是否已上传前后的照片

    private BitmapDescriptor ICON_YELLOW = BitmapDescriptorFactory
            .defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map's own onCreate runs 50 ms after the activity's, posted to this thread's looper,
        // with the saved state captured through the final parameter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mapView.onCreate(savedInstanceState);
            }
        }, 50);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail_receipt;
    }

    @Override
    protected void init() {
        mHttpsPresenter = new HttpsPresenter(this, this);

        // Fetches the map controller only once; initData and the marker code use it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.order_detail);

        mHttpsPresenter = new HttpsPresenter(this, this);

        // Without an "item" extra no key is built and no details are requested, so the screen
        // stays empty. With one, the list it carries must hold at least one entry.
        if (!Common.empty(getIntent().getSerializableExtra("item"))) {
            queryServiceListModel = (QueryServiceListModel2) getIntent().getSerializableExtra("item");
            // The order shown and taken is the first of the nearby orders handed over.
            network_key = new Network_Key(queryServiceListModel.getList().get(0).getOid());
            // The acceptance request reuses the key built for the details request.
            network_receiptOrder.setKey(network_key.key);
            mHttpsPresenter.request(network_key, "order/c1_range_details");
        }

    }

    @Override
    public void onBackPressed() {
        // Backing out always reports RESULT_OK to the activity that opened this screen.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void initData(ServiceOrderDetailModel model) {
        serviceOrderDetailModel = model;
        FrescoUtil.display(mImage, model.getPhoto(), true);
        mAddress.setText(model.getAddr());
        mWashCarType.setText(model.getStx());
        mCarNumber.setText(model.getCar_txt());
        mTime.setText(model.getTime());
        mMoney.setText(model.getSpr());
        // Example: photos uploaded once leave isUploadPic true, so this reload shows "完成洗车".
        // Tapping it opens the upload screen again with isBeforePic false, and its return sets the
        // flag back to false.
        if (isUploadPic) {
            serviceOrderDetailModel.setStatus("洗车中");
            btn_Receipt.setText("完成洗车");
        }

        // The visible text is nickname, one space, then mobile number.
        SpannableString mSpan = new SpannableString(model.getNick() + " " + model.getMobile());

        ClickableSpan mSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
            }

            @Override
            public void onClick(View widget) {
                new MyAlertDialog(OrderDetailActivity_ReceiptOrder.this).builder()
                        .setTitle("提示")
                        .setMsg("立即拨打用户电话?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only an existing CALL_PHONE grant is checked; without it the
                                // user gets a toast, and no permission is requested here.
                                String[] perms = {Manifest.permission.CALL_PHONE};
                                if (EasyPermissions.hasPermissions(OrderDetailActivity_ReceiptOrder.this, perms)) {
                                    // The number is read when the user confirms, from the most
                                    // recently loaded model.
                                    Uri uri = Uri.parse("tel:" + serviceOrderDetailModel.getMobile());
                                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showShort("使用本功能需要开启拨打电话权限，可在设置-应用中打开");
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        };
        // The clickable span runs from the end of the nickname to the end of the text. With
        // nickname "Li" and text "Li 123", it covers indices 2 to 6, that is " 123", space
        // included.
        mSpan.setSpan(mSpan2, model.getNick().length(), mSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText replaces whatever mName already shows.
        mName.setText(mSpan);
        // Without a link movement method the ClickableSpan never receives taps.
        mName.setMovementMethod(LinkMovementMethod.getInstance());

        LatLng ll = new LatLng(model.getLat(), model.getLng());

        // Centres the camera on the customer's coordinates at zoom level 20.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 20));

        // Each call replaces the marker added earlier.
        etupLocationStyle(ll);
    }

    /**
     * 自定义用户位置拣点
     */
    private void etupLocationStyle(LatLng latLng) {
        // Builds a marker titled "用户位置" at the given point, with the purple_pin drawable decoded
        // on every call.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.title("用户位置");
        markerOption.visible(true);
        BitmapDescriptor bitmapDescriptor =
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.purple_pin));
        markerOption.icon(bitmapDescriptor);
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = aMap.addMarker(markerOption);
    }

    @Override
    public void showResult(String rsp_code, String pRows, String pUrl_path) {
        // Responses with any code other than "200", and paths not handled below, change nothing.
        if (rsp_code.equals("200")) {
            if (pUrl_path.equals("order/c1_range_details")) {
                // An empty body keeps the views as they were.
                if (!Common.empty(pRows)) {
                    serviceOrderDetailModel = JSON.parseObject(pRows, ServiceOrderDetailModel.class);
                    // On the first load a "status" extra overrides the status from the server, and
                    // that status decides what the button does.
                    if (!Common.empty(getIntent().getStringExtra("status"))) {
                        serviceOrderDetailModel.setStatus(getIntent().getStringExtra("status"));
                        getIntent().removeExtra("status");
                    }
                    initData(serviceOrderDetailModel);
                }
            } else if (pUrl_path.equals("order/c1_range_receipt")) {
                // Acceptance succeeded. Both buttons finish this activity: confirm first opens
                // CustomerOrderActivity, and cancel first sets RESULT_OK.
                new MyAlertDialog(this).builder()
                        .setTitle("提示")
                        .setMsg("接单成功，可到 我的-车美工中心-我的订单 查看")
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Common.openActivity(OrderDetailActivity_ReceiptOrder.this, CustomerOrderActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                                finish();
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();


            }
        }
    }


    @OnClick(R.id.btn_Receipt)
    public void onViewClicked() {
        // Status strings are compared literally. They come from the server, the one-time "status"
        // extra or the isUploadPic override.
        if (serviceOrderDetailModel.getStatus().equals("待洗车")) {//接单操作
            // The current position comes from appConfigPB, and acceptance is refused while either
            // coordinate is empty.
            if (Common.empty(appConfigPB.getLat()) || Common.empty(appConfigPB.getLng())) {
                ToastUtil.showShort("请先开启定位权限");
                return;
            }
            PositionModel positionModel = new PositionModel();
            positionModel.setLat(appConfigPB.getLat());
            positionModel.setLng(appConfigPB.getLng());
            // The position travels as a JSON string inside the request, next to the key set in
            // initBundleData.
            network_receiptOrder.setPosition(JSON.toJSONString(positionModel));
            mHttpsPresenter.request(network_receiptOrder, "order/c1_range_receipt");
        } else if (serviceOrderDetailModel.getStatus().equals("洗车中")) {//上传干湿图
            Bundle b = new Bundle();
            b.putString("orderKey", network_receiptOrder.getKey());
            b.putDouble("lat", serviceOrderDetailModel.getLat());
            b.putDouble("lng", serviceOrderDetailModel.getLng());
            // The first upload asks for "before" photos (isUploadPic false gives true); the next
            // one asks for the other set.
            b.putBoolean("isBeforePic", !isUploadPic);
            // Request code 2 is the one onActivityResult waits for.
            Common.openActivity(this, UploadPicActivity_One.class, b, 2, R.anim.push_right_in, R.anim.push_left_out);
        } else if (serviceOrderDetailModel.getStatus().equals("已完成")) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code or result are ignored. Either branch flips the flag and
        // reloads the details, so initData applies the new state.
        if (resultCode == RESULT_OK && requestCode == 2) {
            if (isUploadPic) {
                isUploadPic = false;
                mHttpsPresenter.request(network_key, "order/c1_range_details");
            } else {
                isUploadPic = true;
                mHttpsPresenter.request(network_key, "order/c1_range_details");
            }
        }
    }


}
