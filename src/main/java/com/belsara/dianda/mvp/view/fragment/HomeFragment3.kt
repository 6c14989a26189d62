/*
 * Shows a map centred on the user's location, keeps a bouncing pin fixed at the screen centre, and
 * draws merchant markers from the home data the server returns. The flow starts at startLocation
 * (called on every onResume). The location fix is stored in MyApplication, sent as an
 * "index/index/index" request, and used to move the camera. Moving the camera fires the camera
 * listener, which records the centre, runs a nearby POI search to fill province, city and
 * district, and bounces the pin. The server reply reaches showResult, which rebuilds the phone
 * dialog, the service-dialog OK action and the markers. Call order matters: aMap must be set
 * before initLocation, and mHttpsPresenter (set only in initView) must exist before the first
 * location fix arrives.
 */
package com.belsara.dianda.mvp.view.fragment

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.AppCompatImageButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.TranslateAnimation
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.adapter.ServiceListAdapter
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.ChooseServiceDialog
import com.belsara.dianda.dialog.RedBugDialog
import com.belsara.dianda.kotlin.activity.FJSJActivity
import com.belsara.dianda.kotlin.activity.FLZXActivity
import com.belsara.dianda.mvp.model.BaseModel
import com.belsara.dianda.mvp.model.CurrentOrderModel
import com.belsara.dianda.mvp.model.HomeDataModel
import com.belsara.dianda.mvp.model.MyCarArtistModel
import com.belsara.dianda.mvp.model.Network_CreateOrder
import com.belsara.dianda.mvp.model.Network_GetHomePhone
import com.belsara.dianda.mvp.model.Network_GetServicePrice
import com.belsara.dianda.mvp.model.Network_Home
import com.belsara.dianda.mvp.model.Network_NearbyCarArtist
import com.belsara.dianda.mvp.model.Network_QueryService
import com.belsara.dianda.mvp.model.Network_Token
import com.belsara.dianda.mvp.model.RedBugModel
import com.belsara.dianda.mvp.model.ServiceListModel_Home
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.activity.LoginActivity2
import com.belsara.dianda.mvp.view.activity.MainActivity
import com.belsara.dianda.mvp.view.activity.ScanQRActivity
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.mvp.view.map.bean.LocationBean
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GDLocationUtil
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.LogUtils
import com.belsara.dianda.utils.ToastUtil

import java.io.Serializable
import java.util.ArrayList

import kotlin.jvm.JvmStatic

class HomeFragment3 : BaseImmersionFragment(), IBaseView {

    //-----RecyclerView-----------
    private var mAdapter: ServiceListAdapter? = null

    //----------Map------------
    private var city: String? = null
    /**
     * Administrative names, filled from the first nearby POI or from notifyLocation. They are
     * joined as "province,city,district" to form region strings.
     */
    private var province: String? = null
    /**
     * Camera-centre or picked coordinates, kept as decimal strings for request models.
     */
    private var lng = ""
    private var lat = ""
    private var district = ""
    /**
     * Sent as car_id by the service query. The shown code never changes it from the empty string.
     */
    private var car_Id = ""
    /**
     * Mirrors the last onHiddenChanged value.
     */
    private var isHidePage: Boolean = false
    /**
     * Null until the first successful home response builds it. The phone button and the service
     * dialog's OK action both treat null as "not initialised yet".
     */
    var dialog: MyAlertDialog? = null
    private var isShowRedBug: Boolean = false
    /**
     * lateinit: assigned in initDialog from onViewCreated. showResult and the choose-service
     * button must not run before that, or access throws UninitializedPropertyAccessException.
     */
    lateinit var serviceDialog: ChooseServiceDialog

    fun initDialog() {
        // Needs mActivity, which onCreateView assigns before onViewCreated calls this.
        serviceDialog = ChooseServiceDialog(mActivity)
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeFragment3 {
            val args = Bundle()
            val fragment = HomeFragment3()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initImmersionBar() {
        // Styles the status and navigation bars for this fragment. onDestroy releases the same
        // ImmersionBar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimaryDark) //状态栏颜色
                .navigationBarColor(R.color.white) //导航栏颜色
                .statusBarDarkFont(false) //状态栏字体为亮色
                .navigationBarDarkIcon(true) //导航栏图标是深色
                .init()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_home3
    }

    /**
     * Inflates the layout directly, without a parent, after storing the host activity in mActivity
     * for later dialog and view use.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mActivity = activity
        return View.inflate(mActivity, R.layout.fragment_home3, null)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView must receive onCreate with the saved state before its map is read. The other
        // lifecycle overrides forward onResume, onPause, onSaveInstanceState and onDestroy in the
        // same way.
        requireView().findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        // aMap is taken only once, so a map kept across view recreation is not replaced.
        if (aMap == null && requireView().findViewById<MapView>(R.id.mapView) != null) {
            aMap = requireView().findViewById<MapView>(R.id.mapView).map
        }
        initDialog()
        // Runs after aMap is assigned, because initLocation dereferences it with !!.
        initLocation()

        /* 服务类型 */
        requireView().findViewById<AppCompatImageButton>(R.id.imgBtnChooseService).setOnClickListener {
            serviceDialog.show()
        }
        requireView().findViewById<AppCompatImageButton>(R.id.imgBtnRefreshLocation).setOnClickListener {
            locateTocur()
        }
        requireView().findViewById<AppCompatImageButton>(R.id.imgBtnLocation).setOnClickListener {
            Common.openActivity(activity, FJSJActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
        // The dialog exists only after home data has loaded. If it is missing, the user gets a
        // retry message and location restarts, which re-sends the request that creates it.
        requireView().findViewById<AppCompatImageButton>(R.id.imgBtnPhone).setOnClickListener {
            if (dialog != null) {
                if (!dialog!!.isShowing) dialog!!.show()
            } else {
                ToastUtil.showShort("初始化中，请稍后重试")
                startLocation()
            }
        }

    }


    private fun getNearbyCarArtist() {
        /* 获取附近车匠 */
        val network_home = Network_NearbyCarArtist()
        network_home.lat = lat
        network_home.lng = lng
    }

    /**
     * Merchant markers currently on the map, kept so that the next home response can remove them
     * before drawing new ones.
     */
    private val markerList = ArrayList<Marker>()
    private var currentOrderModel = CurrentOrderModel()
    private fun getHistoryOrder() {
        val network_home = Network_Home()
        network_home.region = "$province,$city,$district"
    }

    /**
     * The same list instance is handed to ServiceListAdapter, so changes to isCheck here show
     * after notifyDataSetChanged.
     */
    private val serviceListModelList = ArrayList<ServiceListModel_Home>()
    private fun getServiceList() {
        /* 获取服务列表 */
        val network_queryService = Network_QueryService()
        network_queryService.region = "$province,$city,$district"
        network_queryService.car_id = car_Id
        mHttpsPresenter!!.request(network_queryService as BaseModel, "lbs/service")
    }

    private var mHttpsPresenter: HttpsPresenter? = null
    private var redBugDialog: RedBugDialog? = null
    private var redBugModelList: List<RedBugModel> = ArrayList()
    private var isHaveHistoryOrder: Boolean = false
    private var isStartTimer: Boolean = false
    private var selectModel = MyCarArtistModel()
    private val network_getServicePrice = Network_GetServicePrice()
    var aMap: AMap? = null
    private var geocoderSearch: GeocodeSearch? = null
    private var gdLocationUtil: GDLocationUtil? = null
    var myLocationStyle: MyLocationStyle? = null
    /**
     * One request object is reused, and its lat, lng and rad are overwritten on each location fix.
     */
    private val network_GetHomePhone = Network_GetHomePhone();
    private var poiItems: List<PoiItem>? = null

    private val mHandler = object : android.os.Handler() {
        override fun handleMessage(msg: Message) {
            isStartTimer = true
        }
    }

    /**
     * Collects order fields from separate callbacks: sid from the service list click, cid from
     * notifyCarArtist, remarks from notifyRemark.
     */
    private val network_createOrder = Network_CreateOrder()
    /**
     * Configures the map's UI and location style, zooms to level 20, and installs the camera and
     * map-loaded listeners. It requires aMap to be non-null.
     */
    fun initLocation() {
        myLocationStyle = MyLocationStyle()

        aMap!!.uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示
        aMap!!.uiSettings.isZoomControlsEnabled = false//隐藏默认缩放按钮
        //隐藏高德Logo
        aMap!!.uiSettings.setLogoBottomMargin(-100)

        // The same type value is passed both to the style and to setMyLocationType further down.
        myLocationStyle!!.myLocationType(2)
        // Both colours are fully transparent, so the accuracy circle around the blue dot is not
        // visible.
        myLocationStyle!!.strokeColor(Color.parseColor("#00000000"))// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle!!.radiusFillColor(Color.parseColor("#00000000"))// 设置定位蓝点精度圆圈的填充颜色的方法。

        aMap!!.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style

        //地图缩放20倍
        val cameraUpdate = CameraUpdateFactory.zoomTo(20f)
        aMap!!.moveCamera(cameraUpdate)

        // 是否可触发定位并显示定位层
        aMap!!.isMyLocationEnabled = false
        // 设置定位的类型
        aMap!!.setMyLocationType(2)

        aMap!!.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {}
            // Runs only when a pan or zoom ends, not on each frame. It stores the new centre as
            // strings and as a LatLonPoint, then starts the POI search, the pin bounce and the
            // nearby lookup in that order. doSearchQuery reads searchLatlonPoint, so that point
            // must be set first.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                lng = cameraPosition.target.longitude.toString() + ""  //获取中心点的经纬度
                lat = cameraPosition.target.latitude.toString() + ""
                searchLatlonPoint = LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude)
                doSearchQuery()
                startJumpAnimation()
                getNearbyCarArtist()
            }
        })

        //加载地图成功事件监听
        aMap!!.setOnMapLoadedListener { addMarkerInScreenCenter(null) }
    }

    /**
     * The screen-centre pin created once the map has loaded; null before that, which is the case
     * startJumpAnimation checks for.
     */
    private var currentLocationMarker: Marker? = null
    /**
     * Places the pin by screen pixels at the projection of the current camera target rather than
     * at a fixed coordinate. The locationLatLng argument is not read.
     */
    private fun addMarkerInScreenCenter(locationLatLng: LatLng?) {
        val latLng = aMap!!.cameraPosition.target
        val screenPosition = aMap!!.projection.toScreenLocation(latLng)
        currentLocationMarker = aMap!!.addMarker(
                MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
        )
        currentLocationMarker!!.setPositionByPixels(screenPosition.x, screenPosition.y)
        currentLocationMarker!!.zIndex = 1f
    }

    /**
     * Bounces the centre pin. It converts the pin to a screen point, moves that point 80dp up,
     * converts it back to a map target, and animates toward it for 500 ms with a custom
     * interpolator.
     */
    fun startJumpAnimation() {
        if (currentLocationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            val latLng = currentLocationMarker!!.position
            val point = aMap!!.projection.toScreenLocation(latLng)
            point.y -= Common.dip2px(activity!!, 80f)
            val target = aMap!!.projection
                    .fromScreenLocation(point)
            //使用TranslateAnimation,填写一个需要移动的目标点
            val animation = TranslateAnimation(target)
            // 前半段跳向目标点，后半段落回原位
            animation.setInterpolator(Interpolator { input ->
                if (input <= 0.5f) {
                    (0.5f - 2 * (0.5 - input) * (0.5 - input)).toFloat()
                } else {
                    (0.5f - Math.sqrt(((input - 0.5f) * (1.5f - input)).toDouble())).toFloat()
                }
            })
            //整个移动所需要的时间
            animation.setDuration(500L)
            //设置动画
            currentLocationMarker!!.setAnimation(animation)
            //开始动画
            currentLocationMarker!!.startAnimation()
        } else {
            // Logged when the camera stops before the map-loaded listener has created the pin.
            LogUtils.e("ama=screenMarker is null")
        }
    }

    /**
     * Each fix updates the application-wide province, city, district, space-joined region and
     * address. It stores curLatlng, sends the home request with the fix and a rad of 10000, then
     * recentres the map. The callback dereferences mHttpsPresenter with !!, so initView must
     * already have run.
     */
    fun startLocation() {
        gdLocationUtil = GDLocationUtil.getInstance()
        gdLocationUtil!!.getCurrentLocation { location ->
            MyApplication.getInstance().province = location!!.province

            MyApplication.getInstance().city = location.city

            MyApplication.getInstance().district = location.district

            MyApplication.getInstance().region = location.province + " " + location.city + " " + location.district

            MyApplication.getInstance().address = location.address

            curLatlng = LatLng(location.latitude, location.longitude)

            network_GetHomePhone.lat = location.latitude.toString() + ""
            network_GetHomePhone.lng = location.longitude.toString() + ""

            // Sent as the string "10000".
            network_GetHomePhone.rad = 10000.toString()

            mHttpsPresenter!!.request(network_GetHomePhone as BaseModel, "index/index/index", false)

            locateTocur()
        }
    }

    /**
     * Null until the first location fix, so locateTocur does nothing before then, including when
     * the refresh button is pressed early.
     */
    private var curLatlng: LatLng? = null
    /**
     * Moves the camera without animation at zoom 16. This ends in the camera-change listener,
     * which starts a new POI search and pin bounce.
     */
    fun locateTocur() {
        if (curLatlng != null) {
            // 将地图的中心移动到定位点
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatlng, 16f))
        }
    }

    /**
     * Builds a marker icon from an inflated layout holding the merchant logo. The logo is loaded
     * through Glide only when the context is valid for it. The marker is added at latLng and
     * recorded in markerList for later removal.
     */
    fun makepoint(latLng: LatLng, model: HomeDataModel.Data.Mch) {
        val markerOptions = MarkerOptions()
        val markerView = LayoutInflater.from(activity).inflate(R.layout.include_markerview, null)
        val simpleDraweeView = markerView.findViewById<ImageView>(R.id.imgMapMarker)
        if (GlideLoadUtils.isValidContextForGlide(context))
            GlideLoadUtils.getInstance().glideLoad(context, Constant.getPicUrl(model.mch_logo), simpleDraweeView, true)
        Logger.e(Constant.getPicUrl(model.mch_logo))
        val markerIcon = BitmapDescriptorFactory.fromView(markerView)
        markerOptions.position(latLng).icon(markerIcon).perspective(true)
        val marker = aMap!!.addMarker(markerOptions)
        markerList.add(marker)
    }


    /**
     * Centre of the last finished camera move; null until the camera first settles. doSearchQuery
     * skips the search while it is null.
     */
    private var searchLatlonPoint: LatLonPoint? = null

    /**
     * 开始进行poi搜索
     */
    protected fun doSearchQuery() {

        // Empty keyword and type, so the search is limited only by the 200 m circle around the
        // centre and returns at most ten items from page one.
        val query = PoiSearch.Query("", "")
        query.isCityLimit = true// 设置查询是否仅在该城市进行
        query.pageSize = 10// 设置每页最多返回多少条poiitem
        query.pageNum = 1// 设置查第一页
        if (searchLatlonPoint != null) {
            val poiSearch = PoiSearch(activity, query)
            poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {

                override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
                    // Only result code 1000 is handled, and only when the returned query equals
                    // the one built in this call. All other results leave the previous province,
                    // city and district unchanged.
                    if (i == 1000) {
                        if (poiResult != null && poiResult.getQuery() != null) {
                            if (poiResult.query == query) {// 是否是同一条
                                poiItems = poiResult.pois// 取得第一页的poiitems数据
                                if (poiItems != null && poiItems!!.size > 0) {
                                    // All three names come from the first POI in the list. An
                                    // empty page keeps the old values.
                                    province = poiItems!![0].provinceName
                                    city = poiItems!![0].cityName
                                    district = poiItems!![0].adName
                                }
                            }
                        }
                    }
                }

                override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int) {}
            })
            val poiSearchBond = PoiSearch.SearchBound(searchLatlonPoint, 200, true)
            poiSearch.bound = poiSearchBond// 设置搜索区域为以该点为圆心，其周围200米范围
            poiSearch.searchPOIAsyn()// 异步搜索
        }
    }


    /**
     * Creates the service adapter and the HTTP presenter, and wires single selection plus the scan
     * and welfare buttons.
     */
    override fun initView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL


        mAdapter = ServiceListAdapter(serviceListModelList as List<ServiceListModel_Home>)
        // The host is cast to MainActivity, so this fragment throws ClassCastException when
        // attached to any other activity.
        mHttpsPresenter = HttpsPresenter(this, activity as MainActivity)
        // Keeps exactly one item checked. The clicked position is set true and copies its
        // service_id into the order, and every other item is cleared. Example: clicking position 2
        // of 4 leaves only item 2 checked.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            for (i in serviceListModelList.indices) {

                if (i == position) {
                    serviceListModelList[i].isCheck = true
                    network_createOrder.sid = serviceListModelList[i].service_id
                } else {
                    serviceListModelList[i].isCheck = false
                }
            }

            mAdapter!!.notifyDataSetChanged()
        }
        requireView().findViewById<AppCompatImageButton>(R.id.imgBtnScan).setOnClickListener {
            Common.openActivity(context, ScanQRActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
        requireView().findViewById<AppCompatImageView>(R.id.imgGetWalfare).setOnClickListener {
            Common.openActivity(context, FLZXActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
    }

    /**
     * When the fragment is hidden, any running network work is stopped through the presenter.
     * Showing it again does not restart anything here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        isHidePage = hidden
        if (hidden) {
            if (mHttpsPresenter != null)
                mHttpsPresenter!!.stopConnectNetwork()
        }
    }

    fun notifyCity(city: String) {
        requireView().findViewById<TextView>(R.id.mTitle)!!.text = context!!.resources.getString(R.string.app_name)
    }

    /**
     * Keeps the chosen model and copies its text into the order's cid.
     */
    fun notifyCarArtist(model: MyCarArtistModel) {
        selectModel = model
        network_createOrder.cid = model.text
    }

    /**
     * Location restarts on every resume, so each return to this page re-sends the home request and
     * recentres the map.
     */
    override fun onResume() {
        super.onResume()
        if(requireView().findViewById<MapView>(R.id.mapView)!=null)
            requireView().findViewById<MapView>(R.id.mapView).onResume()

        startLocation()

    }

    override fun onPause() {
        super.onPause()
        if (requireView().findViewById<MapView>(R.id.mapView) != null)
            requireView().findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (requireView().findViewById<MapView>(R.id.mapView) != null)
            requireView().findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    /**
     * The MapView is destroyed before super.onDestroyView, while requireView still returns the
     * view.
     */
    override fun onDestroyView() {
        if (requireView().findViewById<MapView>(R.id.mapView) != null)
            requireView().findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroyView()
    }

    /**
     * Releases the status-bar styling set in initImmersionBar.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (ImmersionBar.with(this) != null) {
            ImmersionBar.with(this).destroy()
        }
    }

    fun notifyRemark(remark: String) {
        network_createOrder.remarks = remark
    }

    /**
     * Copies a picked location into the fields used for region strings and coordinates.
     */
    fun notifyLocation(locationBean: LocationBean) {
        if(!Common.empty(locationBean.lat)&&!Common.empty(locationBean.lat)){
            // Rounds to six decimal places. Example: 31.2345678 × 1000000 = 31234567.8, which
            // rounds to 31234568, and dividing by 1000000 gives 31.234568.
            locationBean.lat = Math.round(locationBean.lat * 1000000).toDouble() / 1000000
            locationBean.lng = Math.round(locationBean.lng * 1000000).toDouble() / 1000000
            province = locationBean.province
            city = locationBean.city
            district = locationBean.district
            lat = locationBean.lat.toString() + ""
            lng = locationBean.lng.toString() + ""
        }

    }

    /**
     * Sends the token request only after initView has created the presenter, and does nothing
     * before that. showResult has no branch for this URL.
     */
    fun requestRedenvelopes() {
        if (mHttpsPresenter != null)
            mHttpsPresenter!!.request(Network_Token() as BaseModel, "lbs/redpacket", false)
    }

    /**
     * Each call replaces the previous dialog, so the phone number from the latest home response is
     * the one used.
     */
    fun initPhoneDialog(phone:String) {
        dialog = MyAlertDialog(context)
                .builder()
        dialog!!.setTitle("提示")
                .setMsg("立即拨打客服电话？")
                .setPositiveButton("确认"
                ) {
                    // ACTION_DIAL only opens the dialer with the number filled in. The user still
                    // has to place the call.
                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone))
                    startActivity(dialIntent)
                }.setNegativeButton(
                        "取消"
                ) {
                }
    }

    /**
     * The presenter's callback. Status "200" is handled only for "index/index/index". Status
     * "-999" clears the stored token and opens the login screen, passing 200 along with the
     * transition animations. Other statuses and URLs are ignored.
     */
    override fun showResult(status: String, pRows: String, url: String) {
        when (status) {
            "200" -> {
                when (url) {
                    "index/index/index" -> {
                        if (!Common.empty(pRows)) {
                            // pRows is parsed as HomeDataModel.Data. Its base.phone feeds the call
                            // dialog and its mch list feeds the markers and the service dialog.
                            val jsonObject = JSON.parseObject(pRows, HomeDataModel.Data::class.java)
                            initPhoneDialog(jsonObject.base.phone)
                            val data = jsonObject.mch
                            // The OK listener captures this response's merchant list and opens
                            // FJSJActivity in nearby mode with that list, so a later response
                            // replaces it. If the phone dialog is still null, the user gets a
                            // retry message and location restarts.
                            serviceDialog.onOkClickListener = object : ChooseServiceDialog.OnOkClickListener {
                              override fun onOkClick() {
                                if (dialog != null) {
                                    val b = Bundle()
                                    b.putInt("mode", FJSJActivity.Companion.MODE_NEARBY)
                                    b.putSerializable("list", data as Serializable)
                                    Common.openActivity(
                                            activity,
                                            FJSJActivity::class.java,
                                            b, R.anim.push_right_in, R.anim.push_left_out
                                    )
                                } else {
                                    ToastUtil.showShort("初始化中，请稍后重试")
                                    startLocation()
                                }
                              }
                            }
                            // Old merchant markers are removed from the map and the list is
                            // emptied before the new set is drawn, so repeated responses do not
                            // stack markers.
                            for (item in markerList)
                                item.remove()
                            markerList.clear()
                            for (i in data.indices) {
                                val aDouble = data[i].mch_lat.toDouble()
                                val bDouble = data[i].mch_lng.toDouble()
                                makepoint(LatLng(aDouble, bDouble), data[i])
                            }
                        }
                    }
                }
            }
            "-999" -> {
                val initedAppConfig = AppConfigManager.getInitedAppConfig()
                initedAppConfig.token = ""
                Common.openActivity(activity, LoginActivity2::class.java, null, 200, R.anim.push_right_in, R.anim.push_left_out)
            }
        }
    }
}
