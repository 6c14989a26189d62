/*
 * Runs the launch screen: it asks for location permission, gets the device's province, city and
 * district through GDLocationUtil, loads the home type list in the background, and then opens the
 * login or main screen. init() creates the GPS presenter and both dialogs first, checks
 * coarse-location permission, and then either shows a three-page guide banner or starts polling
 * right away. The guide appears when the version marker stored in preferences differs from the
 * current version code. Polling waits for MyApplication.region, which the location callback fills
 * in, before it opens any screen. onResume checks permission again, and onDestroy cancels the
 * timer, the presenter and any dialog still showing.
 */
package com.belsara.dianda.mvp.view.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.OkDialog
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.HomeTypeModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GDLocationUtil
import com.belsara.dianda.utils.GPS_Interface
import com.belsara.dianda.utils.GPS_Presenter
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.NoDoubleClickListener

import java.util.Timer
import java.util.TimerTask

import pub.devrel.easypermissions.EasyPermissions

/**
 *
 * 功能描述: 启动页
 */

class WelcomeActivity : BaseActivity(), GPS_Interface {


    /**
     * This runs in the constructor, so these status bar values are set before any lifecycle method
     * runs.
     */
    init {
        statusBarColorId = R.color.white
        isWhiteStatusBarIcon = false
    }

    /**
     * Both dialogs stay null until initDialog runs, which is why onResume, init and startLocation
     * check them for null before showing them.
     */
    private var permissionDialog: OkDialog? = null
    private var toOpenGpsDialog: OkDialog? = null
    /**
     * Set to true when the permission checks in onResume or initPermission pass, and replaced by
     * the outcome in onRequestPermissionsResult; gpsSwitchState reads it before it starts a
     * location request.
     */
    private var hasPermission: Boolean = false
    private var gdLocationUtil: GDLocationUtil? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_welcome
    }

    /**
     * GPS_Presenter calls this when the location switch changes. A new location request starts
     * only when permission is known to be granted and no region has been stored yet, so once a
     * region exists, turning the switch again does nothing.
     */
    override fun gpsSwitchState(gpsOpen: Boolean) {
        if (gpsOpen && hasPermission) {
            val app = MyApplication.getInstance()
            if (Common.empty(app.region)) startLocation()
        }
    }

    /**
     * Returns true if either provider is enabled, so network positioning alone is enough for
     * startLocation to go ahead.
     */
    fun isOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 通过GPS卫星定位，定位级别可以精确到街（通过24颗卫星定位，在室外和空旷的地方定位准确、速度快）
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 通过WLAN或移动网络(3G/2G)确定的位置（也称作AGPS，辅助GPS定位。主要用于在室内或遮盖物（建筑群或茂密的深林等）密集的地方定位）
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }

    /**
     * Runs on every resume, for example after the user comes back from the location settings that
     * toOpenGpsDialog opens. If permission is now granted, location starts again; otherwise the
     * dialog is shown only on API 23 and above, where runtime permissions exist.
     */
    override fun onResume() {
        super.onResume()
        if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (permissionDialog != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionDialog!!.show()
                }
            }
        } else {
            hasPermission = true
            startLocation()
        }
    }

    /**
     * Order matters here: the presenter and dialogs must exist before the permission check can
     * show permissionDialog or startLocation can show toOpenGpsDialog. getHomeType runs alongside
     * everything else on its own thread.
     */
    override fun init() {
        gps_presenter = GPS_Presenter(this, this)
        initDialog()
        getHomeType()
        // This preferences file stores two keys, isShowTip and showPrivacyStatement, and both hold
        // the version code string written when the guide is finished.
        val sp = getSharedPreferences("first_pref", Context.MODE_PRIVATE)
        if (!EasyPermissions.hasPermissions(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (permissionDialog != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionDialog!!.show()
                }
            }
        } else {
            startLocation()
        }

        // The empty default never equals a version code, so a first install shows the guide. A
        // version change also shows it, for example when "5" is stored and the current code is
        // "6".
        if (sp.getString("isShowTip", "") != Common.getVersionCode(this)) {
            val mList = ArrayList<Int>()
            mList.add(R.drawable.ic_welcome1)
            mList.add(R.drawable.ic_welcome2)
            mList.add(R.drawable.ic_welcome3)

            val banner_guide_foreground = findViewById<BGABanner>(R.id.banner_guide_foreground)
            banner_guide_foreground.setData(R.layout.include_welcome, mList, null)

            // 建议使用面向接口编程的思想，定义各种不同状态的Adapter
            val mImagesAdapter = object : BGABanner.Adapter<RelativeLayout, Int> {
                // model is one of the three drawable ids in mList, and it is non-null here because
                // the banner gets its data from that list.
                override fun fillBannerItem(banner: BGABanner, itemView: RelativeLayout, model: Int?, position: Int) {
                    val imageView = itemView.findViewById<ImageView>(2131296866)
                    imageView.setImageResource(model!!)
                    imageView.setOnClickListener(object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View) {
                            // Only the last page reacts to a tap; with three images that is
                            // position 2.
                            if (position == mList.size - 1) {
                                val sp = getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                                val editor = sp.edit()
                                editor.putString("isShowTip", Common.getVersionCode(this@WelcomeActivity))
                                editor.putString("showPrivacyStatement", Common.getVersionCode(this@WelcomeActivity))
                                // commit writes synchronously, so both markers are saved before
                                // navigation starts, and the next launch skips the guide and the
                                // privacy statement.
                                editor.commit()
                                // The task runs on the Timer's own thread, first after 1000 ms and
                                // then every 5000 ms, until region is non-empty. If the location
                                // arrives at 3 s, the tick at 1 s finds nothing and navigation
                                // happens at the 6 s tick.
                                timer.schedule(object : TimerTask() {
                                    override fun run() {
                                        val app = MyApplication.getInstance()
                                        val address = app.region
                                        if (address.length > 0) {
                                            val config = AppConfigManager.getInitedAppConfig()
                                            if (Common.empty(config.token)) {
                                                Common.openActivity(this@WelcomeActivity, LoginActivity2::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                                                finish()
                                                // Cancelling after finish stops later ticks, so only
                                                // one screen is ever opened.
                                                timer.cancel()
                                            } else {
                                                Common.openActivity(this@WelcomeActivity, MainActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                                                finish()
                                                timer.cancel()
                                            }
                                        }
                                    }
                                }, 1000, 5000)
                            }
                        }
                    })
                }
            }
            val banner = findViewById<BGABanner>(R.id.banner_guide_foreground)
            banner.setAdapter(mImagesAdapter)
            // The privacy statement opens on top of the guide only when showPrivacyStatement has
            // never been stored. Unlike isShowTip, this is an emptiness check, not a comparison
            // with the current version.
            if (Common.empty(sp.getString("showPrivacyStatement", ""))) Common.openActivity(this, PrivacyStatementActivity::class.java)

        } else {
            // This is the path for users who have already seen the guide: the same polling runs
            // without the banner.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    val app = MyApplication.getInstance()
                    val address = app.region
                    if (address.length > 0) {
                        val config = AppConfigManager.getInitedAppConfig()
                        if (Common.empty(config.token)) {
                            Common.openActivity(this@WelcomeActivity, LoginActivity2::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                            timer.cancel()
                        } else {
                            Common.openActivity(this@WelcomeActivity, MainActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                            timer.cancel()
                        }
                    }
                }
            }, 1000, 5000)
        }
    }


    /**
     * Both dialogs are built once and cannot be cancelled, so the user can only leave them through
     * the OK button.
     */
    private fun initDialog() {
        permissionDialog = OkDialog(this)
        permissionDialog!!.setTitle("提示")
        permissionDialog!!.setInfo("您必须授予权限后才能正常使用本软件。")
        permissionDialog!!.setCancelable(false)
        permissionDialog!!.setOnOkClickListener(object : OkDialog.OnOkClickListener {
            override fun onOkClick(colorText: String) {
                // OK always passes forceRequest = true, so the system permission request is made
                // again whatever the rationale state.
                initPermission(true)
                permissionDialog!!.dismiss()
            }
        })

        toOpenGpsDialog = OkDialog(this)
        toOpenGpsDialog!!.setTitle("请开启位置服务")
        toOpenGpsDialog!!.setInfo("为了正常使用此应用，请开启位置服务")
        toOpenGpsDialog!!.setOkText("去开启")
        toOpenGpsDialog!!.setCancelable(false)
        toOpenGpsDialog!!.setOnOkClickListener(object : OkDialog.OnOkClickListener {
            override fun onOkClick(colorText: String) {
                // This opens the system location settings; when the user comes back, onResume
                // calls startLocation again.
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                toOpenGpsDialog!!.dismiss()
            }
        })
    }

    /**
     * If no provider is enabled, the settings dialog is shown unless it is already on screen.
     * Otherwise the callback stores the province, city and district, plus region joined by spaces,
     * for example "P C D". The polling tasks wait for that region value.
     */
    fun startLocation() {
        if (!isOpen(this)) {
            if (toOpenGpsDialog != null) {
                if (!toOpenGpsDialog!!.isShowing) toOpenGpsDialog!!.show()
            }
        } else {
            gdLocationUtil = GDLocationUtil.getInstance()
            gdLocationUtil!!.getCurrentLocation(GDLocationUtil.MyLocationListener { location ->
                val app = MyApplication.getInstance()
                app.province = location!!.province
                app.city = location.city
                app.district = location.district
                app.region = location.province + " " + location.city + " " + location.district
            })
        }
    }


    /**
     * Five of these permissions are checked. If all five are granted, hasPermission is set and
     * location starts. If not, a forced or first-time request goes to the system, and the
     * remaining case shows the explanation dialog.
     */
    fun initPermission(forceRequest: Boolean) {
        val TAG = "---申请权限---"
        val permissions = arrayOf(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SYNC_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, // 定位服务
                Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            hasPermission = true
            startLocation()

        } else if (forceRequest) {
            // 如果权限申请失败了，强制重新申请
            Log.d(TAG, "强制申请")
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
        } else if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            //第一次申请，或者之前申请被禁止过
            Log.d(TAG, "首次申请")
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
        } else {
            //用户已明确拒绝过，需要弹框详细说明情况再申请
            Log.d(TAG, "用户曾拒绝过权限")
            // Posted to the UI thread so the dialog is always shown from the main thread.
            runOnUiThread { permissionDialog!!.show() }
        }
    }


    /**
     * Results are indexed by their position in the array from initPermission: 1 is write storage,
     * 3 read storage, 4 camera, 5 phone state and 9 fine location. If any of these is denied,
     * hasPermission becomes false and the dialog is shown again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSIONS) {
            // A result array with fewer than ten entries cannot be indexed up to 9, so it is
            // treated as a failure and the dialog is shown.
            if (grantResults.size <= 9) {
                permissionDialog!!.show()
                return
            }
            var hasFaild = (grantResults[1] != PackageManager.PERMISSION_GRANTED
                    || (grantResults[3] != PackageManager.PERMISSION_GRANTED))

            if (grantResults[4] != PackageManager.PERMISSION_GRANTED) {
                hasFaild = true
            }
            if (grantResults[5] != PackageManager.PERMISSION_GRANTED) {
                hasFaild = true
            }
            if (grantResults[9] != PackageManager.PERMISSION_GRANTED) {
                hasFaild = true
            }

            hasPermission = !hasFaild
            if (hasFaild) {
                permissionDialog!!.show()
            }
        }
    }

    /**
     * One Timer is shared by both scheduling paths in init and is cancelled in onDestroy, so
     * pending navigation stops if the activity goes away.
     */
    internal var timer = Timer()

    /**
     * If a launcher MAIN intent arrives while this activity is not the task root, the app is
     * already running in the task. The activity then closes itself instead of starting the welcome
     * flow again.
     */
    override fun initBundleData() {
        if (!isTaskRoot()) {
            val mainIntent = getIntent()
            val action = mainIntent.action
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }
    }

    /**
     * The post with an empty map blocks, so it runs on a new thread. Its result is applied on the
     * UI thread: a code of 200 stores the parsed type in MyApplication.home_type, and any other
     * code shows the returned message as a toast.
     */
    fun getHomeType() {
        var url = "https://api.example/index/index/types"
        val thread = Thread(Runnable {
            val map = HashMap<String, String>()
            val result = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(result)
            Logger.d(result)
            val model = PublicModel.status(result)
            runOnUiThread {
                if (model.code == 200) {
                    val obj = StringNullAdapter.gson.fromJson<HomeTypeModel.Data>(model.data)
                    MyApplication.getInstance().home_type = obj.type
                } else {
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }
            }
        })
        thread.start()
    }


    /**
     * Cancelling here also stops any polling tick that has not yet opened the next screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        gps_presenter!!.onDestroy()
        if (permissionDialog != null) {
            if (permissionDialog!!.isShowing) permissionDialog!!.dismiss()
        }
        if (toOpenGpsDialog != null) {
            if (toOpenGpsDialog!!.isShowing) toOpenGpsDialog!!.cancel()
        }
    }

    private var gps_presenter: GPS_Presenter? = null
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to pick out this
     * request's results.
     */
    private val REQUEST_PERMISSIONS = 0x44

}
