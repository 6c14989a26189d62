/*
 * Shows one car-wash order to either the customer or the worker, picked by the "from" extra, and
 * redraws the screen each time the server returns the order. initBundleData reads the intent,
 * sends the first detail request and starts a Timer that repeats it every 5 seconds. showResult
 * routes every reply by its url, and a detail reply is parsed into detailModel and passed to
 * initData, which sets the views for the status and draws markers and a line on the AMap map. The
 * click listeners read detailModel.status to choose the next request, and the Timer is cancelled
 * at statuses 3, 5 and 6 (and 4 for the customer) and in onDestroy.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.adapter.TagAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.dialog.SeeImageDialog
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.BaseModel
import com.belsara.dianda.mvp.model.MsgModel
import com.belsara.dianda.mvp.model.MyOrderModelkt
import com.belsara.dianda.mvp.model.Network_Accept
import com.belsara.dianda.mvp.model.Network_Oid
import com.belsara.dianda.mvp.model.Network_Order_Detail
import com.belsara.dianda.mvp.model.Network_Order_Pingjia
import com.belsara.dianda.mvp.model.OrderDetailModel2
import com.belsara.dianda.mvp.model.PointModel
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GDLocationUtil
import com.belsara.dianda.utils.GetJuLiUtils
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.FlowLayoutManager
import kotlinx.android.synthetic.main.activity_order_detail.*

import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

/**
 * Implements IBaseView so HttpsPresenter can hand each reply to showResult together with the url
 * it was sent to. The reply handler and the click listeners share state through the fields (from,
 * detailModel, the markers and the Timer), so a listener always acts on the most recently parsed
 * detail.
 */
class OrderDetailActivity_User : HeadActivity(), IBaseView {
    /**
     * Request code for the picture upload screen; onActivityResult reloads the detail when that
     * screen returns RESULT_OK with this code.
     */
    val REQUEST_UPLOAD_PIC = 34
    /**
     * The initializer runs in the constructor, so these values are already set before onCreate or
     * any other lifecycle method of the base class runs.
     */
    init {
        navigationBarColorId = R.color.colorPrimary
        isWhiteNavigationBarIcon = true
    }

    private var aMap: AMap? = null
    /**
     * Size of the route list at the last time a worker marker was added; zoomToSpan compares a new
     * list size against it.
     */
    private var positionNum = 0
    private val orderModel = MyOrderModelkt()
    /**
     * Every marker this screen added, in order of adding; zoomToSpan takes the last entry right
     * after addMarkersToMap to find the marker just created.
     */
    private val markerList = ArrayList<Marker>()
    /**
     * The worker's position marker, kept so the next update can remove it from the map and from
     * markerList before adding a new one.
     */
    private var workerMarker: Marker? = null
    /**
     * Carries the delayed 15-second re-request posted after customer detail replies; onDestroy
     * clears its callbacks so none fire after the activity is gone.
     */
    private val refreshHandler = Handler()
    /**
     * Request body reused by every detail poll and by the cancel, confirm and grab requests;
     * initBundleData fills order_no and oid with the same order number.
     */
    val network_order_detail = Network_Order_Detail()
    val network_Accept = Network_Accept()
    val network_Oid = Network_Oid()
    private val network_only_token = BaseModel()
    /**
     * Most recently parsed detail. Until the first reply it holds a freshly built model, so a
     * click before then acts on that model's default status.
     */
    var detailModel = OrderDetailModel2()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view's onCreate is posted 50 ms later on the main thread, so it runs only after
        // this onCreate has returned.
        Handler().postDelayed({
            mMapView.onCreate(savedInstanceState)
        }, 50)
    }

    override fun onResume() {
        super.onResume()
        if (mMapView != null)
            mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (mMapView != null)
            mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the 5-second polling. Timer.cancel has no effect on a timer that is already
        // cancelled, so this is harmless when initData cancelled it earlier.
        timer.cancel()
        refreshHandler.removeCallbacksAndMessages(null)
        if (mMapView != null)
            mMapView.onDestroy()
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_order_detail
    }

    /**
     * Creates the presenter, takes the AMap instance from the map view and sets up the tag list
     * with a flow layout. The aMap!! below requires that mMapView exist in the layout.
     */
    override fun init() {
        mHttpsPresenter = HttpsPresenter(this, this)
        if (aMap == null && mMapView != null) {
            aMap = mMapView.map
        }
        // The adapter is built on listTags, and the tags reply in showResult appends to that same
        // list before calling updateData.
        tagAdapter = TagAdapter(listTags)
        recyclerView.layoutManager = FlowLayoutManager(mContext, true)
        recyclerView.adapter = tagAdapter

        mDaoHang.visibility = View.GONE
        mRemarks.visibility = View.GONE
        // 缩放按钮位置
        val uiSettings = aMap!!.uiSettings
        uiSettings.zoomPosition = 1
        // The location fix arrives later through StartLocationListener, which fills curLatlng. A
        // worker who confirms an assigned order before that sends a zero position.
        startLocation()
    }

    var curLatlng: LatLng? = null
    private var gdLocationUtil: GDLocationUtil? = null
    /**
     * 开始定位
     */
    fun startLocation() {
        // Each call replaces gdLocationUtil with the shared instance and asks it for one current
        // location.
        gdLocationUtil = GDLocationUtil.getInstance()
        gdLocationUtil!!.getCurrentLocation(StartLocationListener())
    }
    /**
     * *定位到我的位置
     */
    fun locateTocur() {
        // Does nothing until a location has arrived; after that it centres the camera on it at
        // zoom 16.
        if (curLatlng != null) {
            val latlng = curLatlng as LatLng
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f))
        }
    }

    private var address: String = ""

    /**
     * For the customer only, removes the city, district and province names from the app's stored
     * address and shows the rest. For example, an address of "ProvCityDistRoad 1" with those three
     * parts leaves "Road 1".
     */
    fun initAddress() {
        if (from == OrderDetailActivity_User.FROM_USER) {
            val location = MyApplication.getInstance().sLocation
            address = location.getAddress()
            address = address.replace(location.getCity(), "")
            address = address.replace(location.getDistrict(), "")
            address = address.replace(location.getProvince(), "")
            mAddress.text = address
        }
    }


    // 标记覆盖物
    fun addMarkersToMap(latlng: LatLng, model: PointModel) {
        // 添加标记
        if (aMap != null) {
            // Builds one custom marker: the layout is inflated, the pin image is chosen by title,
            // and the view is drawn to a bitmap and added as a draggable marker that is also
            // appended to markerList. When aMap is null, nothing is added and markerList is
            // unchanged.
            val markerview = View.inflate(this@OrderDetailActivity_User, R.layout.view_marker, null)
            val tvQuality = markerview.findViewById<View>(R.id.tvQuality) as TextView
            val ivQuality = markerview.findViewById<View>(R.id.ivQuality) as ImageView
            // A title other than these three keeps the layout's default image; the title text is
            // shown in either case.
            when (model.title) {
                "车美工位置" -> ivQuality.setImageResource(R.drawable.pin_ing)
                "接单位置" -> ivQuality.setImageResource(R.drawable.pin_start)
                "车辆位置" -> ivQuality.setImageResource(R.drawable.pin_end)
            }
            tvQuality.text = model.title
            val bitmap = convertViewToBitmap(markerview)
            // 自定义显示
            val markerOptions = MarkerOptions().position(latlng).draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            val marker = aMap!!.addMarker(markerOptions)
            markerList.add(marker)
        }
    }


    // 把自定义marker布局转成位图
    fun convertViewToBitmap(view: View): Bitmap {
        // A view that is not attached has no size, so it is measured with UNSPECIFIED (its natural
        // size) and laid out at that size. Only then does buildDrawingCache have pixels to
        // capture.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache()
        val bitmap = view.drawingCache
        return bitmap
    }

    /**
     * 调整缩放级别使覆盖物全显
     */
    private fun zoomToSpan(latLngs: MutableList<LatLng>) {
        // The last point is taken as the worker's current position, so the list must not be empty.
        // getLatLngBounds may remove points from latLngs in place, so the lists used by the code
        // below are the already filtered ones.
        val myPosition = latLngs[latLngs.size - 1]

        val bounds = getLatLngBounds(myPosition, latLngs)
        // This first camera move centres on the worker by using mirrored bounds. The next
        // moveCamera replaces it, and that second one sets the final view.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
        val b = LatLngBounds.builder()
        b.include(LatLng(detailModel!!.lat.toDouble(), detailModel!!.lng.toDouble()))
        for (l in latLngs) {
            b.include(l)
        }
        // The padding keeps markers out of the 166dp top area and the 70dp bottom area of the
        // screen, converted from dp to pixels for this device.
        val top_padding = Common.dip2px(mContext, 166f)
        val bottom_padding = Common.dip2px(mContext, 70f)
        val left_right_padding = Common.dip2px(mContext, 15f)
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(b.build(), left_right_padding, left_right_padding, top_padding, bottom_padding))

        //添加上车美工的position
        if (positionNum < latLngs.size || workerMarker != null) {
            // Once the worker marker exists, it is replaced on every poll that has a point.
            positionNum = latLngs.size//把数组的数量计入positionNum
            //清除之前的车美工Marker
            if (workerMarker != null) {
                markerList.remove(workerMarker!!)
                workerMarker!!.remove()
            }
            val pointModel = PointModel("车美工位置")
            addMarkersToMap(latLngs[latLngs.size - 1], pointModel)
            // The marker just added is the last entry in markerList. aMap cannot be null here
            // because it was already dereferenced above in this method.
            workerMarker = markerList[markerList.size - 1]
        }
    }

    /**
     * 清除屏幕上最后一个Marker
     */
    private fun clearMarkers() {

        // Removes the marker that the map lists last among those on screen, then redraws the map
        // view. When no markers are on screen, it does nothing.
        val markers = aMap!!.getMapScreenMarkers()
        val size = markers.size
        if (size > 0) {
            val marker = markers[size - 1]
            marker.remove()
            mMapView.invalidate()
        }
    }

    /**
     * 根据自定义内容获取缩放bounds
     */
    private fun getLatLngBounds(centerpoint: LatLng, pointList: MutableList<LatLng>): LatLngBounds {
        // When there are more than two points, any earlier point closer than Constant.MIN_DISTANCE
        // to the last point is removed from the caller's own list. The loop runs backwards so that
        // each removal shifts only indices that have already been checked.
        val size = pointList.size
        if (size > 2) {
            val lastLng = pointList[size - 1].longitude//最后一个点的经度
            val lastLat = pointList[size - 1].latitude//最后一个点的纬度
            for (i in size - 2 downTo 0) {
                val distance = GetJuLiUtils.getDistance(lastLng, lastLat, pointList[i].longitude, pointList[i].latitude)
                if (distance < Constant.MIN_DISTANCE) {
                    pointList.removeAt(i)
                }
            }
        }
        // For each point, both the point and its mirror image about the centre are included, so
        // the bounds stay centred on centerpoint. For example, a centre at (30, 120) and a point
        // at (30.01, 120.02) give the mirror point (29.99, 119.98).
        val b = LatLngBounds.builder()
        if (centerpoint != null) {
            var point: LatLng
            var i = 0
            val len = pointList.size
            while (i < len) {
                point = pointList[i]
                // 以中心点为对称加入镜像点，使中心点保持在视野中央
                val mirrorPoint = LatLng(centerpoint.latitude * 2 - point.latitude,
                        centerpoint.longitude * 2 - point.longitude)
                b.include(point)
                b.include(mirrorPoint)
                i++
            }
        }
        val bounds = b.build()
        return bounds
    }


    /**
     * The single polling timer. A java.util.Timer cannot take new tasks once it is cancelled, so
     * after any status branch cancels it, polling stops for the rest of this activity's life.
     */
    var timer = Timer()
    /**
     * Reads the intent and sends the first detail request to the endpoint that matches "from": the
     * customer endpoint or the worker endpoint. Then it builds the damage-report dialog and starts
     * polling.
     */
    override fun initBundleData() {
        mActionBar.setTitle(R.string.order_detail)
        mHttpsPresenter = HttpsPresenter(this, this)
        // When the intent has extras, this value is replaced a few lines below by whether the
        // "backHome" string extra is non-empty.
        isBackHomePage = intent.getBooleanExtra("isBackHomePage", false)
        if (intent != null) {
            if (intent.extras != null) {
                // A missing "from" extra counts as the customer, and "isAssign" defaults to false,
                // which selects grabbing over accepting for a worker.
                from = intent.extras.getInt("from", FROM_USER)
                oid = intent.extras.getString("order_no")
                isAssign = intent.extras.getBoolean("isAssign", false)

                network_order_detail.order_no = oid
                network_order_detail.oid = network_order_detail.order_no
                isBackHomePage = !Common.empty(intent.getStringExtra("backHome"))
            }
        }

        if (from == FROM_USER)
            mHttpsPresenter!!.request(network_order_detail, "index/index/order", "POST")
        else if (from == FROM_ARTIST)
            mHttpsPresenter!!.request(network_order_detail, "index/user/worker_order_det", "POST")


        // The dialog is built once here and shown by initData to the worker at status 3. Its OK
        // button opens FeedbackRepairActivity with this order's oid and then closes the dialog.
        okCancelDialog = OkCancelDialog(this)
        okCancelDialog!!.setTitle("提示")
        okCancelDialog!!.setCanceledOnTouchOutside(false)
        okCancelDialog!!.setInfo("您在洗车过程中是否发现车辆有损坏?")
        okCancelDialog!!.setOkText("上报维修")
        okCancelDialog!!.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener {
            override fun onOkClick(colorText: String) {
                val b = Bundle()
                b.putString("oid", oid)
                Common.openActivity(mContext, FeedbackRepairActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
                okCancelDialog!!.dismiss()
            }
        })

        // The first run is 1 second after scheduling, then it repeats every 5 seconds.
        // TimerTask.run executes on the Timer's own background thread, so these requests start off
        // the main thread.
        timer.schedule(object : TimerTask() {

            override fun run() {
                if (from == FROM_USER)
                    mHttpsPresenter!!.request(network_order_detail, "index/index/order", "POST")
                else if (from == FROM_ARTIST)
                    mHttpsPresenter!!.request(network_order_detail, "index/user/worker_order_det", "POST")
            }
        }, (1 * 1000).toLong(), (5 * 1000).toLong());//启动timer时间间隔 5秒

    }

    /**
     * Stores the reply as detailModel, fixes a relative photo path, fills the text fields and sets
     * the views for each status: 0 waiting, 1 and 2 washing, 4 waiting for the customer to
     * confirm, 3 customer rating, 5 cancelled and 6 done. A status not listed leaves the views as
     * they were. It then rebinds the click listeners and updates the map while the status is above
     * 0.
     */
    @SuppressLint("SetTextI18n")
    private fun initData(orderDetailModel: OrderDetailModel2) {
        detailModel = orderDetailModel
        if (!detailModel!!.photo.startsWith("http")) {
            detailModel!!.photo = "https://app.example" + detailModel!!.photo
            detailModel!!.photo = detailModel!!.photo.replace("\\", "/")
            detailModel!!.photo = detailModel!!.photo.replace("///", "//")
        }

        mMoney.text = detailModel!!.price.toString()
        mWashCarType.text = detailModel!!.stx
        val car = detailModel!!.car
        // The plate and the brand are joined with no separator. Later in this same call the view
        // is set to the plate alone, and that text is the one that stays on screen.
        mCarNumber.text = car.plate + car.brand
        mTime.text = detailModel!!.time
        mAddress.text = detailModel!!.address
        mOrderNum.text = detailModel!!.totalorder

        if (from == FROM_USER)
            mAddressTag.text = "我的位置"
        else if (from == FROM_ARTIST)
            mAddressTag.text = "车辆位置"

        // Most status branches below load detailModel.photo into mImage again without
        // Constant.getPicUrl, and that later load is the one that ends up in the view.
        if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
            GlideLoadUtils.getInstance().glideLoad(mContext!!, Constant.getPicUrl(detailModel!!.photo), mImage)
        }

        when (detailModel!!.status) {

            // Waiting for a worker: the order number and score show placeholders and their labels
            // are hidden. The main button lets the customer cancel, while a worker either accepts
            // the order (if it was assigned) or grabs it.
            0 -> {
                mImage.visibility = View.VISIBLE
                if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage)
                }
                mMoney.visibility = View.VISIBLE
                mWashCarType.visibility = View.VISIBLE
                mCarNumber.visibility = View.VISIBLE

                mLayout_OrderNum.visibility = View.VISIBLE
                mLayoutShopName.visibility = View.VISIBLE
                mLayout_Score.visibility = View.VISIBLE

                mOrderNum.visibility = View.VISIBLE
                mOrderNum.text = "---"
                mShopName.visibility = View.VISIBLE
                mShopName.text = "待接单"
                mScore.visibility = View.VISIBLE
                mScore.text = "---"
                mScoreTag.visibility = View.INVISIBLE
                mShopNameTag.visibility = View.INVISIBLE
                mOrderNumTag.visibility = View.INVISIBLE
                imgPhone.visibility = View.INVISIBLE
                btnCancel.visibility = View.GONE
                if (from == FROM_USER) {
                    mStatus.text = "取消订单"
                } else if (from == FROM_ARTIST) {
                    // For an assigned order, the second button becomes the "give up" action that
                    // BtnCancelClickListener turns into showcancelDialog.
                    if (isAssign) {
                        mStatus.text = "确认接单"
                        btnCancel.text = "放弃订单"
                        btnCancel.visibility = View.VISIBLE
                    } else {
                        mStatus.text = "抢单"
                    }
                }
                mStatus.isEnabled = true
                mAddress.visibility = View.VISIBLE
            }
            1 -> {
                mImage.visibility = View.VISIBLE
                if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage)
                }
                mMoney.visibility = View.VISIBLE
                mWashCarType.visibility = View.VISIBLE
                mCarNumber.visibility = View.VISIBLE
                mLayout_OrderNum.visibility = View.VISIBLE
                mLayoutShopName.visibility = View.VISIBLE
                mLayout_Score.visibility = View.VISIBLE
                mShopName.visibility = View.VISIBLE
                mShopNameTag.visibility = View.VISIBLE
                mShopName.text = detailModel!!.nick
                imgPhone.visibility = View.VISIBLE
                if (from == FROM_USER) {
                    mStatus.text = "洗车中"
                    mStatus.isEnabled = false
                    mShopNameTag.text = "车美工名称"
                    mOrderNum.visibility = View.VISIBLE
                    mOrderNumTag.visibility = View.VISIBLE
                    mScore.visibility = View.VISIBLE
                    mScore.text = detailModel!!.score.toString()
                    mScoreTag.visibility = View.VISIBLE
                    btnCancel.visibility = View.GONE
                } else if (from == FROM_ARTIST) {
                    // The worker uploads the before-wash pictures through the main button, and the
                    // second button starts navigation to the car for status 1 in
                    // BtnCancelClickListener.
                    mStatus.text = "上传洗车前图片"
                    mStatus.isEnabled = true
                    mOrderNum.visibility = View.INVISIBLE
                    mOrderNumTag.visibility = View.INVISIBLE
                    mShopNameTag.text = "客户昵称"
                    mScore.visibility = View.INVISIBLE
                    mScore.text = detailModel!!.score.toString()
                    mScoreTag.visibility = View.INVISIBLE
                    btnCancel.text = "开始导航"
                    btnCancel.visibility = View.VISIBLE
                }
                mAddress.visibility = View.VISIBLE
                mAddress.text = detailModel!!.address
            }
            2 -> {
                mImage.visibility = View.VISIBLE
                if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage)
                }
                mMoney.visibility = View.VISIBLE
                mWashCarType.visibility = View.VISIBLE
                mCarNumber.visibility = View.VISIBLE

                mLayout_OrderNum.visibility = View.VISIBLE
                mLayoutShopName.visibility = View.VISIBLE
                mLayout_Score.visibility = View.VISIBLE

                mShopName.visibility = View.VISIBLE
                mShopName.text = detailModel!!.nick
                mShopNameTag.visibility = View.VISIBLE
                imgPhone.visibility = View.VISIBLE
                btnCancel.visibility = View.GONE
                if (from == FROM_USER) {
                    mStatus.text = "洗车中"
                    mStatus.isEnabled = false
                    mOrderNum.visibility = View.VISIBLE
                    mScore.visibility = View.VISIBLE
                    mScore.text = detailModel!!.score.toString()
                    mScoreTag.visibility = View.VISIBLE
                    mOrderNumTag.visibility = View.VISIBLE
                    mShopNameTag.text = "车美工名称"
                } else if (from == FROM_ARTIST) {
                    // At status 2 the same main button opens the upload screen for the after-wash
                    // pictures; StatusClickListener sets isBeforePic to false for this status.
                    mStatus.text = "上传洗车后图片"
                    mStatus.isEnabled = true
                    mOrderNum.visibility = View.INVISIBLE
                    mOrderNumTag.visibility = View.INVISIBLE
                    mScore.visibility = View.INVISIBLE
                    mScore.text = detailModel!!.score.toString()
                    mScoreTag.visibility = View.INVISIBLE
                    mShopNameTag.text = "客户昵称"
                }
                mAddress.visibility = View.VISIBLE
                mAddress.text = detailModel!!.address

            }
            // Waiting for the customer to confirm. Polling stops only on the customer's side,
            // whose main button opens the confirm dialog in StatusClickListener; the worker's
            // screen keeps polling with the button disabled.
            4 -> {
                mImage.visibility = View.VISIBLE
                if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage)
                }
                mMoney.visibility = View.VISIBLE
                mWashCarType.visibility = View.VISIBLE
                mCarNumber.visibility = View.VISIBLE
                mLayout_OrderNum.visibility = View.VISIBLE
                mLayoutShopName.visibility = View.VISIBLE
                mLayout_Score.visibility = View.VISIBLE
                mShopName.visibility = View.VISIBLE
                mShopName.text = detailModel!!.nick
                mScore.visibility = View.VISIBLE
                mScore.text = detailModel!!.score.toString()
                mScoreTag.visibility = View.VISIBLE

                mShopNameTag.visibility = View.VISIBLE
                mOrderNumTag.visibility = View.VISIBLE
                imgPhone.visibility = View.VISIBLE

                btnCancel.visibility = View.GONE
                mAddress.visibility = View.VISIBLE
                mAddress.text = detailModel!!.address
                if (from == FROM_USER) {
                    mOrderNum.visibility = View.VISIBLE
                    mShopNameTag.text = "接单车美工"
                    mScore.visibility = View.VISIBLE
                    mScoreTag.visibility = View.VISIBLE
                    mStatus.text = "确认完成"
                    mStatus.isEnabled = true
                    timer.cancel()
                    btnCancel.text = "查看洗车图片"
                    btnCancel.visibility = View.VISIBLE
                } else if (from == FROM_ARTIST) {
                    mStatus.text = "等待用户确认"
                    mStatus.isEnabled = false
                    mOrderNum.visibility = View.INVISIBLE
                    mShopNameTag.text = "客户昵称"
                    mScore.visibility = View.INVISIBLE
                    mScoreTag.visibility = View.INVISIBLE
                    btnCancel.visibility = View.GONE
                    mOrderNumTag.visibility = View.INVISIBLE

                }
            }
            // Finished but not yet rated. The customer sees the rating panel, and the tags request
            // sent here is answered in showResult, which appends the tags to listTags. The worker
            // sees the finished layout and the damage-report dialog.
            3 -> {
                timer.cancel()
                if (from == FROM_USER) {
                    mLayout_Bottom.visibility = View.INVISIBLE
                    constraintPingjia.visibility = View.VISIBLE
                    if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                        GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage1)
                    }
                    mOrderNum.visibility = View.VISIBLE
                    mOrderNumTag.visibility = View.VISIBLE
                    mStatus.text = "提交评价"
                    mStatus.isEnabled = true
                    mOrderNum.text = detailModel!!.stx
                    mHttpsPresenter!!.request(network_only_token, "index/index/tags", "POST")
                    btnCancel.text = "查看洗车图片"
                    btnCancel.visibility = View.VISIBLE
                } else if (from == FROM_ARTIST) {
                    mStatus.text = "订单已完成"
                    mImage.visibility = View.VISIBLE
                    if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                        GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage)
                    }
                    mMoney.visibility = View.VISIBLE
                    mWashCarType.visibility = View.VISIBLE
                    mCarNumber.visibility = View.VISIBLE
                    mLayout_OrderNum.visibility = View.VISIBLE
                    mLayoutShopName.visibility = View.VISIBLE
                    mLayout_Score.visibility = View.VISIBLE
                    mOrderNum.visibility = View.VISIBLE
                    mShopName.visibility = View.VISIBLE
                    mShopName.text = detailModel!!.nick
                    mScore.visibility = View.VISIBLE
                    mScore.text = detailModel!!.score.toString()
                    mScoreTag.visibility = View.VISIBLE
                    mShopNameTag.visibility = View.VISIBLE
                    mOrderNumTag.visibility = View.VISIBLE
                    imgPhone.visibility = View.VISIBLE
                    btnCancel.visibility = View.GONE

                    mStatus.text = "已完成"
                    mStatus.isEnabled = false
                    mAddress.visibility = View.VISIBLE
                    mAddress.text = detailModel!!.address
                    mOrderNum.visibility = View.INVISIBLE
                    mShopNameTag.text = "客户昵称"
                    mScore.visibility = View.INVISIBLE
                    mScoreTag.visibility = View.INVISIBLE
                    mOrderNumTag.visibility = View.INVISIBLE
                    // Shown only when it is not already on screen, so a repeated status-3 reply
                    // does not open a second copy.
                    if (okCancelDialog != null) {
                        if (!okCancelDialog!!.isShowing)
                            okCancelDialog!!.show()
                    }
                    btnCancel.visibility = View.GONE
                }
            }
            // Cancelled: polling stops, the order fields show placeholders and the main button is
            // disabled.
            5 -> {
                timer.cancel()
                mImage.visibility = View.VISIBLE
                if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage)
                }
                mMoney.visibility = View.VISIBLE
                mWashCarType.visibility = View.VISIBLE
                mCarNumber.visibility = View.VISIBLE
                mLayout_OrderNum.visibility = View.VISIBLE
                mLayoutShopName.visibility = View.VISIBLE
                mLayout_Score.visibility = View.VISIBLE
                mOrderNum.visibility = View.VISIBLE
                mOrderNum.text = "---"
                mShopName.visibility = View.VISIBLE
                mShopName.text = "已取消"
                mScore.visibility = View.VISIBLE
                mScore.text = "---"
                mScoreTag.visibility = View.INVISIBLE
                mShopNameTag.visibility = View.INVISIBLE
                mOrderNumTag.visibility = View.INVISIBLE
                imgPhone.visibility = View.INVISIBLE
                btnCancel.visibility = View.GONE

                mStatus.text = "已取消"
                mStatus.isEnabled = false
                mAddress.visibility = View.INVISIBLE
            }
            6 -> {
                timer.cancel()
                mImage.visibility = View.VISIBLE
                if (GlideLoadUtils.isValidContextForGlide(mContext!!)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext!!, detailModel!!.photo, mImage)
                }
                mMoney.visibility = View.VISIBLE
                mWashCarType.visibility = View.VISIBLE
                mCarNumber.visibility = View.VISIBLE
                mLayout_OrderNum.visibility = View.VISIBLE
                mLayoutShopName.visibility = View.VISIBLE
                mLayout_Score.visibility = View.VISIBLE
                mShopName.visibility = View.VISIBLE
                mShopName.text = detailModel!!.nick
                mScore.visibility = View.VISIBLE
                mScore.text = detailModel!!.score.toString()
                mScoreTag.visibility = View.VISIBLE
                mShopNameTag.visibility = View.VISIBLE
                mOrderNumTag.visibility = View.VISIBLE
                imgPhone.visibility = View.VISIBLE
                btnCancel.visibility = View.GONE
                mStatus.text = "已完成"
                mStatus.isEnabled = false
                mAddress.visibility = View.VISIBLE
                mAddress.text = detailModel!!.address
                if (from == FROM_USER) {
                    mOrderNum.visibility = View.VISIBLE
                    mShopNameTag.text = "接单车美工"
                    mScore.visibility = View.VISIBLE
                    mScoreTag.visibility = View.VISIBLE
                    btnCancel.text = "查看洗车图片"
                    btnCancel.visibility = View.VISIBLE
                } else if (from == FROM_ARTIST) {
                    mOrderNum.visibility = View.INVISIBLE
                    mShopNameTag.text = "客户昵称"
                    mScore.visibility = View.INVISIBLE
                    mScoreTag.visibility = View.INVISIBLE
                    btnCancel.visibility = View.GONE
                    mOrderNumTag.visibility = View.INVISIBLE
                }
            }
        }


        // Each call makes new listeners, and setOnClickListener replaces the earlier ones, so each
        // view has one active listener.
        btnCancel.setOnClickListener(BtnCancelClickListener())
        mStatus.setOnClickListener(StatusClickListener())

        // Sends the rating. The star value is the RatingBar float as text (for example 4.5 becomes
        // "4.5"), and the tags are whatever the adapter reports as checked.
        mStatus1.setOnClickListener {
            val network_Order_Pingjia = Network_Order_Pingjia()
            network_Order_Pingjia.oid = network_order_detail!!.order_no
            network_Order_Pingjia.comment = editEvaluation.text.toString()
            network_Order_Pingjia.star = mRatingBar.rating.toString() + ""
            network_Order_Pingjia.tag = tagAdapter!!.checkedTags
            mHttpsPresenter!!.request(network_Order_Pingjia, "index/index/comment")
        }
        imgPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val builder: AlertDialog.Builder
                // Both branches build the same dialog. ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = AlertDialog.Builder(mContext!!, R.style.Dialog_MinWidth)
                    builder.setMessage("拨打客服电话：产品技术交流")
                        .setPositiveButton("立即拨打"
                                    ) { dialog, which ->
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:" + "4000000000")
                                startActivity(intent)
                            }.setNegativeButton("稍后拨打") { dialog, which ->
                            }
                        .show()
                } else {
                    builder = AlertDialog.Builder(mContext!!, R.style.Dialog_MinWidth)
                    builder.setMessage("拨打客服电话：产品技术交流")
                        .setPositiveButton("立即拨打"
                                    ) { dialog, which ->
                                        val intent = Intent(Intent.ACTION_DIAL)
                                        intent.data = Uri.parse("tel:" + "4000000000")
                                        startActivity(intent)
                                    }.setNegativeButton("稍后拨打") { dialog, which ->
                            }
                        .show()

                }
            }
        })

        // These run after the status branch, so their values replace any text the branches set on
        // the same views.
        mAddress.text = detailModel!!.address
        mWashCarType.text = detailModel!!.stx
        mCarNumber.text = detailModel!!.car.plate
        mTime.text = detailModel!!.time
        mMoney.text = detailModel!!.price.toString()
        // The map updates only once the order has left status 0. A non-empty clat/clng pair is
        // converted from GPS coordinates to the map's own coordinate system before use, so the
        // list holds at most one point.
        if (detailModel!!.status > 0) {
            val latLngs = ArrayList<LatLng>()
            if (!Common.empty(detailModel!!.clat) && !Common.empty(detailModel!!.clng)) {
                val converter = CoordinateConverter(this)
                converter.from(CoordinateConverter.CoordType.GPS)
                converter.coord(LatLng(detailModel!!.clat.toDouble(), detailModel!!.clng.toDouble()))
                val desLatLng = converter.convert()
                latLngs.add(desLatLng)
            }
            // Removing the earlier line before adding a new one keeps at most one polyline on the
            // map, even though every poll reaches this code.
            if (polyline != null) {
                polyline!!.remove()
                polyline = null
            }
            polyline = aMap!!.addPolyline(PolylineOptions().addAll(latLngs).width(10f).color(Color.argb(255, 118, 197, 250)))
            if (latLngs.size > 0) {
                // isAddMarker makes the marker setup and the close zoom on the car (level 20)
                // happen once. Later replies only call zoomToSpan, which moves the worker marker.
                if (!isAddMarker) {
                    isAddMarker = true
                    if (markerList.size == 0) {
                        var pointModel = PointModel("接单位置")
                        addMarkersToMap(latLngs[0], pointModel)
                        pointModel = PointModel("车辆位置")
                        addMarkersToMap(LatLng(detailModel!!.lat.toDouble(), detailModel!!.lng.toDouble()), pointModel)
                    }
                    val latlng = LatLng(detailModel!!.lat.toDouble(), detailModel!!.lng.toDouble())
                    aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 20f))
                }
                zoomToSpan(latLngs)
            } else {
                if (!isAddMarker) {
                    isAddMarker = true
                    var pointModel = PointModel("车辆位置")
                    addMarkersToMap(LatLng(detailModel!!.lat.toDouble(), detailModel!!.lng.toDouble()), pointModel)

                    // The pickup marker is added only when jsonObject holds both a "lat" key and a
                    // "lng" key.
                    if (jsonObject != null && jsonObject!!.containsKey("lat") && jsonObject!!.containsKey("lng")) {
                        pointModel = PointModel("接单位置")
                        addMarkersToMap(LatLng(jsonObject!!.getDoubleValue("lat"), jsonObject!!.getDoubleValue("lng")), pointModel)
                    }
                    val latlng = LatLng(detailModel!!.lat.toDouble(), detailModel!!.lng.toDouble())
                    aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 20f))
                }
            }
        }

    }



    /**
     * Asks the worker to confirm giving up an assigned order. It then sends the accept request
     * with a type other than "1" and a zero position, and showResult treats a successful reply to
     * any such type as given up.
     */
    internal fun showcancelDialog() {
        MyAlertDialog(this).builder().setTitle("提示").setMsg("放弃后该订单将不会再被分配给你,真的要放弃吗？")
            .setPositiveButton("放弃订单",object :
            View.OnClickListener{
            override fun onClick(v: View) {
                network_Accept.oid = network_order_detail.order_no
                network_Accept.order_no = network_order_detail.order_no
                network_Accept.type = "9999999"
                network_Accept.position = "{\"lng\":0.0,\"lat\":0.0}"
                mHttpsPresenter!!.request(network_Accept, "index/user/accept", "POST")
            }
            })
            .setNegativeButton("我再想想", View.OnClickListener { }).show()
    }


    /**
     * Returns true only when the package manager finds the named package. A NameNotFoundException
     * is caught and gives false.
     */
    fun isInstallByread(context: Context, packagename: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packagename, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (packageInfo == null) {
            return false
        } else {
            return true
        }
    }


    /**
     * Handles every reply by its url. The grab and accept urls are checked first and do not appear
     * in the switch below. For every other url, only a "200" status does anything.
     */
    @SuppressLint("SetTextI18n")
    override fun showResult(status: String, pRows: String, url: String) {
        // A successful grab refreshes the worker detail through the request overload that takes
        // false and opens CustomerOrderActivity with request code 200. A failed grab shows the
        // server's message.
        if (url == "index/user/rob" && status == "200" && !Common.empty(pRows)) {
            val model = JSON.parseObject(pRows, MsgModel::class.java)
            if (model.status == 200) {
                ToastUtil.showShort("抢单成功!")
                mHttpsPresenter!!.request(network_order_detail, "index/user/worker_order_det", false)
                Common.openActivity(this,CustomerOrderActivity::class.java,null,200, R.anim.push_right_in,R.anim.push_left_out)

            }else{
                ToastUtil.showShort(model.msg)
            }
        }
        if (url == "index/user/accept") {
            if (status == "200") {
                // On success the reply body is not read; the outcome is chosen by the type this
                // activity set before sending: "1" for confirm, anything else for give up.
                when (network_Accept.type) {
                    "1" -> {
                        runOnUiThread { ToastUtil.showShort("确认接单成功") }
                        mHttpsPresenter!!.request(network_order_detail, "index/user/worker_order_det", false)
                    }
                    else -> {
                        runOnUiThread { ToastUtil.showShort("成功放弃订单") }
                        val intent = Intent()
                        intent.putExtra("oid", oid)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            } else if (status != "500") {
                val model = StringNullAdapter.gson.fromJson<PublicModel.model>(pRows)
                runOnUiThread { ToastUtil.showShort(model.msg) }
            } else
                runOnUiThread { ToastUtil.showShort("登陆票据失效，请重新登陆") }

        }
        if (status == "200") {
            when (url) {
                "index/index/order" -> {
                        if (!Common.empty(pRows)) {
                            // Keys lose their underscores before parsing so that they match
                            // OrderDetailModel2's names.
                            detailModel = JSON.parseObject(withoutKeyUnderscores(pRows),OrderDetailModel2::class.java)
                            initData(detailModel)
                        }
                    // Posted after every customer detail reply, even one with an empty body. It
                    // checks the status when it fires, so while the order stays at 2 each reply
                    // leads to another request 15 seconds later, in addition to the timer polls.
                    refreshHandler.postDelayed({
                        if (detailModel.status == 2) {
                            mHttpsPresenter!!.request(network_order_detail, "index/index/order", false)
                        }
                    }, 15000)
                    }
                "index/index/tags" -> if (!Common.empty(pRows)) {
                    // The reply has the shape {"list":[...]}, and its tags are appended to the
                    // list the adapter shows.
                    val tags = JSON.parseObject(pRows,Tags::class.java)
                    listTags.addAll(tags.list)
                    tagAdapter!!.updateData(listTags)
                }

                "index/car/repair_report" -> {
                    ToastUtil.showShort("反馈已提交给平台，感谢您的反馈")
                    mHttpsPresenter!!.request(network_order_detail, "index/index/order", "POST")

                }
                "index/user/cancel_order" -> {
                    // After a cancel, an activity opened with the back-home flag goes to
                    // MainActivity with index 2. Otherwise it returns RESULT_OK to its caller.
                    ToastUtil.showShort("取消订单成功")
                    if (isBackHomePage) {
                        val b = Bundle()
                        b.putInt("index", 2)
                        Common.openActivity(this, MainActivity::class.java, b, R.anim.push_left_in, R.anim.push_right_out)
                        finish()
                    } else {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
                "index/index/confirm_wash", "index/user/confirm_orders" -> {
                    // Either confirm endpoint reloads the customer detail, which then shows the
                    // next status.
                    ToastUtil.showShort("确认订单成功")
                    mHttpsPresenter!!.request(network_order_detail, "index/index/order", "POST")
                }
                "index/user/worker_order_det" -> if (!Common.empty(pRows)) {
                    detailModel = JSON.parseObject(withoutKeyUnderscores(pRows),OrderDetailModel2::class.java)
                    initData(detailModel)
                }
                "index/index/comment" -> {ToastUtil.showShort("评价订单成功")
                    if (isBackHomePage) {
                        val b = Bundle()
                        b.putInt("index", 2)
                        Common.openActivity(this, MainActivity::class.java, b, R.anim.push_left_in, R.anim.push_right_out)
                        finish()
                    } else {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }



    /**
     * Follows the same back-home rule as the cancel and rating replies.
     */
    override fun onBackPressed() {
        if (isBackHomePage) {
            val b = Bundle()
            b.putInt("index", 2)
            Common.openActivity(this, MainActivity::class.java, b, R.anim.push_left_in, R.anim.push_right_out)
            finish()
        } else {
            super.onBackPressed()
        }
    }


    private var polyline: Polyline? = null
    /**
     * Set the first time initData draws the initial markers; it is never cleared in this activity.
     */
    private var isAddMarker = false

    /**
     * Results other than RESULT_OK are ignored. Code 2 passes RESULT_OK on to this activity's
     * caller and closes it, and the upload code reloads the detail from the endpoint that matches
     * "from".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (requestCode == REQUEST_UPLOAD_PIC) {
                if (from == FROM_USER)
                    mHttpsPresenter!!.request(network_order_detail, "index/index/order", "POST")
                else if (from == FROM_ARTIST)
                    mHttpsPresenter!!.request(network_order_detail, "index/user/worker_order_det", "POST")
            }
        }
    }

    /**
     * Values for "from". FROM_USER is also the default when the intent has no "from" extra.
     */
    companion object {
        val FROM_USER = 0
        var FROM_ARTIST = 1
            private set
    }


    private var okCancelDialog: OkCancelDialog? = null
    private var tagAdapter: TagAdapter? = null

    /**
     * The detail reply with underscores stripped from its keys alone, so a key such as "order_no"
     * arrives as "orderno" (OrderDetailModel2's names) and values keep theirs.
     */
    private fun withoutKeyUnderscores(json: String) = json.replace(Regex("\"\\w+\"\\s*:")) { it.value.replace("_", "") }

    internal var mHttpsPresenter: HttpsPresenter? = null
    /**
     * Taken from the intent. True means the order was assigned to this worker (accept or give up);
     * false means it is open to be grabbed.
     */
    internal var isAssign = false
    private var jsonObject: JSONObject? = null
    private var listTags: MutableList<String> = ArrayList()
    private var isBackHomePage: Boolean = false
    internal var from = FROM_USER
    private var oid = ""
    /**
     * Shape of the tags reply. The default empty list means a reply without "list" adds no tags.
     */
    data class Tags(var list:List<String> = arrayListOf()):Serializable

    /**
     * Stores each fix as curLatlng, which StatusClickListener sends as the worker's position when
     * accepting an order.
     */
    inner class StartLocationListener : GDLocationUtil.MyLocationListener {
        override fun result(location: AMapLocation) {
            curLatlng = LatLng(location.latitude, location.longitude)
        }
    }

    /**
     * Chooses the main button's action from "from" and the current detailModel.status. A status
     * with no case here does nothing on click.
     */
    inner class StatusClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (from == FROM_USER) {
                when (detailModel.status) {
                    0 -> mHttpsPresenter!!.request(network_order_detail, "index/user/cancel_order", "POST")
                    4 -> MyAlertDialog(this@OrderDetailActivity_User).builder().setTitle("提示").setMsg("是否确认完成订单?")
                        .setPositiveButton("确定", View.OnClickListener {
                            mHttpsPresenter!!.request(network_order_detail, "index/index/confirm_wash", "POST")
                        }).setNegativeButton("取消", View.OnClickListener { }).show()
                }
            } else if (from == FROM_ARTIST) {
                when (detailModel.status) {
                    0 -> if (isAssign) {
                        network_Accept.oid = network_order_detail.order_no
                        network_Accept.order_no = network_order_detail.order_no
                        network_Accept.type = "1"
                        // The position is built by joining strings. For example, longitude 120.1
                        // and latitude 30.2 give {"lng":120.1,"lat":30.2}; without a fix, both
                        // values are zero.
                        if (curLatlng != null) {
                            network_Accept.position = "{\"lng\":" + curLatlng!!.longitude + ",\"lat\":" + curLatlng!!.latitude + "}"
                        } else {
                            network_Accept.position = "{\"lng\":0.0,\"lat\":0.0}"
                        }
                        mHttpsPresenter!!.request(network_Accept, "index/user/accept", "POST")
                    } else {
                        mHttpsPresenter!!.request(network_order_detail, "index/user/rob", "POST")
                    }
                    1, 2 -> {
                        val bundle = Bundle()
                        // isBeforePic is true at status 1 and false at status 2. Opening with
                        // REQUEST_UPLOAD_PIC makes onActivityResult reload the detail when the
                        // upload screen returns.
                        bundle.putBoolean("isBeforePic", detailModel.status == 1)
                        bundle.putString("oid", network_order_detail.order_no)
                        Common.openActivity(this@OrderDetailActivity_User, UploadPicActivity_One2::class.java, bundle,
                                REQUEST_UPLOAD_PIC, R.anim.push_right_in, R.anim.push_left_out)
                    }
                }
            }
        }
    }

    /**
     * The second button's action depends on who is viewing. For the worker it gives up an assigned
     * order at status 0 and starts navigation at status 1; for the customer it opens the wash
     * pictures at statuses 3, 4 and 6.
     */
    inner class BtnCancelClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            if (from == FROM_ARTIST) {
                when (detailModel.status) {
                    0 -> if (isAssign) {
                        showcancelDialog()
                    }
                    // 调起高德地图导航到车辆位置
                    1 -> if (isInstallByread(this@OrderDetailActivity_User, "com.autonavi.minimap")) {
                        // Opens the AMap app's navigation to the car's lat and lng. setPackage
                        // makes sure only that app handles the intent; when the app is not
                        // installed, a toast is shown instead.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                                + getString(R.string.app_name) + "&lat=" + detailModel.lat + "&lon=" + detailModel.lng + "&dev=0&style=2"))
                        intent.setPackage("com.autonavi.minimap")
                        startActivity(intent)
                    } else {
                        ToastUtil.showShort("请先安装高德地图")
                    }
                }
            } else if (from == FROM_USER) {
                when (detailModel.status) {
                    3, 4, 6 -> {
                        // Each image url goes through Constant.getPicUrl before the preview dialog
                        // receives the list.
                        val pics = ArrayList<String>()
                        for (img in detailModel.img) {
                            pics.add(Constant.getPicUrl(img.url))
                        }
                        SeeImageDialog.getInstance().showDialog(this@OrderDetailActivity_User, pics)
                    }
                }
            }
        }
    }

}
