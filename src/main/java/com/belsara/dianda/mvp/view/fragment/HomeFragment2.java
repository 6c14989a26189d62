/*
 * Home screen that centres an AMap map on the user's position and treats the fixed pin in the
 * middle of the screen as the chosen service spot. Each time the camera stops, lat/lng are
 * updated, a nearby POI search fills the address and region, nearby artists are redrawn as
 * markers, and then either the last order or the service list for the chosen car is requested. All
 * network calls go through mHttpsPresenter, and their answers return in showResult, which branches
 * on the API path. The shared network_createOrder collects the service id, artist, remark, car and
 * location from several paths before service/create sends it. onCreateView must obtain aMap before
 * initLocation runs, and initView must create the presenter before any request is made.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.ServiceListAdapter;
import com.belsara.dianda.base.BaseFragment;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.dialog.RedBugDialog;
import com.belsara.dianda.fresco.FrescoUtil;
import com.belsara.dianda.mvp.model.CurrentOrderModel;
import com.belsara.dianda.mvp.model.LbsModel;
import com.belsara.dianda.mvp.model.MyCarArtistModel;
import com.belsara.dianda.mvp.model.MyCarModel;
import com.belsara.dianda.mvp.model.NearByCarArtistModel;
import com.belsara.dianda.mvp.model.Network_CreateOrder;
import com.belsara.dianda.mvp.model.Network_GetServicePrice;
import com.belsara.dianda.mvp.model.Network_Home;
import com.belsara.dianda.mvp.model.Network_Key;
import com.belsara.dianda.mvp.model.Network_NearbyCarArtist;
import com.belsara.dianda.mvp.model.Network_QueryService;
import com.belsara.dianda.mvp.model.Network_Token;
import com.belsara.dianda.mvp.model.RedBugModel;
import com.belsara.dianda.mvp.model.ServiceListModel_Home;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.activity.AddRemarkActivity;
import com.belsara.dianda.mvp.view.activity.ChooseCarArtistActivity;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.activity.PayActivity;
import com.belsara.dianda.mvp.view.activity.SystemMessageActivity;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.mvp.view.map.activity.SetMerchantLocationActivity;
import com.belsara.dianda.mvp.view.map.bean.LocationBean;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.utils.GDLocationUtil;
import com.belsara.dianda.utils.LogUtils;
import com.belsara.dianda.utils.ToastUtil;
import com.belsara.dianda.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements IBaseView {


    /**
     * Gives BaseFragment the layout id; onCreateView below still inflates fragment_home2 itself
     * with View.inflate.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home2;
    }

    /**
     * The argument bundle is empty, so all state comes later from the notify* methods and from
     * network responses.
     */
    public static HomeFragment2 newInstance() {
        Bundle args = new Bundle();
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in initView and used by every request helper; only onHiddenChanged,
     * requestRedenvelopes and onDestroy check it for null first.
     */
    private HttpsPresenter mHttpsPresenter;
    @BindView(R.id.commonui_actionbar_right_image)
    ImageView mRightImage;
    @BindView(R.id.commonui_actionbar_title)
    TextView mTitle;
    /**
     * Kept as strings because they are copied straight into request objects and into the
     * hand-built position JSON; they stay empty until the first camera stop or a notifyLocation
     * call.
     */
    private String lng = "";
    private String lat = "";
    /**
     * Stays false until the first delayed order/lbs poll fires; showResult uses it to choose
     * between posting the first Runnable and rescheduling through mHandler.
     */
    private boolean isStartTimer = false;
    /**
     * Mirrors onHiddenChanged; while true, an order/lbs response does not schedule the next poll.
     */
    private boolean isHidePage = false;
    /**
     * Set by the lbs/home response and read when order/lbs comes back empty, to decide whether the
     * history card reappears.
     */
    private boolean isHaveHistoryOrder = false;
    /**
     * Replaced by each non-empty order/lbs response; its order key is passed on when the order
     * card is tapped.
     */
    private CurrentOrderModel currentOrderModel = new CurrentOrderModel();
    private String city;
    private String province;
    /**
     * district starts empty but city and province start null, so a region built before any
     * location is known reads "null,null," through Java string concatenation.
     */
    private String district = "";

    /**
     * Once set to true it is never reset in this file, so the red packet dialog is shown at most
     * once in this fragment's lifetime.
     */
    private boolean isShowRedBug = false;
    /**
     * Replaced by each non-empty lbs/redpacket response; only the first entry's key and money are
     * used.
     */
    private List<RedBugModel> redBugModelList = new ArrayList<>();
    /**
     * Holds the last artist passed to notifyCarArtist; it is handed back to
     * ChooseCarArtistActivity as "item" when that screen opens again.
     */
    private MyCarArtistModel selectModel = new MyCarArtistModel();


    /**
     * Its car id is cleared in notifyCarInfo when the car is removed; no other line here changes
     * it.
     */
    private Network_GetServicePrice network_getServicePrice = new Network_GetServicePrice();


    /**
     * Repeat path of the order polling: any message, whatever its what, sends one order/lbs
     * request, and the response in showResult decides whether message 0 is posted again.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            isStartTimer = true;
            mHttpsPresenter.request(new Network_Token(), "order/lbs",false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = View.inflate(mActivity, R.layout.fragment_home2, null);
        ButterKnife.bind(this, view);
        // MapView needs the saved state forwarded in onCreate before getMap is used; the lifecycle
        // overrides at the end of the class forward resume, pause, save and destroy in the same
        // way.
        mMapView.onCreate(savedInstanceState);

        // aMap must be non-null here because initLocation and startLocation call it without a
        // check.
        if (aMap == null) {
            if (mMapView != null) {
                aMap = mMapView.getMap();
            }
        }

        // initLocation has to register the camera and load listeners first; the location fix from
        // startLocation then moves the camera, which ends in the camera-stop listener and starts
        // the POI and nearby requests.
        initLocation();
        startLocation();
        return view;
    }


    /**
     * Sends the current map centre; the lbs/nearby branch of showResult replaces all artist
     * markers with the result.
     */
    private void getNearbyCarArtist(){
        Network_NearbyCarArtist network_home = new Network_NearbyCarArtist();
        network_home.setLat(lat);
        network_home.setLng(lng);
        mHttpsPresenter.request(network_home, "lbs/nearby",false);
    }

    /**
     * The region is "province,city,district"; for example province P, city C and district D give
     * "P,C,D". The answer is handled in the lbs/home branch of showResult.
     */
    private void getHistoryOrder(){
        Network_Home network_home = new Network_Home();
        network_home.setRegion(province+","+city+","+district);
        mHttpsPresenter.request(network_home, "lbs/home",false);
    }

    /**
     * Uses the two-argument request form, unlike the nearby and home calls, which pass false; the
     * answer fills the service list in the lbs/service branch.
     */
    private void getServiceList() {
        Network_QueryService network_queryService = new Network_QueryService();
        network_queryService.setRegion(province+","+city+","+district);
        network_queryService.setCar_id(car_Id);
        mHttpsPresenter.request(network_queryService, "lbs/service");

    }

    /**
     * Long-lived request object: sid, cid and remarks are set elsewhere (service tap, lbs/home,
     * notifyCarArtist, notifyRemark) and kept between commits, while commitOrder overwrites only
     * the car, region, position and address fields.
     */
    private Network_CreateOrder network_createOrder  = new Network_CreateOrder();
    private void commitOrder() {

        network_createOrder.setCar_id(car_Id);
        network_createOrder.setRegion(province+","+city+","+district);
        // Position is JSON text built by hand; for example lat "30.1" and lng "120.2" give
        // {"lat":30.1,"lng":120.2}.
        network_createOrder.setPosition("{\"lat\":" + lat + ",\"lng\":" + lng + "}");
        // The address is whatever mLocation shows: a POI title, the street from notifyLocation, or
        // the address from the location fix.
        network_createOrder.setAddress(mLocation.getText().toString());
        mHttpsPresenter.request(network_createOrder, "service/create");

    }

    @BindView(R.id.mLocation)
    TextView mLocation;
    @BindView(R.id.mLayout_OftenCar)
    LinearLayout mLayout_OftenCar;
    @BindView(R.id.mLatestCar)
    TextView mLatestCar;
    @BindView(R.id.mLayout_HistoryOrder)
    RelativeLayout mLayout_HistoryOrder;
    @BindView(R.id.mImage)
    SimpleDraweeView mImage;
    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mDistance)
    TextView mDistance;
    @BindView(R.id.mLayout_Order)
    RelativeLayout mLayout_Order;
    @BindView(R.id.mLayout_Bottom1)
    LinearLayout mLayout_Bottom1;
    @BindView(R.id.mLayout_Bottom2)
    LinearLayout mLayout_Bottom2;
    @BindView(R.id.mCarInfo)
    TextView mCarInfo;
    @BindView(R.id.mCarNumber)
    TextView mCarNumber;
    @BindView(R.id.mDesc)
    TextView mDesc;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Owned by this fragment and shared with mAdapter; it is cleared and refilled in place, so the
     * adapter keeps seeing the same list.
     */
    private  List<ServiceListModel_Home> serviceListModelList = new ArrayList<>();
    private ServiceListAdapter mAdapter;
    @BindView(R.id.btn_ChooseCarArtist)
    TextView btn_ChooseCarArtist;
    /**
     * Car id from notifyCarInfo or from the lbs/home response; empty until one of them arrives.
     */
    private String car_Id = "";

    /**
     * 地图和定位
     */
    @BindView(2131296982)
    MapView mMapView;
    AMap aMap;
    private GeocodeSearch geocoderSearch;
    private RedBugDialog redBugDialog;
    private GDLocationUtil gdLocationUtil;
    /**
     * Centre pin created once the map has loaded; while it is null, startJumpAnimation only logs.
     */
    private Marker currentLocationMarker;
    MyLocationStyle myLocationStyle;
    private List<PoiItem> poiItems;// poi数据
    /**
     * Set on each camera stop; doSearchQuery does nothing while it is null.
     */
    private LatLonPoint searchLatlonPoint;// 当前请求的经纬度
    /**
     * 地图上的Marker列表
     */
    private List<Marker> markerList = new ArrayList<>();

    /**
     * Turns off the built-in controls and location layer, then registers the two listeners that
     * drive the page: a camera stop updates lat/lng, runs the POI search, bounces the pin and
     * requests nearby artists, and the map load adds the centre pin. It needs aMap to be set
     * already.
     */
    public void initLocation() {
        myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setLogoBottomMargin(-100);
        myLocationStyle.myLocationType(2);
        // A transparent stroke and fill hide the accuracy circle of the location style.
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(myLocationStyle);
        // Starts at zoom 20; the first location fix from startLocation then zooms to 16.
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(20);
        aMap.moveCamera(cameraUpdate);
        // The built-in location layer stays off, so the fixed centre pin is the only position
        // mark.
        aMap.setMyLocationEnabled(false);
        aMap.setMyLocationType(2);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Concatenating with "" keeps the full double text, for example "30.123456789",
                // whereas notifyLocation rounds to six decimals.
                lng = cameraPosition.target.longitude + "";
                lat = cameraPosition.target.latitude + "";

                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);

                // The search and the nearby request are both asynchronous, so their responses can
                // arrive in either order.
                doSearchQuery();
                startJumpAnimation();
                //获取附近车艺人
                getNearbyCarArtist();
            }

        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The argument is ignored by addMarkerInScreenCenter, which reads the centre from
                // the camera.
                addMarkerInScreenCenter(null);
            }
        });
    }

    /**
     * 在地图中心添加一个marker图标
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // The camera target is turned into screen pixels so the marker can be pinned to that spot
        // and stay there while the map pans.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);


        currentLocationMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location)));

        //设置Marker在屏幕上,不跟随地图移动
        currentLocationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        // A z-index of 1 draws the pin above markers with a lower index.
        currentLocationMarker.setZIndex(1);
    }

    /**
     * 中心点Maket上下跳动的动画
     */
    public void startJumpAnimation() {
        if (currentLocationMarker != null) {

            // The marker's current map position is turned into a screen point, lifted 80dp, and
            // turned back into a LatLng to serve as the jump target.
            LatLng latLng = currentLocationMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting moves the point up.
            point.y -= Common.dip2px(getActivity(), 80);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            // The interpolator returns 0 at input 0, 0.5 at input 0.5 and 0 again at input 1, so
            // over 500 ms the pin rises halfway toward the 80dp target and lands back where it
            // started.
            final Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // Rising half: for example, input 0.25 gives 0.5 - 2 × 0.0625 = 0.375.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // Falling half, which meets the first half at 0.5: for example, input 0.75
                        // gives 0.5 - sqrt(0.25 × 0.75) ≈ 0.067.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            // 整个移动所需要的时间
            animation.setDuration(500);
            //设置动画
            currentLocationMarker.setAnimation(animation);
            //开始动画
            currentLocationMarker.startAnimation();

        } else {
            // Reached when the camera stops before the map has loaded and the pin exists.
            LogUtils.e("ama=screenMarker is null");
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // On each fix the address text is filled and the camera moves to the fix at zoom 16; the
        // camera stop that follows may replace that text with a POI title.
        gdLocationUtil = GDLocationUtil.getInstance();
        gdLocationUtil.getCurrentLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation aMapLocation) {
                mLocation.setText(aMapLocation.getAddress());
                LatLng curLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16.0f));
            }
        });
    }


    /**
     * 描点
     */
    public void makepoint(LatLng mLatLng, NearByCarArtistModel model) {
        // 在地图上添加marker
        MarkerOptions markerOptions = new MarkerOptions();
        // One view is inflated per artist and its photo is loaded through Fresco at 66×66, then
        // BitmapDescriptorFactory.fromView turns the view into the marker icon.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.include_markerview, null);
        SimpleDraweeView mImage = (SimpleDraweeView) mView.findViewById(R.id.mImage);
        FrescoUtil.display(mImage, model.getPhoto(), 66, 66, true);

        BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory
                .fromView(mView);

        markerOptions.position(mLatLng).icon(// 设置marker图标，有系统默认的和自定义两种样式，传入资源的接口有Bitmap，view，id，path多种接口
                mBitmapDescriptor)
                .perspective(true);

        // The marker is tracked so the next lbs/nearby response can remove it.
        Marker marker = aMap.addMarker(markerOptions);
        markerList.add(marker);

    }


    /**
     * Empty keyword and type with a city limit, first page of at most 10 items, searched within
     * the bound set below around searchLatlonPoint.
     */
    protected void doSearchQuery() {
        PoiSearch.Query query = new PoiSearch.Query("", "");
        query.setCityLimit(true);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页

        if (searchLatlonPoint != null) {
            PoiSearch poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int rCode) {
                    // Any other rCode leaves the address and region as they were.
                    if (rCode == 1000) {
                        if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                            // A result is used only when its query equals the one built in this
                            // call.
                            if (poiResult.getQuery().equals(query)) {// 是否是同一条
                                poiItems = poiResult.getPois();// 取得第一页的poiitem数据
                                if (poiItems != null && poiItems.size() > 0) {
                                    // The first POI supplies both the address text and the region;
                                    // then an empty car label leads to the history request and a
                                    // filled one to the service list.
                                    mLocation.setText(poiItems.get(0).getTitle());
                                    province = poiItems.get(0).getProvinceName();
                                    city = poiItems.get(0).getCityName();
                                    district = poiItems.get(0).getAdName();
                                    if (Common.empty(mCarInfo.getText().toString())){
                                        getHistoryOrder();
                                    }else{
                                        getServiceList();
                                    }
                                } else {
                                    // Clearing the text makes both appointment buttons stop with a
                                    // toast, because they check mLocation for emptiness.
                                    mLocation.setText("");
                                    mLocation.setHint("获取位置失败，请重试获取");
                                }
                            }
                        } else {
                            mLocation.setText("");
                            mLocation.setHint("获取位置失败，请重试获取");
                        }
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            // Limits the search to 200 metres around the centre point.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 200, true));// 设置搜索区域为以lp点为圆心，其周围200米范围
            poiSearch.searchPOIAsyn();// 异步poi查询
        }
    }

    @Override
    protected void initView() {
        // Services scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ServiceListAdapter(serviceListModelList);
        mRecyclerView.setAdapter(mAdapter);
        // The host activity is cast to MainActivity, so this fragment must live inside it.
        mHttpsPresenter= new HttpsPresenter(this, (MainActivity) getActivity());
        // Startup requests: user info, the current order (whose response starts polling) and red
        // packets.
        mHttpsPresenter.request(new Network_Token(), "index/user/my", "GET", false);
        mHttpsPresenter.request(new Network_Token(), "order/lbs",false);
        mHttpsPresenter.request(new Network_Token(), "lbs/redpacket",false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: the tapped item is checked and its service id becomes the order's
                // sid, and every other item is unchecked.
                int num = serviceListModelList.size();
                for (int i=0;i<num;i++){
                    if (i==position){
                        serviceListModelList.get(i).setCheck(true);
                        network_createOrder.setSid(serviceListModelList.get(i).getService_id());
                    }else{
                        serviceListModelList.get(i).setCheck(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mLocation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the location picker with request code 3.
                Common.openActivity(getActivity(), SetMerchantLocationActivity.class, null, 3, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        mCarInfo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle b = new Bundle();
                // isSelect tells MyCarActivity to open in selection mode; request code 4.
                b.putBoolean("isSelect", true);
                Common.openActivity(getActivity(), MyCarActivity.class, b, 4, R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        mLayout_Order.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle b = new Bundle();
                // Uses the key from the last order/lbs response.
                b.putString("orderKey",currentOrderModel.getOrder_key());
                Common.openActivity(getActivity(), OrderDetailActivity_User.class, b,  R.anim.push_right_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops network work, and isHidePage stops the poll from rescheduling; showing the
        // page again refreshes the message icon from the unread count but does not restart polling
        // here.
        isHidePage = hidden;
        if(hidden){
            if (mHttpsPresenter!=null){
                mHttpsPresenter.stopConnectNetwork();
            }
        }else{
            if (AppConfigManager.getInitedAppConfig().getRead() > 0) {
                mRightImage.setImageResource(R.drawable.ic_mine_message_new);
            } else {
                mRightImage.setImageResource(R.drawable.ic_mine_message);
            }
        }
    }

    public void notifyCity(String mCity){
        mTitle.setText(mCity);
    }

    /**
     * The artist's nick becomes the button label and model.getText() becomes the order's cid.
     */
    public void notifyCarArtist(MyCarArtistModel model){
        selectModel  =model;
        btn_ChooseCarArtist.setText(model.getNick());
        network_createOrder.setCid(model.getText());
    }


    /**
     * Also called when the red packet dialog is dismissed, so closing it queries the packets
     * again.
     */
    public void requestRedenvelopes(){
        if (mHttpsPresenter!=null){
            mHttpsPresenter.request(new Network_Token(), "lbs/redpacket",false);
        }
    }

    /**
     * Stored on the shared order object and sent with the next service/create.
     */
    public void notifyRemark(String remarker){
        network_createOrder.setRemarks(remarker);
    }

    public void notifyLocation(LocationBean locationBean){
        // Returns early if either coordinate is empty.
        if (Common.empty(locationBean.getLat()) || Common.empty(locationBean.getLng()))return;
        // Rounds to six decimals: for example, 30.12345678 × 1e6 rounds to 30123457, which gives
        // 30.123457.
        locationBean.setLat(Math.round(locationBean.getLat()*1e6)/1e6);
        locationBean.setLng(Math.round(locationBean.getLng()*1e6)/1e6);
        province = locationBean.getProvince();
        city = locationBean.getCity();
        district = locationBean.getDistrict();
        // The camera is not moved here, so the next camera stop overwrites lat, lng and the
        // region.
        lat = locationBean.getLat()+"";
        lng = locationBean.getLng()+"";
        mLocation.setText(locationBean.getStreet()+locationBean.getStreetNumber());
        // Same rule as the POI search: with a car label, load services; without one, load the last
        // order.
        if (!Common.empty(mCarInfo.getText().toString())){
            getServiceList();
        }else{
            getHistoryOrder();
        }
    }

    /**
     * A non-null car sets car_Id, fills a label such as "color 5座 brand model" and hides the
     * often-used car row, and services are requested only if an address is already shown. Null
     * clears the car id on both request objects and the label, but leaves the car_Id field
     * unchanged.
     */
    public void notifyCarInfo(MyCarModel carModel){
        if (carModel!=null){
            car_Id = carModel.getCar_id();
            mCarInfo.setText(carModel.getColor() + " " + carModel.getPedestal() + "座" + " " + carModel.getBrand() + " " + carModel.getModel());
            mLayout_OftenCar.setVisibility(View.GONE);
            if (!Common.empty(mLocation.getText().toString())) {
                getServiceList();
            }
        }else{
            network_getServicePrice.setCar_id("");
            network_createOrder.setCar_id("");
            mCarInfo.setText("");

        }
    }

    @Override
    public void showResult(String pCode, String pRows, String pApi) {
        // Branches on the API path; lbs/nearby and lbs/home also require code "200", while
        // order/lbs, lbs/service and lbs/redpacket check only that rows are non-empty.
        if (pApi.equals("index/user/my")) {
            // user info response needs no handling here
        } else if (pCode.equals("200") && pApi.equals("lbs/nearby")) {
            if (!Common.empty(pRows)) {
                List<NearByCarArtistModel> list = JSON.parseArray(pRows, NearByCarArtistModel.class);
                // 地图上 重新描点
                for (Marker marker : markerList) {
                    if (marker != null) {
                        marker.remove();
                    }
                }
                markerList.clear();

                int num = list.size();
                for (int i = 0; i < num; i++) {
                    LogUtils.e(Common.domains(list.get(i).getPhoto()));
                    makepoint(new LatLng(list.get(i).getLat(), list.get(i).getLng()), list.get(i));
                }
            }
        } else if (pCode.equals("200") && pApi.equals("lbs/home")) {
            if (!Common.empty(pRows)) {
                JSONObject jsonObject = JSON.parseObject(pRows);
                // car_Id comes from the last order even before the user picks a car.
                car_Id = jsonObject.getString("car_id");
                if (jsonObject.containsKey("car_plate")){
                    if (!Common.empty(jsonObject.getString("car_plate"))){
                        isHaveHistoryOrder = true;
                        // The current-order card takes priority: the history card is shown only
                        // while the order card is hidden.
                        if (mLayout_Order.getVisibility() == View.VISIBLE) {
                            mLayout_HistoryOrder.setVisibility(View.GONE);
                        } else {
                            mLayout_HistoryOrder.setVisibility(View.VISIBLE);
                        }
                        mLayout_OftenCar.setVisibility(View.VISIBLE);
                        mLatestCar.setText(jsonObject.getString("car_plate"));
                        mCarNumber.setText(jsonObject.getString("car_plate")+"    "+jsonObject.getString("car_model"));
                        mDesc.setText(jsonObject.getString("service_name")+"    "+jsonObject.getString("price")+"元");
                        // The last order's service id is preselected as sid.
                        network_createOrder.setSid(jsonObject.getString("sid"));
                    }
                    else{
                        isHaveHistoryOrder = false;
                        mLayout_HistoryOrder.setVisibility(View.GONE);
                        mLayout_OftenCar.setVisibility(View.GONE);
                    }
                }
                else{
                    isHaveHistoryOrder = false;
                    mLayout_HistoryOrder.setVisibility(View.GONE);
                    mLayout_OftenCar.setVisibility(View.GONE);
                }

            }else{
                isHaveHistoryOrder = false;
                mLayout_HistoryOrder.setVisibility(View.GONE);
                mLayout_OftenCar.setVisibility(View.GONE);
            }


        } else if (pApi.equals("order/lbs")) {
            if (!Common.empty(pRows)) {
                mLayout_Order.setVisibility(View.VISIBLE);
                mLayout_HistoryOrder.setVisibility(View.GONE);
                currentOrderModel = JSON.parseObject(pRows, CurrentOrderModel.class);
                FrescoUtil.display(mImage, currentOrderModel.getPhoto(), true);
                mName.setText(currentOrderModel.getOrder_txt());
                if (!Common.empty(currentOrderModel.getLbs())) {
                    LbsModel lbsModel = JSON.parseObject(currentOrderModel.getLbs(), LbsModel.class);
                    // Straight-line distance in metres between the order point and the other point
                    // in the lbs data, formatted by Common.getPrice.
                    float distance = AMapUtils.calculateLineDistance(new LatLng(lbsModel.getOrder_lat(), lbsModel.getOrder_lng()), new LatLng(lbsModel.getCmg_lat(), lbsModel.getCmg_lng()));
                    mDistance.setText("距离你"+Common.getPrice(distance)+"m");
                }
                // Polling rule: the first order/lbs response with data schedules one more request
                // after 30s. After that, each response reschedules through mHandler, but only
                // while the page is visible. An empty response schedules
                // nothing, so polling ends when there is no current order.
                if (!isStartTimer) {
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            isStartTimer = true;
                            mHttpsPresenter.request(new Network_Token(), "order/lbs",false);
                        }
                    }, 30 * 1000);
                } else {
                    if (!isHidePage){
                        mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    }
                }
            } else {
                // With no current order, the history card comes back only if lbs/home reported
                // one.
                mLayout_Order.setVisibility(View.GONE);
                if (isHaveHistoryOrder){
                    mLayout_HistoryOrder.setVisibility(View.VISIBLE);
                }else{
                    mLayout_HistoryOrder.setVisibility(View.GONE);
                }
            }


        } else if (pApi.equals("lbs/service")) {
            if (!Common.empty(pRows)) {
                // Switches the bottom area from the first panel to the service panel.
                mLayout_Bottom1.setVisibility(View.GONE);
                mLayout_Bottom2.setVisibility(View.VISIBLE);

                serviceListModelList.clear();
                serviceListModelList.addAll(JSON.parseArray(pRows,ServiceListModel_Home.class));
                int num = serviceListModelList.size();
                // The loop breaks at index 0, so only the first service is checked and its id
                // becomes sid; the other items keep the check state they were parsed with.
                for (int i=0;i<num;i++){
                   if (i==0){
                       serviceListModelList.get(i).setCheck(true);
                       network_createOrder.setSid(serviceListModelList.get(i).getService_id());
                       break;
                   }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        else if (pApi.equals("service/create")) {
            if (pCode.equals("200") && !Common.empty(pRows)) {
                JSONObject jsonObject = JSON.parseObject(pRows);
                Bundle b = new Bundle();
                // Only the keys that are present are copied into the bundle for PayActivity.
                if (jsonObject.containsKey("orderid")) {
                    b.putString("orderid", jsonObject.getString("orderid"));
                }
                if (jsonObject.containsKey("service_price")) {
                    b.putString("service_price", jsonObject.getString("service_price"));
                }
                Common.openActivity(getActivity(), PayActivity.class, b, R.anim.push_right_in, R.anim.push_left_out);
            }
        }
        else if (pApi.equals("lbs/redpacket")) {
            if (!Common.empty(pRows)) {
                redBugModelList = JSON.parseArray(pRows,RedBugModel.class);
                int num = redBugModelList.size();
                // Shown only when there is at least one packet and it has not been shown before.
                if (num>0 &&!isShowRedBug){
                    isShowRedBug = true;
                    if (redBugDialog==null){
                        redBugDialog = new RedBugDialog(getActivity(),false);
                        // Attached once, when the dialog is created; dismissing the dialog
                        // requests packets again, but isShowRedBug keeps a later response from
                        // showing it again.
                        redBugDialog.setOnDismissListener(dialogInterface -> {
                            requestRedenvelopes();
                        });
                    }
                    redBugDialog.show();
                    redBugDialog.setOnOpenRedBugClick(new RedBugDialog.OnOpenRedBugClick() {
                        @Override
                        public void OnOpenRedBugClick(View view) {
                            // Opens the first packet using its key; the answer arrives in the
                            // lbs/redpacket_get branch.
                            mHttpsPresenter.request(new Network_Key(redBugModelList.get(0).getKey()), "lbs/redpacket_get");
                        }
                    });
                }
            }
        }

        else if (pApi.equals("lbs/redpacket_get")) {
            // Marks the dialog as opened, shows money only when the code is "200", and shows the
            // first packet's amount.
            redBugDialog.setOpenStatus(true);
            redBugDialog.setIsHaveMoney(pCode.equals("200"));
            if (redBugModelList.size()>0){
                redBugDialog.setMoney(redBugModelList.get(0).getMoney());
            }
        }
    }


    @OnClick({R.id.commonui_actionbar_right_container,R.id.btn_Back,R.id.btn_ChooseCarArtist,R.id.btn_Remark,
            R.id.btn_appointment,R.id.mLayout_OftenCar,R.id.btn_Appointment_AtOnce, R.id.commonui_actionbar_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commonui_actionbar_right_container:
                Common.openActivity(getActivity(), SystemMessageActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
            case R.id.btn_ChooseCarArtist:
                Bundle b = new Bundle();
                // Passes the current selection so the chooser can show it.
                b.putSerializable("item",selectModel);
                Common.openActivity(getActivity(), ChooseCarArtistActivity.class,b,1, R.anim.push_right_in, R.anim.push_left_out );
                break;
            case R.id.btn_Remark:
                Common.openActivity(getActivity(), AddRemarkActivity.class,null,2, R.anim.push_right_in, R.anim.push_left_out );
                break;
            case R.id.btn_appointment:
                // A booking needs both an address and a car label; otherwise a toast is shown and
                // nothing is sent.
                if (Common.empty(mLocation.getText().toString())) {
                    ToastUtil.showShort("请选择车辆位置");
                    return;
                }else if (Common.empty(mCarInfo.getText().toString())) {
                    ToastUtil.showShort("请选择车辆信息");
                    return;
                }

                commitOrder();

                break;
            case R.id.btn_Appointment_AtOnce:
                if (Common.empty(mLocation.getText().toString())) {
                    ToastUtil.showShort("请选择车辆位置");
                    return;
                }

                // Same fields as commitOrder, filled inline, but without the car-label check.
                network_createOrder.setCar_id(car_Id);
                network_createOrder.setRegion(province+","+city+","+district);
                network_createOrder.setPosition("{\"lat\":" + lat + ",\"lng\":" + lng + "}");
                network_createOrder.setAddress(mLocation.getText().toString());
                mHttpsPresenter.request(network_createOrder, "service/create");

                break;
            case R.id.btn_Back:
                // Returns to the first panel and clears the car label, so later POI results load
                // the last order instead of services.
                mLayout_Bottom1.setVisibility(View.VISIBLE);
                mLayout_Bottom2.setVisibility(View.GONE);
                mCarInfo.setText("");
                getHistoryOrder();
                break;
            case R.id.commonui_actionbar_title:
                ((MainActivity)getActivity()).startLocation();
                break;
            case R.id.mLayout_OftenCar:
                mLatestCar.setText(mLatestCar.getText().toString());
                // Copies the plate into the car label, so later location updates request services
                // for it.
                mCarInfo.setText(mLatestCar.getText().toString());
                mLayout_OftenCar.setVisibility(View.GONE);
                if (Common.empty(mLocation.getText().toString())) {
                    ToastUtil.showShort("请选择车辆位置");
                    return;
                }else{
                    getServiceList();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to it; the three overrides that follow do
        // the same for pause, save and destroy.
        if (mMapView!=null){
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView!=null){
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView!=null){
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes both the first polling Runnable and any pending message, so no poll
        // fires after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mHttpsPresenter!=null){
            mHttpsPresenter.stopConnectNetwork();
        }
        if (mMapView!=null){
            mMapView.onDestroy();
        }
    }
}
