/*
 * Runs a screen where the user turns order-taking on or off, sending the latest one-shot location
 * fix to the server as the position. A tap on mSwitchButton fills the shared start_rob request
 * from lat and lnt and swaps the switch for a progress view through changeMode. showResult then
 * brings the switch back, sets isOpenJiedan, starts or stops LocationService and saves c1_receipt.
 * onResume asks for work_order and art_index; art_index sets the order count and the switch state
 * from the server. Every request goes through mHttpsPresenter with !!, so initBundleData must have
 * created it before any click, resume or location fix.
 */
package com.belsara.dianda.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.support.v4.app.AppOpsManagerCompat
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.mvp.model.ArtistIndexModel
import com.belsara.dianda.mvp.model.CommonListModel
import com.belsara.dianda.mvp.model.Network_Order_List
import com.belsara.dianda.mvp.model.Network_StartReceiveOrder
import com.belsara.dianda.mvp.model.Network_Token
import com.belsara.dianda.mvp.model.PositionModel
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.LocationService
import com.belsara.dianda.utils.LogUtils

import kotlinx.android.synthetic.main.activity_car_artist_center.*

import pub.devrel.easypermissions.EasyPermissions

class CarArtistCenterActivity : HeadActivity(), IBaseView, AMapLocationListener, View.OnClickListener {
    /**
     * This is changed only by the start_rob and art_index branches of showResult. The switch
     * handler, initSwitch and onLocationChanged read it to decide what to send or draw.
     */
    var isOpenJiedan = false
    /**
     * lat and lnt are null until the first successful onLocationChanged, which fills them with the
     * decimal text of the fix. The switch sends an "on" request only when both are non-empty.
     */
    private var lat: String? = null
    private var lnt: String? = null
    /**
     * One request object is reused for every start_rob call. showResult reads its status back to
     * decide the new state, so status must still hold the value that was sent when the response
     * arrives.
     */
    private val network_startReceiveOrder = Network_StartReceiveOrder()
    private var mHttpsPresenter: HttpsPresenter? = null
    /**
     * This is sent unchanged to art_index on every resume.
     */
    private val network_token = Network_Token()
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * changeMode acts only on MODE_SWITCH (0) and MODE_PROGRESS (1).
     */
    var MODE_SWITCH = 0
        private set
    val MODE_PROGRESS = 1
    /**
     * This keeps the Intent that started LocationService so a later result can stop it.
     */
    private var locationService: Intent? = null
    override fun getContentViewId() = R.layout.activity_car_artist_center
    /**
     * Wires the click handlers and configures the location client, then starts a fix, or shows the
     * settings dialog if coarse location permission is missing.
     */
    override fun init() {
        mLayout_MyOrder.setOnClickListener(this)
        btn_start.setOnClickListener(this)
        btnAdd.setOnClickListener { Common.openActivity(mContext, AddFaceToFaceActivity::class.java) }
        mSwitchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!isOpenJiedan!!) {//打开接单
                    network_startReceiveOrder.status = 1
                    if (EasyPermissions.hasPermissions(this@CarArtistCenterActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        // If either coordinate is still empty, nothing happens here: there is no
                        // request and no progress view, so turning on has to wait until
                        // onLocationChanged has stored a fix.
                        if (!Common.empty(lat) && !Common.empty(lnt)) {
                            val positionModel = PositionModel()
                            positionModel.lat = lat
                            positionModel.lng = lnt
                            // The position is the fastjson text of a PositionModel. btn_start
                            // later forwards this same string to NearbyOrderListActivity.
                            network_startReceiveOrder.position = JSON.toJSONString(positionModel)
                            // Hiding the switch blocks repeated taps until showResult calls
                            // changeMode(MODE_SWITCH).
                            changeMode(MODE_PROGRESS)
                            mHttpsPresenter!!.request(network_startReceiveOrder, "index/index/start_rob")

                        }
                    }else{
                        // Without the permission, the positive button of this dialog opens the
                        // system settings page for this app's package.
                        val dialog=MyAlertDialog(this@CarArtistCenterActivity).builder()
                        dialog.setTitle("提示").setCanceledOnTouchOutside(false).setMsg("您必须授予权限后才能正常使用本软件。")
                                .setPositiveButton("确定",object :View.OnClickListener {
                                    override fun onClick(it: View) {
                                        var intent= Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                        var uri= Uri.fromParts("package",packageName,null)
                                        intent.data=uri
                                        try {
                                            startActivity(intent)

                                        }catch (e:ActivityNotFoundException){
                                            // If the details page can't be resolved, the same
                                            // intent is retried as the general settings screen. A
                                            // second failure is only printed.
                                            intent.action="android.settings.SETTINGS"
                                            try {
                                                startActivity(intent)
                                            } catch (e:Exception) {
                                                e.printStackTrace()
                                            }
                                        }

                                        dialog.dismiss()
                                    }

                                }).setNegativeButton("取消",object : View.OnClickListener {
                                    override fun onClick(it: View) {

                                    }


                                }).show()

                    }
                } else {
                    // Turning off needs no permission check and sends lat and lnt as they are,
                    // even if no fix has arrived yet.
                    network_startReceiveOrder.status = 0
                    val positionModel = PositionModel()
                    positionModel.lat = lat
                    positionModel.lng = lnt
                    network_startReceiveOrder.position = JSON.toJSONString(positionModel)
                    changeMode(MODE_PROGRESS)
                    mHttpsPresenter!!.request(network_startReceiveOrder, "index/index/start_rob")
                }

            }
        })

        // The client is one-shot with the cache disabled, so each startLocation gives one fresh
        // fix. It is started here and again on resume while no fix is held.
        mlocationClient = AMapLocationClient(this)
        mLocationOption = AMapLocationClientOption()
        mlocationClient!!.setLocationListener(this)
        mLocationOption!!.isOnceLocation = true
        mLocationOption!!.isLocationCacheEnable = false
        mLocationOption!!.interval = 0
        mlocationClient!!.setLocationOption(mLocationOption)
        // Without permission, no fix is requested here. onResume tries again on each resume while
        // lat or lnt is empty and the permission is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mlocationClient!!.startLocation()
        }else{
            val dialog=MyAlertDialog(this).builder()
            dialog.setTitle("提示").setCanceledOnTouchOutside(false).setMsg("您必须授予权限后才能正常使用本软件。")
                    .setPositiveButton("确定",object :View.OnClickListener {
                        override fun onClick(it: View) {
                            var intent= Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            var uri= Uri.fromParts("package",packageName,null)
                            intent.data=uri
                            try {
                                startActivity(intent)

                            }catch (e:ActivityNotFoundException){
                                intent.action="android.settings.SETTINGS"
                                try {
                                    startActivity(intent)
                                } catch (e:Exception) {
                                    e.printStackTrace()
                                }
                            }

                            dialog.dismiss()
                        }

                    }).setNegativeButton("取消",object : View.OnClickListener {
                        override fun onClick(it: View) {

                        }


                    }).show()
        }
    }

    /**
     * Any mode other than the two constants leaves both views as they are.
     */
    fun changeMode(mode: Int) {
        if (mode == MODE_PROGRESS) {
            mSwitchButton!!.visibility = View.INVISIBLE
            progress!!.visibility = View.VISIBLE
        } else if (mode == MODE_SWITCH) {
            mSwitchButton!!.visibility = View.VISIBLE
            progress!!.visibility = View.INVISIBLE
        }
    }

    override fun initBundleData() {
        // The activity is passed as both the context and the IBaseView that receives showResult.
        mHttpsPresenter = HttpsPresenter(this, this)
        mActionBar.setTitle(R.string.car_artist_center)
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(status: String, pRows: String, url: String) {
        // This runs first for every response given to showResult, whatever its status, so the
        // progress view is removed even when the state is not updated.
        changeMode(MODE_SWITCH)
        // Only status "200" changes state. Any other status leaves isOpenJiedan, the service and
        // the switch image untouched.
        if (status == "200") {

            when (url) {
                "index/index/start_rob" -> {
                    // The new state comes from the status that was sent in the request, not from
                    // pRows.
                    isOpenJiedan = network_startReceiveOrder.status == 1
                    if (network_startReceiveOrder.status == 1) {//打开开关是需要上传用户位置
                        // An earlier intent is stopped before a new one is started. Each
                        // successful "on" result therefore restarts the service, including the
                        // results of requests resent by onLocationChanged.
                        if (locationService != null) {
                            stopService(locationService)
                            locationService = null
                        }
                        locationService = Intent(this@CarArtistCenterActivity, LocationService::class.java)
                        startService(locationService)
                        try {
                            // Failures while saving the preference are printed and ignored, so the
                            // service state and the saved flag can differ.
                            AppConfigManager.getInitedAppConfig().updatePrefer("c1_receipt", 1)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        if (locationService != null) {
                            stopService(locationService)
                        }
                        try {
                            AppConfigManager.getInitedAppConfig().updatePrefer("c1_receipt", 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                "index/index/work_order" -> {
                    if (!Common.empty(pRows)) {
                        val model = JSON.parseObject(pRows, CommonListModel::class.java)
                    }
                }
                "index/index/art_index" -> {
                    if (!Common.empty(pRows)) {
                        // pRows is parsed with the Gson from StringNullAdapter. Only rob equal to
                        // "1" turns isOpenJiedan on; any other value, including null, turns it
                        // off.
                        val model = StringNullAdapter.gson.fromJson<ArtistIndexModel.Data>(pRows)
                        mOrderNum!!.text = model.order_num.toString()
                        isOpenJiedan = model.rob == "1"
                    }
                }
            }
            // The switch is redrawn after every 200 response, including work_order, which doesn't
            // change isOpenJiedan.
            initSwitch()
        }
    }

    /**
     * Sets the switch image from isOpenJiedan and shows btn_start only while it is true.
     */
    fun initSwitch() {
        if (isOpenJiedan) {
            mSwitchButton!!.setImageResource(R.drawable.icon_switch_on)
            btn_start!!.visibility = View.VISIBLE
        } else {
            mSwitchButton!!.setImageResource(R.drawable.icon_switch_off)
            btn_start!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Both requests are sent again on every resume, so the order count and switch state are
     * refreshed each time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        val network_order_list = Network_Order_List()
        mHttpsPresenter!!.request(network_order_list, "index/index/work_order", false)
        mHttpsPresenter!!.request(network_token, "index/index/art_index")
        // A fix is requested again only while none is held, so once lat and lnt are set, resuming
        // does not refresh them.
        if ((Common.empty(lat) || Common.empty(lnt)) && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mlocationClient?.startLocation()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_start -> {
                if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    val b = Bundle()
                    // This forwards the position carried by the last start_rob request. It is not
                    // rebuilt here from lat and lnt.
                    b.putSerializable("position", network_startReceiveOrder.position)
                    Common.openActivity(this@CarArtistCenterActivity, NearbyOrderListActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
                } else {
                    // This is the same settings dialog as in init, shown when btn_start is tapped
                    // without coarse location permission.
                    val dialog=MyAlertDialog(this).builder()
                    dialog.setTitle("提示").setCanceledOnTouchOutside(false).setMsg("您必须授予权限后才能正常使用本软件。")
                            .setPositiveButton("确定",object :View.OnClickListener {
                                override fun onClick(it: View) {
                                    var intent= Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                    var uri= Uri.fromParts("package",packageName,null)
                                    intent.data=uri
                                    try {
                                        startActivity(intent)

                                    }catch (e:ActivityNotFoundException){
                                        intent.action="android.settings.SETTINGS"
                                        try {
                                            startActivity(intent)
                                        } catch (e:Exception) {
                                            e.printStackTrace()
                                        }
                                    }

                                    dialog.dismiss()
                                }

                            }).setNegativeButton("取消",object : View.OnClickListener {
                                override fun onClick(it: View) {

                                }


                            }).show()



                }
            }
            // The order list opens with no extras and needs no permission.
            R.id.mLayout_MyOrder -> Common.openActivity(this@CarArtistCenterActivity, CustomerOrderActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location client created in init. It is null only if init never ran.
        if (mlocationClient != null) {
            mlocationClient!!.onDestroy()
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation) {
        // Only errorCode 0 is treated as a fix. Any other code goes to the log below, and lat and
        // lnt keep their previous values.
        if (aMapLocation.errorCode == 0) {
            aMapLocation.locationType
            lat = aMapLocation.latitude.toString() + ""
            lnt = aMapLocation.longitude.toString() + ""
            try {
                // Each coordinate is rounded to six decimals before it is saved; for example,
                // 39.9087654 becomes 39908765.4, rounds to 39908765, and is divided back to
                // 39.908765. lat and lnt themselves keep full precision.
                AppConfigManager.getInitedAppConfig().updatePrefer("lng", Math.round(aMapLocation.longitude*1000000).toDouble()/1000000)
                AppConfigManager.getInitedAppConfig().updatePrefer("lat", Math.round(aMapLocation.latitude*1000000).toDouble()/1000000)
                AppConfigManager.getInitedAppConfig().updatePrefer("curprovince", aMapLocation.province)
                AppConfigManager.getInitedAppConfig().updatePrefer("curcity", aMapLocation.city)
                AppConfigManager.getInitedAppConfig().updatePrefer("curdistrict", aMapLocation.district)
                AppConfigManager.getInitedAppConfig().updatePrefer("curstreet", aMapLocation.street)
                // If any preference write throws, the writes after it in this block are skipped,
                // and the error is only printed.
                AppConfigManager.getInitedAppConfig().updatePrefer("curstreetnumber", aMapLocation.streetNum)
            }catch (e:Exception){
                e.printStackTrace()
            }
            LogUtils.e("$lat,  $lnt")
            // While order-taking is on, each fix resends start_rob with status 1 without calling
            // changeMode. The switch stays visible, and showResult again restarts LocationService.
            if (isOpenJiedan) {
                val positionModel = PositionModel()
                positionModel.lat = lat
                positionModel.lng = lnt
                network_startReceiveOrder.status = 1
                network_startReceiveOrder.position = JSON.toJSONString(positionModel)
                mHttpsPresenter!!.request(network_startReceiveOrder, "index/index/start_rob")
            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.errorCode + ", errInfo:" + aMapLocation.errorInfo)
        }
    }

    companion object {

        /**
         * Returns true when either the GPS or the network provider is enabled; it returns false
         * only if both are off.
         */
        fun isLocServiceEnable(context: Context): Boolean {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return isGps || isNetwork
        }

        /**
         * 检查当前应用对指定 AppOps 操作的授权状态，无法获取时返回 -1
         */
        fun checkOp(context: Context, op: Int, opString: String): Int {
            // On API 19 and above, this uses reflection to find a checkOp(int, int, String) method
            // on the app-ops service object and calls it with Binder.getCallingUid() and this
            // package.
            val version = Build.VERSION.SDK_INT
            if (version >= 19) {
                val manager = context.getSystemService(Context.APP_OPS_SERVICE)!!
                val clazz = manager.javaClass

                try {
                    val checkOp = clazz.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String::class.java)
                    // The Int returned by the reflected call is passed straight back to the caller
                    // as the mode.
                    return checkOp.invoke(manager, op, Binder.getCallingUid(), context.packageName) as Int
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On API 23 and above, a reflection failure falls back to
                    // AppOpsManagerCompat.noteOp with the op name and the app's own uid. Unlike a
                    // check, noteOp also records the operation.
                    if (version >= 23) {
                        return AppOpsManagerCompat.noteOp(context, opString, context.applicationInfo.uid, context.packageName)
                    }
                }

            }
            // This is reached below API 19, or when reflection fails below API 23.
            return -1
        }
    }
}
