/*
 * Runs a car wash booking screen. It finds the user's location, shows the available services in a
 * swipeable pager, and collects the car, artist, coupon and remark before it posts a booking. init
 * checks the location providers, starts a location fix, wires the click handlers and then calls
 * getData; on success getData builds the pager and chains getCoupon and getArtist. Each network
 * call runs on a new Thread and passes its parsed result back through runOnUiThread. The choices
 * live in fields (carId, cid, region, position, the remark label) that getPrice and getOrder read,
 * and onActivityResult fills them from child screens; the address label's exact text also decides
 * what tapping it does and whether booking is allowed.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import com.amap.api.location.AMapLocation
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.adapter.ImageIndexAdapter
import com.belsara.dianda.anim.ScalePageTransformer
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.MyCouponAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.CarArtistModel
import com.belsara.dianda.kotlin.model.MyCouponModel
import com.belsara.dianda.kotlin.model.OrderModel2
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.PriceModel
import com.belsara.dianda.mvp.model.ServiceModel
import com.belsara.dianda.mvp.view.fragment.CarWashPageFragment
import com.belsara.dianda.mvp.view.map.activity.SetMerchantLocationActivity
import com.belsara.dianda.mvp.view.map.bean.LocationBean
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GDLocationUtil
import com.belsara.dianda.utils.GPS_Interface
import com.belsara.dianda.utils.GPS_Presenter
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.InputDialog
import com.belsara.dianda.widget.MyCouponDialog
import kotlinx.android.synthetic.main.activity_car_wash.*
import org.jetbrains.annotations.NotNull

class CarWashActivity : HeadActivity(), GPS_Interface {

    /**
     * Runs during construction, before any lifecycle callback of this activity.
     */
    init {
        isWhiteNavigationBarIcon = true
    }

    /**
     * GPS_Interface callback. When a provider is on, a new fix starts; when off, the label gets
     * the please_open_gps text, which both the label's click handler and getOrder compare against.
     */
    override fun gpsSwitchState(gpsOpen: Boolean) {
        if (gpsOpen) {
            text_service_address.text = resources.getString(R.string.locating)
            startLocation()
        } else {
            text_service_address.text = resources.getString(R.string.please_open_gps)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_car_wash
    }

    private var gps_presenter: GPS_Presenter? = null
    private var gdLocationUtil: GDLocationUtil? = null
    /**
     * True only after a fix came back with an empty address; it makes a tap on the label retry
     * location instead of opening the map picker.
     */
    private var isLocatedFaild: Boolean = false

    /**
     * The listener ignores its aMapLocation argument and reads MyApplication's sLocation instead.
     * The label is first set to a fixed literal, which getOrder also treats as an unusable
     * address. On success the city, district and province substrings are cut from the full
     * address: for address "PCDRoad5" with province "P", city "C" and district "D", the label
     * shows "Road5".
     */
    fun startLocation() {
        gdLocationUtil = GDLocationUtil.getInstance()
        text_service_address.text = "定位中"
        gdLocationUtil!!.getCurrentLocation(object : GDLocationUtil.MyLocationListener {
            override fun result(aMapLocation: AMapLocation?) {
                var sLocation = MyApplication.getInstance().sLocation
                if (Common.empty(sLocation.address)) {
                    isLocatedFaild = true
                    text_service_address.text = this@CarWashActivity.getString(R.string.located_faild)
                } else {
                    isLocatedFaild = false
                    var addRess = sLocation.address.replace(sLocation.city, "")
                    addRess = addRess.replace(sLocation.district, "")
                    addRess = addRess.replace(sLocation.province, "")
                    text_service_address.text = addRess
                }
            }

        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // gps_presenter is only created in init, so this relies on init having run.
        gps_presenter!!.onDestroy()
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, so only both off leads
     * to the please_open_gps state.
     */
    fun isOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return if (gps || network) {
            true
        } else false
    }

    override fun init() {
        // The activity is passed as the GPS_Interface, so gpsSwitchState above is where provider
        // changes arrive.
        gps_presenter = GPS_Presenter(this, this)

        if (!isOpen(this)) {
            text_service_address.text = resources.getString(R.string.please_open_gps)
        } else {
            startLocation()
        }


        // The adapter wraps listCoupon itself, the same list getCoupon later clears and refills,
        // so notifyDataSetChanged is enough to show new coupons.
        myCouponAdapter = MyCouponAdapter(mContext, listCoupon)
        inputDialog = InputDialog(mContext, R.style.centerDialog, "请输入备注")
        // The confirmed text becomes the remark label, and getOrder reads that label back as the
        // remark.
        inputDialog?.setOnOkClickListener(object : InputDialog.OnOkClickListener {
            override fun onOkClick(@NotNull numberPlate: String) {
                text_user_remark.text = numberPlate
            }
        })
        // Opens the car list in select mode; the chosen plate and id come back under
        // REQUEST_SELECT_CAR in onActivityResult.
        linear_car_info.setOnClickListener {
            var b = Bundle()
            b.putBoolean("isSelect", true)
            Common.openActivity(this@CarWashActivity, MyCarActivity::class.java, b, REQUEST_SELECT_CAR, R.anim.push_right_in, R.anim.push_left_out)
        }
        // The branch is chosen by exact label text: the please_open_gps text opens system location
        // settings, a failed fix retries, and any other text opens the map picker, whose result
        // comes back under REQUEST_MAP_SELECT_POINT.
        text_service_address.setOnClickListener {
            if (text_service_address.text == resources.getString(R.string.please_open_gps)) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } else if (isLocatedFaild) {
                startLocation()
            } else {
                Common.openActivity(this@CarWashActivity, SetMerchantLocationActivity::class.java, null, REQUEST_MAP_SELECT_POINT, R.anim.push_right_in, R.anim.push_right_in)
            }
        }
        linear_artist.setOnClickListener {
            Common.openActivity(this@CarWashActivity, CarArtistSelectActivity::class.java, null, REQUEST_SELECT_CARIST, R.anim.push_right_in, R.anim.push_left_out)
        }
        // Does nothing until getCoupon has built the dialog on code 200; on code 201 getCoupon
        // replaces this whole listener with a direct getOrder call.
        text_btn_reservation_now.setOnClickListener {
            if (myCouponDialog != null && !myCouponDialog!!.isShowing) {
                myCouponDialog?.show()
            }
        }
        linear_user_remark.setOnClickListener {
            if (inputDialog != null && !inputDialog!!.isShowing) {
                inputDialog?.show()
            }
        }

        checkBox.isFocusable = false
        checkBox.isFocusableInTouchMode = false


        // Called last because its success path calls getCoupon, which uses myCouponAdapter with
        // !!, so the adapter must already exist.
        getData()
    }

    var myCouponAdapter: MyCouponAdapter? = null
    /**
     * Artist id sent as cid with a booking; set from the default artist in getArtist or from the
     * artist picker, and left out of the request while empty.
     */
    var cid: String = ""
    /**
     * Empty until a car is picked; getPrice runs on page change only when it is set, and getOrder
     * refuses to book while it is empty.
     */
    var carId: String = ""
    /**
     * Index-aligned with list and the pager pages, so listService[viewPager.currentItem] is the
     * service on screen.
     */
    var listService = mutableListOf<ServiceModel.Data.X>()
    var listCoupon = mutableListOf<MyCouponModel.Data.X>()

    /**
     * Posts with an empty form, only the token in the query. On code 200 it makes one
     * CarWashPageFragment per service, sets up the pager, arrows and index dots, then loads
     * coupons and the default artist; any other code only shows and logs the message.
     */
    fun getData() {
        val appConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://api.carwash.example/index/index/service?token=${appConfig.token}"
        Thread(Runnable {
            val map = hashMapOf<String, String>()
            val data = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(data)
            Logger.d(data)
            val model = PublicModel.status(data)
            runOnUiThread {
                when (model.code) {
                    200 -> {
                        val datas = StringNullAdapter.gson.fromJson<ServiceModel.Data>(model.data)
                        listService.clear()
                        listService.addAll(datas.list)
                        for (bean in listService) {
                            list.add(CarWashPageFragment.newInstance(bean))
                        }
                        // A limit equal to the page count keeps every page alive, so swiping never
                        // rebuilds a fragment.
                        viewPager.offscreenPageLimit = list.size
                        viewPager.setPageTransformer(true, ScalePageTransformer(true))
                        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                            override fun getItem(i: Int): Fragment {
                                return list[i]
                            }

                            override fun getCount(): Int {
                                return list.size
                            }
                        }
                        // target comes from the intent in initBundleData and defaults to 0.
                        viewPager.currentItem = target
                        // Both arrows share onTouchClickList: a drag of more than 20 px flips the
                        // page and consumes the touch, while a short tap returns false so the
                        // click listeners below still run.
                        toLeft.setOnTouchListener(onTouchClickList)
                        toRight.setOnTouchListener(onTouchClickList)
                        toLeft.setOnClickListener {
                            if (viewPager.currentItem > 0) {
                                viewPager.currentItem = viewPager.currentItem - 1
                            }
                        }
                        toRight.setOnClickListener {
                            // The bounds keep the index within 0 to list.size - 1, so the arrows
                            // stop at the first and last page.
                            if (viewPager.currentItem < list.size - 1) {
                                viewPager.currentItem = viewPager.currentItem + 1
                            }
                        }

                        val layoutManager = LinearLayoutManager(mContext)
                        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        recyclerIndex.layoutManager = layoutManager

                        val imageIndexAdapter = ImageIndexAdapter(mContext, list.size)
                        recyclerIndex.adapter = imageIndexAdapter

                        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrollStateChanged(state: Int) {}

                            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                            // The price is reset to the currency sign plus "??" until getPrice
                            // answers; with no car chosen it stays that way.
                            override fun onPageSelected(position: Int) {
                                imageIndexAdapter.setCheck(position)
                                text_service_name.text = listService[position].name
                                text_service_price.text = "${mContext.resources.getString(R.string.CNY)}??"
                                if (!Common.empty(carId)) {
                                    getPrice()
                                }
                            }

                        })
                        // With zero services currentItem is 0 and 0 < 0 fails, so the name lookup
                        // is skipped instead of indexing an empty list.
                        if (viewPager.currentItem < listService.size) {
                            imageIndexAdapter.setCheck(viewPager.currentItem)
                            text_service_name.text = listService[viewPager.currentItem].name
                        }
                        // Coupons and the artist load only after the service list succeeds; if it
                        // fails, myCouponDialog stays null.
                        getCoupon()
                        getArtist()
                    }
                    else -> {
                        ToastUtil.showShort(model.msg)
                        Logger.e(model.msg)
                    }
                }
            }
        }).start()
    }

    var myCouponDialog: MyCouponDialog? = null

    @SuppressLint("SetTextI18n")
    fun getPrice() {
        val appConfig = AppConfigManager.getInitedAppConfig()
        var url = "https://api.carwash.example//index/index/get_price?token=${appConfig.token}"
        Thread(Runnable {
            val map = hashMapOf<String, String>()
            // The parameters go in the query string; the posted map stays empty.
            url += "&region=${MyApplication.getInstance().region.replace(" ", ",")}"
            url += "&sid=${listService[viewPager.currentItem].id}"
            url += "&car=${carId}"

            val data = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(data)
            Logger.d(data)
            val model = PublicModel.status(data)
            runOnUiThread {
                when (model.code) {
                    200 -> {
                        val datas = StringNullAdapter.gson.fromJson<PriceModel>(model.data)
                        text_service_name.text = "${datas.car_class}${datas.service_name}"
                        text_service_price.text = "${mContext.resources.getString(R.string.CNY)}${datas.service_price}"
                    }
                    else -> {
                        ToastUtil.showShort(model.msg)
                        Logger.e(model.msg)
                    }
                }
            }
        }).start()
    }

    /**
     * Asks for page 1 only, with type "1,8". Code 200 refills the shared list and builds the
     * coupon dialog, whose OK button calls getOrder. Code 201 makes the reservation button call
     * getOrder directly; the dialog stays null, so getOrder sends no coupon.
     */
    fun getCoupon() {
        val appConfig = AppConfigManager.getInitedAppConfig()
        var url = "https://api.carwash.example/index/user/my_coupon?token=${appConfig.token}"
        Thread(Runnable {
            val map = hashMapOf<String, String>()
            url += "&page=1"
            url += "&type=1,8"

            val data = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(data)
            Logger.d(data)
            val model = PublicModel.status(data)
            runOnUiThread {
                when (model.code) {
                    200 -> {
                        val datas = StringNullAdapter.gson.fromJson<MyCouponModel.Data>(model.data)
                        listCoupon.clear()
                        listCoupon.addAll(datas.list)
                        myCouponAdapter!!.notifyDataSetChanged()

                        myCouponDialog = MyCouponDialog(mContext, R.style.BottomDialog, myCouponAdapter!!)
                        myCouponDialog!!.onOkClickListener = object : MyCouponDialog.OnOkClickListener {
                            override fun onOkClick() {
                                getOrder()
                            }
                        }
                    }
                    201 -> {
                        text_btn_reservation_now.setOnClickListener {
                            getOrder()
                        }
                    }
                    else -> {
                        ToastUtil.showShort(model.msg)
                        Logger.e(model.msg)
                    }
                }
            }
        }).start()
    }

    /**
     * Uses the map-picked region when one exists, else "province,city,district" from sLocation,
     * but always sends sLocation's lng and lat. Only a non-null default artist changes the label
     * and cid, with cid falling back to "" when usermobile is null.
     */
    fun getArtist() {
        val appConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://api.carwash.example/index/user/cmg?token=${appConfig.token}"
        Thread(Runnable {
            val map = hashMapOf<String, String>()
            map["region"] = if (Common.empty(region)) {
                val sLocation = MyApplication.getInstance().sLocation
                sLocation.province + "," + sLocation.city + "," + sLocation.district
            } else {
                region
            }
            map["lng"] = MyApplication.getInstance().sLocation.longitude.toString()
            map["lat"] = MyApplication.getInstance().sLocation.latitude.toString()
            val data = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(data)
            Logger.d(data)
            val model = PublicModel.status(data)
            Logger.d(model)
            runOnUiThread {
                when (model.code) {
                    200 -> {
                        val datas = StringNullAdapter.gson.fromJson<CarArtistModel.data>(model.data)
                        if (datas.default != null) {
                            text_artist.text = datas.default?.nick
                            cid = datas.default?.usermobile ?: ""
                        }
                    }
                    else -> {
                        ToastUtil.showShort(model.msg)
                        Logger.e(model.msg)
                    }
                }
            }
        }).start()
    }

    /**
     * Checked before the thread starts: a car must be chosen and the address label must not show a
     * GPS-off, failed or locating text.
     */
    fun getOrder() {
        if (Common.empty(carId)) {
            ToastUtil.showShort("请选择车辆")
            return
        }
        // Booking is refused while the label shows the GPS-off, location-failed or locating
        // string. The match is on exact text.
        if (text_service_address.text == resources.getString(R.string.please_open_gps) || text_service_address.text == resources.getString(R.string.located_faild)
                || text_service_address.text.toString() == resources.getString(R.string.locating) || text_service_address.text.toString() == "定位中") {
            ToastUtil.showShort("定位无效")
            return
        }
        val appConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://api.carwash.example/index/index/booking?token=${appConfig.token}"
        Thread(Runnable {
            val map = hashMapOf<String, String>()
            map["car_id"] = carId
            // Same fallback as getArtist: the map-picked region wins, else it is built from
            // sLocation.
            map["region"] = if (Common.empty(region)) {
                val sLocation = MyApplication.getInstance().sLocation
                sLocation.province + "," + sLocation.city + "," + sLocation.district
            } else {
                region
            }
            map["address"] = text_service_address.text.toString()
            // Without a map pick the position is built from sLocation as JSON, e.g. lng 116.4 and
            // lat 39.9 give {"lng":116.4,"lat":39.9}.
            map["position"] = if (Common.empty(position)) {
                val sLocation = MyApplication.getInstance().sLocation
                val lng = sLocation.longitude
                val lat = sLocation.latitude
                "{\"lng\":$lng,\"lat\":$lat}"
            } else {
                position
            }
            // A coupon is sent only when the dialog exists and its checked id is 0 or more; a
            // negative id means none was picked.
            if (myCouponDialog != null && myCouponDialog!!.getCheckedId() >= 0) {
                map["coupon"] = myCouponDialog!!.getCheckedId().toString()
            }
            if (!Common.empty(cid))
                map["cid"] = cid
            // A label that is empty or still shows the fixed add-remark literal sends no remark.
            if (!Common.empty(text_user_remark.text.toString()) && text_user_remark.text.toString() != "添加备注")
                map["remark"] = text_user_remark.text.toString()
            // sid is the service on the current page when the thread runs.
            map["sid"] = listService[viewPager.currentItem].id.toString()

            val data = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(data)
            Logger.d(data)
            val model = PublicModel.status(data)
            Logger.d(model)
            runOnUiThread {
                when (model.code) {
                    // On success the order number is passed to the checkout screen and this
                    // activity finishes, so back does not return to the booking form.
                    200 -> {
                        val datas = StringNullAdapter.gson.fromJson<OrderModel2.data>(model.data)
                        var bundle = Bundle()
                        bundle.putString("order_no", datas.order)
                        Common.openActivity(mContext, CheckoutCounterActivity::class.java, bundle, R.anim.push_right_in, R.anim.push_left_out)
                        this@CarWashActivity.finish()
                    }
                    else -> {
                        ToastUtil.showShort(model.msg)
                        Logger.e(model.msg)
                    }
                }
            }
        }).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A new car clears the shown price and fetches the price for the current service and
            // that car.
            REQUEST_SELECT_CAR -> {
                if (resultCode == Activity.RESULT_OK) {
                    val plate = data!!.getStringExtra("plate")
                    carId = data!!.getStringExtra("id")

                    text_car_info.text = plate
                    text_service_price.text = "${mContext.resources.getString(R.string.CNY)}??"
                    getPrice()
                }
            }
            REQUEST_SELECT_CARIST -> {
                if (resultCode == Activity.RESULT_OK) {
                    val name = data!!.getStringExtra("name")
                    cid = data!!.getStringExtra("cid")
                    text_artist.text = name
                }
            }
            // Unlike the other two cases this does not check resultCode; any returned data must
            // hold a LocationBean under "item".
            REQUEST_MAP_SELECT_POINT -> {
                if (data != null) {
                    val locationBean = data.getSerializableExtra("item") as LocationBean
                    if (!Common.empty(locationBean.lat) && !Common.empty(locationBean.lng)) {
                        // Rounds to six decimals: 116.3974123 becomes 116397412.3, rounds to
                        // 116397412, then divides back to 116.397412.
                        locationBean.lat = Math.round(locationBean.lat * 1000000).toDouble() / 1000000
                        locationBean.lng = Math.round(locationBean.lng * 1000000).toDouble() / 1000000
                        region = locationBean.province + "," + locationBean.city + "," + locationBean.district
                        position = "{\"lng\":" + locationBean.lng + ",\"lat\":" + locationBean.lat + "}"
                        // When province and city are equal, the city is written once: province
                        // "P", city "P", district "D" shows "PD" plus the street and number.
                        if (locationBean.province == locationBean.city) {
                            text_service_address.text = locationBean.province + locationBean.district + locationBean.street + locationBean.streetNumber
                        } else {
                            text_service_address.text = locationBean.province + locationBean.city + locationBean.district + locationBean.street + locationBean.streetNumber
                        }
                    }
                }
            }
        }
    }

    //region viewPager
    var target = 0
    /**
     * Pager fragments in the same order as listService.
     */
    var list = mutableListOf<Fragment>()
    private var x1 = 0f
    private var x2 = 0f
    private var y1 = 0f
    private var y2 = 0f
    /**
     * ACTION_DOWN stores the start point and returns false. ACTION_UP compares x: a down at 100
     * and an up at 70 is a 30 px leftward drag, which moves to the next page; an up at 130 moves
     * to the previous page. Both return true so no click follows. A move of 20 px or less returns
     * false, so the click listener runs.
     */
    var onTouchClickList = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                x1 = event.x
                y1 = event.y
                false
            }
            MotionEvent.ACTION_UP -> {
                x2 = event.x
                y2 = event.y
                if (x1 - x2 > 20) {//左
                    if (viewPager.currentItem < list.size - 1) {
                        viewPager.currentItem = viewPager.currentItem + 1
                    }
                    true
                } else if (x2 - x1 > 20) {//右
                    if (viewPager.currentItem > 0) {
                        viewPager.currentItem = viewPager.currentItem - 1
                    }
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
    //endregion

    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.car_wash_service))

        // Without extras target stays 0, so the pager opens on the first service.
        if (intent != null && intent.extras != null)
            target = intent.extras.getInt("target", 0)
    }

    /**
     * Request codes passed to Common.openActivity and matched in onActivityResult; the map picker
     * uses REQUEST_MAP_SELECT_POINT, 10.
     */
    companion object {
        var REQUEST_SELECT_CAR = 1
        var REQUEST_SELECT_CARIST = 2
    }

    var inputDialog: InputDialog? = null
    private var REQUEST_MAP_SELECT_POINT = 10
    /**
     * "province,city,district" from the map picker; while empty, getArtist and getOrder build the
     * region from sLocation.
     */
    var region: String = ""
    /**
     * JSON lng/lat string from the map picker; while empty, getOrder builds it from sLocation.
     */
    var position: String = ""
}
