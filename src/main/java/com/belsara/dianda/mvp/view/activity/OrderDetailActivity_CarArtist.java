/*
 * Shows one order's details on a map screen and keeps them current while the screen is open.
 * initBundleData reads the intent extras and sends one "order/details" request through
 * HttpsPresenter. Each successful reply reaches showResult, which parses it into detailModel,
 * hands it to initData and schedules another request 15 seconds later. initData fills the text
 * views, makes the customer's mobile number tappable to place a call, converts the GPS track,
 * redraws the polyline and places markers, using isAddMarker, positionNum and markerList so that
 * repeated refreshes do not pile up markers. The status button opens a photo upload screen with
 * request code 2, and onActivityResult flips isUploadPic and reloads the details.
 */
package com.belsara.dianda.mvp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.chuxinbuer.myalertdialog.ActionSheetDialog;
import com.chuxinbuer.myalertdialog.MyAlertDialog;
import com.belsara.dianda.R;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.WeixiushenbaoActivity;
import com.belsara.dianda.mvp.model.MyOrderModel;
import com.belsara.dianda.mvp.model.Network_Order_Detail;
import com.belsara.dianda.mvp.model.OrderDetailModel;
import com.belsara.dianda.mvp.model.PointModel;
import com.belsara.dianda.mvp.model.PositionModel_OrderDetail;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.GetJuLiUtils;
import com.belsara.dianda.utils.GlideLoadUtils;
import com.belsara.dianda.utils.ToastUtil;
import com.shehuan.niv.NiceImageView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @描述 车美工 订单详情
 */
public class OrderDetailActivity_CarArtist extends HeadActivity implements IBaseView {

    /**
     * Request code passed to ActivityCompat.requestPermissions when initPermission asks for
     * CALL_PHONE.
     */
    private static final int REQUEST_PERMISSIONS = 68;

    @BindView(R.id.mName)
    TextView mName;//车主
    @BindView(R.id.mImage)
    NiceImageView mImage;//图片头像
    @BindView(R.id.mDaoHang)
    ImageView mDaoHang;//导航
    @BindView(R.id.mStatus)
    TextView mStatus;//订单状态
    @BindView(R.id.mRemarks)
    ImageView mRemarks;//备注信息
    @BindView(R.id.mTime)
    TextView mTime;//到达时间
    @BindView(R.id.mMoney)
    TextView mMoney;//接单金额
    @BindView(R.id.mCarNumber)
    TextView mCarNumber;//车牌号码
    @BindView(R.id.mWashCarType)
    TextView mWashCarType;//洗车类型
    @BindView(R.id.mAddress)
    TextView mAddress;//接单地址
    @BindView(R.id.mapView)
    MapView mapView;//地图视图控件
    @BindView(R.id.mLayout_Score)
    LinearLayout mLayout_Score;//评分订单布局
    @BindView(R.id.mLayout_OrderNum)
    LinearLayout mLayout_OrderNum;//订单数量布局
    @BindView(R.id.mOrderNum)
    TextView mOrderNum;//订单数量
    @BindView(R.id.mScore)
    TextView mScore;//订单评分
    @BindView(R.id.mRatingBar)
    RatingBar mRatingBar;//订单评分星星

    /**
     * Taken from mapView in init. The polyline and every marker are added through it, and
     * addMarkersToMap does nothing while it is null.
     */
    private AMap aMap;//地图对象
    private boolean isCustomerOrder = false;//是否客户订单
    private HttpsPresenter mHttpsPresenter;
    private MyOrderModel orderModel = new MyOrderModel();//我的订单数据实体
    /**
     * The current track line. initData removes it before drawing a new one, so at most one track
     * is on the map.
     */
    private Polyline polyline;//标点实体,用来把标点连线
    /**
     * Every marker added by addMarkersToMap, in the order added. zoomToSpan drops the last entry
     * when it replaces the latest-position marker.
     */
    private List<Marker> markerList = new ArrayList<>();

    /**
     * Size of the filtered track list when the latest-position marker was last placed. zoomToSpan
     * moves that marker only when a refresh yields more points than this.
     */
    private int positionNum = 0;
    /**
     * When true, back opens MainActivity with index 2 instead of taking the normal back path.
     */
    private boolean isBackHomePage = false;
    /**
     * Set after the second photo upload so that a normal back press returns RESULT_OK to the
     * caller.
     */
    private boolean isNotifyOrderList = false;


    /**
     * The single request body reused for the initial load, the 15-second polling and the reloads
     * after uploads.
     */
    private Network_Order_Detail network_order_detail = new Network_Order_Detail();
    /**
     * Latest parsed details. The click handlers and onActivityResult read status, key, coordinates
     * and remarks from it.
     */
    private OrderDetailModel detailModel = new OrderDetailModel();

    /**
     * True once the first markers have been placed and the camera centred, so later polls only
     * update the track.
     */
    private boolean isAddMarker = false;
    /**
     * True once the first photo exists, either because image1 is non-empty or because an upload
     * returned. It picks the status button label and the isBeforePic extra.
     */
    private boolean isUploadPic = false;
    /**
     * True after the first latest-position marker is placed. From then on, zoomToSpan removes the
     * old one before adding a new one.
     */
    private boolean isAddArtistMarker = false;
    /**
     * Holds the pending 15-second refresh. onDestroy clears it.
     */
    private Handler refreshHandler = new Handler();

    /**
     * Precondition: latLngs is non-empty, which initData guarantees by calling this only when
     * points exist. getLatLngBounds removes points from latLngs in place, so the size checked
     * below is the filtered size.
     */
    private void zoomToSpan(List<LatLng> latLngs) {
        // 取最新的轨迹点
        LatLng myPosition = latLngs.get(latLngs.size() - 1);
        // 在基准点周围按地图范围创建LatLngBounds
        LatLngBounds bounds = getLatLngBounds(myPosition, latLngs);
        //根据视野调整缩放级别
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

        // Example: the first call with 3 filtered points sets positionNum to 3 and adds a marker.
        // A poll with 3 points changes nothing. A poll with 5 points replaces the marker with one
        // at the fifth point.
        if (positionNum < latLngs.size()) {
            positionNum = latLngs.size();
            //这个数移除一个点,保留最新的点
            int num = markerList.size();
            if (isAddArtistMarker) {
                // Drops the last bookkeeping entry and the last on-screen marker, both taken to be
                // the previous latest-position marker.
                markerList.remove(num - 1);
                clearMarkers();
            }
            isAddArtistMarker = true;
            PointModel pointModel = new PointModel("\u8f66\u7f8e\u5de5\u4f4d\u7f6e");
            addMarkersToMap(latLngs.get(latLngs.size() - 1), pointModel);
        }
    }

    /**
     * 清除地图上最后添加的点
     */
    private void clearMarkers() {
        // Removes whichever marker comes last in the list the map returns for markers on screen.
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        int num = mapScreenMarkers.size();
        if (num > 0) {
            Marker marker = mapScreenMarkers.get(num - 1);
            marker.remove();
            mapView.invalidate();
        }
    }

    /**
     * 根据中心点和自定义内容获取LatLngBounds
     *
     * @param centerpoint
     * @param pointList
     * @return
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint, List<LatLng> pointList) {
        // Mutates pointList. It removes every point closer than Constant.MIN_DISTANCE to the
        // lng/lat stored in AppConfigManager, and Double.parseDouble throws if those stored values
        // are not numeric.
        int num = pointList.size();
        // Walks backward so that a removal does not shift the indices still to be visited.
        for (int i = num - 1; i >= 0; i--) {
            double distance = GetJuLiUtils.getDistance(Double.parseDouble(AppConfigManager.getInitedAppConfig().getLng()), Double.parseDouble(AppConfigManager.getInitedAppConfig().getLat())
                    , pointList.get(i).longitude, pointList.get(i).latitude);
            if (distance < Constant.MIN_DISTANCE) {
                pointList.remove(i);
            }
        }
        LatLngBounds.Builder b = LatLngBounds.builder();
        // Each kept point and its mirror image through the centre are both included, so the bounds
        // are symmetric about centerpoint.
        if (centerpoint != null) {
            b.include(centerpoint);
            for (int i = 0; i < pointList.size(); i++) {
                LatLng p1;
                LatLng p = pointList.get(i);
                // Example: with centre (30, 120) and point (30.01, 120.02), the mirror is (29.99,
                // 119.98), and the bounds become 29.99–30.01 by 119.98–120.02.
                p1 = new LatLng(centerpoint.latitude * 2 - p.latitude, centerpoint.longitude * 2 - p.longitude);

                b.include(p);
                b.include(p1);
            }
        }
        return b.build();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init() {
        // Runs before mapView.onCreate, which onCreate posts 50 ms later. aMap is fetched only
        // once.
        mHttpsPresenter = new HttpsPresenter(this, this);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map gets its onCreate 50 ms after the activity, through the main thread's queue.
        // savedInstanceState is captured so the saved map state still reaches it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延迟创建地图
                mapView.onCreate(savedInstanceState);
            }
        }, 50);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        if (mapView != null) mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        if (mapView != null) mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        if (mapView != null) mapView.onDestroy();
        // Cancels the pending 15-second refresh so that no request or view update runs after
        // destruction.
        refreshHandler.removeCallbacksAndMessages(null);


    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.order_detail);
        mHttpsPresenter = new HttpsPresenter(this, this);

        // Both flags default to false when the extra is absent.
        isBackHomePage = getIntent().getBooleanExtra("isBackHomePage", false);
        isCustomerOrder = getIntent().getBooleanExtra("isCustomerOrder", false);
        // When an "item" extra is present it becomes orderModel, and order_no is not filled from
        // "orderKey". The request below is sent in either case.
        if (!Common.empty(getIntent().getSerializableExtra("item")))
            orderModel = (MyOrderModel) getIntent().getSerializableExtra("item");
        else {
            network_order_detail.order_no = getIntent().getStringExtra("orderKey");
        }

        mHttpsPresenter.request(network_order_detail, "order/details");
    }

    private void initData(OrderDetailModel orderDetailModel) {
        detailModel = orderDetailModel;
        // The remarks icon shows only when remarks exist, and tapping it opens them in a dialog in
        // onViewClicked.
        if (Common.empty(detailModel.getRemarks())) {
            mRemarks.setVisibility(View.GONE);
        } else {
            mRemarks.setVisibility(View.VISIBLE);
        }
        JSONObject orderObject = null;
        // The check is on getCmg(), but the name, mobile and photo are read from getUser() parsed
        // as JSON.
        if (!Common.empty(detailModel.getCmg())) {
            JSONObject jsonObject = JSON.parseObject(detailModel.getUser());
            SpannableString clickString2;
            // With a mobile number the text is the nick, a space, then the number. Without one it
            // is just the nick.
            if (jsonObject.containsKey("usermobile"))
                clickString2 = new SpannableString(jsonObject.getString("nick") + " " + jsonObject.getString("usermobile"));//这里是需要添加点击事件的重点文字
            else
                clickString2 = new SpannableString(jsonObject.getString("nick"));//这里是需要添加点击事件的重点文字
            // A tap asks for confirmation. The call path is taken only if EasyPermissions already
            // reports CALL_PHONE as granted; otherwise a toast is shown.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    MyAlertDialog eAlertDialog_call = new MyAlertDialog(OrderDetailActivity_CarArtist.this).builder();
                    eAlertDialog_call.setTitle("\u63d0\u793a");
                    eAlertDialog_call.setMsg("\u7acb\u5373\u62e8\u6253\u7528\u6237\u7535\u8bdd?");
                    eAlertDialog_call.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (EasyPermissions.hasPermissions(OrderDetailActivity_CarArtist.this, Manifest.permission.CALL_PHONE)) {//有权限
                                Uri uri = Uri.parse("tel:" + jsonObject.getString("usermobile"));
                                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                initPermission(intent);
                            } else {
                                ToastUtil.showShort("\u4f7f\u7528\u672c\u529f\u80fd\u9700\u8981\u5f00\u542f\u62e8\u6253\u7535\u8bdd\u6743\u9650\uff0c\u53ef\u5728\u8bbe\u7f6e-\u5e94\u7528\u4e2d\u6253\u5f00");
                            }
                        }
                    });
                    eAlertDialog_call.setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    eAlertDialog_call.show();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);//设置一下点击之后的颜色
                    ds.setColor(Color.BLUE);
                }
            };
            // The span runs from the end of the nick to the end of the text. With nick "AB" and a
            // number, it covers index 2 onward, so only the space and the digits are clickable.
            // With no number the span is empty.
            clickString2.setSpan(clickableSpan, jsonObject.getString("nick").length(), clickString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//这里是需要添加点击事件的重点文字

            //必须清空原来的文字
            mName.setText("");
            mName.append(clickString2);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            mName.setMovementMethod(LinkMovementMethod.getInstance());
            // The avatar loads only when the JSON has a photo and GlideLoadUtils accepts the
            // context.
            if (jsonObject.containsKey("photo") && GlideLoadUtils.isValidContextForGlide(mContext))
                GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(jsonObject.getString("photo")), mImage);//头像图片
        }
        // Only ever raises the flag; onActivityResult is where it is lowered.
        if (!Common.empty(detailModel.getImage1())) {
            isUploadPic = true;
        }
        // Only for this status value is the button enabled, with a label chosen by isUploadPic.
        // Any other status shows the raw text and disables the button.
        if (detailModel.getStatus().equals("\u6d17\u8f66\u4e2d")) {
            if (!isUploadPic) {//未上传完成前全貌
                mStatus.setText("\u4e0a\u4f20\u6d17\u8f66\u524d\u56fe\u7247");
            } else {
                mStatus.setText("\u5b8c\u6210\u6d17\u8f66");
            }
            mStatus.setEnabled(true);
        } else {
            mStatus.setText(detailModel.getStatus());//状态
            mStatus.setEnabled(false);
        }
        mAddress.setText(detailModel.getAddr());//接单地址
        mWashCarType.setText(detailModel.getStx());//洗车类型

        mCarNumber.setText(detailModel.getCar_txt());//车牌号码

        mTime.setText(detailModel.getTime());//到达时间 setTime
        mMoney.setText(detailModel.getSpr());//接单金额 setMoney
        // 车美工轨迹点,由GPS坐标转换为高德坐标
        List<LatLng> latLngs = new ArrayList<>();
        // psn is a JSON array of positions. Each one is converted from GPS to map coordinates with
        // a fresh converter, keeping the array order.
        if (!Common.empty(detailModel.getPsn())) {
            List<PositionModel_OrderDetail> list = JSON.parseArray(detailModel.getPsn(), PositionModel_OrderDetail.class);
            int num = list.size();
            for (int i = 0; i < num; i++) {
                CoordinateConverter converter = new CoordinateConverter(OrderDetailActivity_CarArtist.this);
                converter.from(CoordinateConverter.CoordType.GPS);
                // sourceLatLng待转换坐标
                converter.coord(new LatLng(list.get(i).getLat(), list.get(i).getLng()));
                LatLng desLatLng = converter.convert();
                latLngs.add(desLatLng);
            }
        }

        //画轨迹线
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        polyline = aMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(10).color(Color.argb(255, 118, 197, 250)));
        if (latLngs.size() > 0) {
            //有轨迹点时,判断有没有添加接单位置和车辆位置
            if (!isAddMarker) {
                isAddMarker = true;
                if (markerList.size() == 0) {
                    PointModel pointModel2 = new PointModel("\u63a5\u5355\u4f4d\u7f6e");
                    addMarkersToMap(latLngs.get(0), pointModel2);

                    PointModel pointModel1 = new PointModel("\u8f66\u8f86\u4f4d\u7f6e");
                    addMarkersToMap(new LatLng(detailModel.getLat(), detailModel.getLng()), pointModel1);
                }
                //设置中心点
                LatLng latLng = new LatLng(detailModel.getLat(), detailModel.getLng());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
            }

            // Runs on every refresh that has points. On the first pass its bounds replace the
            // zoom-20 view set just above.
            zoomToSpan(latLngs);//位置更新
        } else {
            // With no track, only the vehicle marker is added and the camera centres on it.
            if (!isAddMarker) {
                isAddMarker = true;
                PointModel pointModel1 = new PointModel("\u8f66\u8f86\u4f4d\u7f6e");
                addMarkersToMap(new LatLng(detailModel.getLat(), detailModel.getLng()), pointModel1);
                if (orderObject != null && orderObject.containsKey("lat") && orderObject.containsKey("lng")) {
                    PointModel pointModel2 = new PointModel("\u63a5\u5355\u4f4d\u7f6e");
                    addMarkersToMap(new LatLng(orderObject.getDoubleValue("lat"), orderObject.getDoubleValue("lng")), pointModel2);
                }
                LatLng latLng = new LatLng(detailModel.getLat(), detailModel.getLng());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));

            }
        }

    }

    /**
     * If permission is missing, it is requested and the intent is not started, so the user has to
     * tap again once it is granted.
     */
    public void initPermission(Intent intent) {
        //进行权限请求
        String[] permissions = {
                Manifest.permission.CALL_PHONE};
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限,申请权限
            Log.d("---\u7533\u8bf7\u6743\u9650---", "\u5f3a\u5236\u7533\u8bf7");
            ActivityCompat.requestPermissions(this, permissions,
                    REQUEST_PERMISSIONS); // 自定义常量 触发条件
        } else {//有
            startActivity(intent);
        }
    }

    /**
     * 添加信息图层
     *
     * @param latlng
     * @param model
     */
    public void addMarkersToMap(LatLng latlng, PointModel model) {
        // The pin image depends on which of the three marker titles is given. Any other title
        // keeps the layout's default image.
        if (aMap != null) {
            View view = View.inflate(OrderDetailActivity_CarArtist.this, R.layout.view_marker, null);
            TextView textView = view.findViewById(R.id.tvQuality);
            ImageView imageView = view.findViewById(R.id.ivQuality);

            if (model.getTitle().equals("\u8f66\u7f8e\u5de5\u4f4d\u7f6e")) {
                imageView.setImageResource(R.drawable.pin_ing);
            } else if (model.getTitle().equals("\u8f66\u8f86\u4f4d\u7f6e")) {
                imageView.setImageResource(R.drawable.pin_end);
            } else if (model.getTitle().equals("\u63a5\u5355\u4f4d\u7f6e")) {
                imageView.setImageResource(R.drawable.pin_start);
            }

            textView.setText(model.getTitle());
            // The marker's look is fixed at creation time, because the inflated view is rendered
            // once into a bitmap.
            Bitmap bitmap = convertViewToBitmap(view);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latlng)
                    .draggable(true)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(bitmap));
            Marker marker = aMap.addMarker(markerOptions);
            markerList.add(marker);
        }
    }

    /**
     * 将xml布局的view转化为bitmap
     *
     * @param view
     * @return
     */
    public Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size. It is then laid out at the origin
        // so the drawing cache has that size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();//从这个view拿到bitmap

    }


    /**
     * 网络请求返回的结果是String
     *
     * @param pCode
     * @param pRows
     * @param url
     */
    @Override
    public void showResult(String pCode, String pRows, String url) {
        // Replies with any other code are ignored. Polling then stops, because the next refresh is
        // scheduled only on success.
        if (pCode.equals("200")) {

            if (url.equals("order/details")) {
                // An empty body leaves the screen unchanged, but the next refresh is still
                // scheduled.
                if (!Common.empty(pRows)) {
                    detailModel = JSON.parseObject(pRows, OrderDetailModel.class);
                    initData(detailModel);
                }

                // Every successful details reply posts one more request. This includes replies to
                // the reloads sent from onActivityResult, and each of those starts its own
                // 15-second chain.
                refreshHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 15秒后刷新订单详情
                        mHttpsPresenter.request(network_order_detail, "order/details", false);
                    }
                }, 15000);

            } else if (url.equals("index/user/cancel_order")) {
                ToastUtil.showShort("\u53d6\u6d88\u8ba2\u5355\u6210\u529f");
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick({R.id.mStatus, R.id.mDaoHang, R.id.mRemarks})
    public void onViewClicked(View view) {
        Bundle b = null;
        switch (view.getId()) {
            case R.id.mStatus:
                // Opens the upload screen with request code 2, which onActivityResult matches.
                // isBeforePic is true while the first photo is still missing. Other statuses do
                // nothing.
                if (detailModel.getStatus().equals("\u6d17\u8f66\u4e2d")) {
                    b = new Bundle();
                    b.putString("orderKey", detailModel.getKey());
                    b.putDouble("lat", detailModel.getLat());
                    b.putDouble("lng", detailModel.getLng());
                    b.putBoolean("isBeforePic", !isUploadPic);
                    Common.openActivity(this, UploadPicActivity_One.class, b,2, R.anim.push_right_in, R.anim.push_left_out);
                } else if (detailModel.getStatus().equals("\u5df2\u5b8c\u6210")) {
                    //已完成的订单不做处理
                }
                break;
            case R.id.mDaoHang:
                // Only installed navigation apps get an entry. If neither package is present, the
                // sheet is shown with no items.
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(OrderDetailActivity_CarArtist.this).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                actionSheetDialog.setTitle("\u9009\u62e9\u5730\u56fe");

                if (isInstallByread(OrderDetailActivity_CarArtist.this, "com.baidu.BaiduMap")) {//如果判断百度地图存在，才显示
                    actionSheetDialog.addSheetItem("\u767e\u5ea6\u5730\u56fe", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    try {
                                        // The destination is converted with GCJ02ToBD09 before it
                                        // goes into the deep link. A URISyntaxException is printed
                                        // and nothing is launched.
                                        double lat = GCJ02ToBD09(new LatLng(detailModel.getLat(), detailModel.getLng())).latitude;
                                        //经度
                                        double lng = GCJ02ToBD09(new LatLng(detailModel.getLat(), detailModel.getLng())).longitude;
                                        Intent intent = Intent.getIntent("intent://map/direction?" + "destination=latlng:"+ lat + "," + lng + "|name:\u6211\u7684\u76ee\u7684\u5730" + "&mode=riding&&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        startActivity(intent); //启动调用
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                if (isInstallByread(OrderDetailActivity_CarArtist.this, "com.autonavi.minimap")) {//如果判断高德地图存在，才显示
                    actionSheetDialog.addSheetItem("\u9ad8\u5fb7\u5730\u56fe", ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    try {
                                        // Passes the order's coordinates unconverted, with the
                                        // shown address encoded as the destination name. Any
                                        // exception is swallowed.
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("amapuri://route/plan/?did=BGVIS2&dlat=" + detailModel.getLat() + "&dlon=" + detailModel.getLng() + "&dname=" + Uri.encode(mAddress.getText().toString()) + "&dev=0&t=3"));
                                        intent.setPackage("com.autonavi.minimap");
                                        startActivity(intent);

                                    } catch (Exception e) {

                                    }
                                }
                            });
                }

                actionSheetDialog.show();
                break;

            case R.id.mRemarks:
                // Shows the remarks from the latest details. The positive button only closes the
                // dialog.
                MyAlertDialog eAlertDialog = new MyAlertDialog(OrderDetailActivity_CarArtist.this).builder();
                eAlertDialog.setTitle("\u5907\u6ce8\u4fe1\u606f");
                eAlertDialog.setMsg(detailModel.getRemarks());
                eAlertDialog.setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                eAlertDialog.show();
                break;
        }
    }

    // 高德转百度
    public LatLng GCJ02ToBD09(LatLng latLng) {
        // Treats (lng, lat) as a point (x, y) and converts it to a radius and an angle. It adds
        // small corrections computed from the coordinates multiplied by x_pi, converts back, and
        // adds fixed offsets of 0.006 to latitude and 0.0065 to longitude.
        double x_pi = 52.35987755982988;
        double x = latLng.longitude, y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lat = z * Math.sin(theta) + 0.006;
        double bd_lng = z * Math.cos(theta) + 0.0065;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 检测某应用是否安装
     *
     * @param context
     * @return true 已安裝
     */
    private Boolean isInstallByread(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // Returns true exactly when getPackageInfo finds the package. NameNotFoundException
            // leaves packageInfo null, which gives false.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // In this branch super.onBackPressed is not called. The result flag is only set on the
        // other path.
        if (isBackHomePage) {

            Bundle bundle = new Bundle();
            bundle.putInt("index", 2);
            Common.openActivity(this, MainActivity.class, bundle, R.anim.push_left_in, R.anim.push_right_out);
        } else {
            if (isNotifyOrderList)
                setResult(RESULT_OK);
            super.onBackPressed();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Only RESULT_OK with request code 2 is handled. Here isUploadPic tells which photo came
        // back: true means the second one, false means the first.
        if(resultCode==RESULT_OK)
        {switch (requestCode)
        {case 2:
            if(isUploadPic){//如果上传完成洗车后照片,并且照片返回的结果是ok了
                isNotifyOrderList = true;
                isUploadPic = false;
                mHttpsPresenter.request(network_order_detail, "order/details");
                new AlertDialog.Builder(this)
                        .setTitle("\u6e29\u99a8\u63d0\u793a")
                        .setMessage("\u60a8\u5728\u6d17\u8f66\u4e2d\u662f\u5426\u53d1\u73b0\u5f02\u5e38,\u662f\u5426\u9700\u8981\u63d0\u4ea4\u7ef4\u4fee\u7533\u62a5?")
                        .setNegativeButton("\u4e0d\u9700\u8981",null)
                        .setPositiveButton("\u63d0\u4ea4\u7ef4\u4fee\u7533\u62a5", (dialogInterface, i) -> {
                            //跳转维修界面
                            Intent intent = new Intent(OrderDetailActivity_CarArtist.this,
                                    WeixiushenbaoActivity.class);//申报维修
                            // The repair screen receives getOid() under "orderKey", not the
                            // getKey() value used for uploads.
                            intent.putExtra("orderKey", detailModel.getOid());
                            startActivity(intent);
                        })
                        .show();



            }else{//上传完成洗车前照片,需要重新请求详情,刷新状态
                // First photo done. Setting the flag and reloading makes initData show the second
                // label. Example: empty image1 shows the first label, an upload flips it to the
                // second, and the next upload reaches the branch above.
                isUploadPic = true;//上传完成洗车前照片
                mHttpsPresenter.request(network_order_detail, "order/details");

            }
            break; }

        }
    }
}
