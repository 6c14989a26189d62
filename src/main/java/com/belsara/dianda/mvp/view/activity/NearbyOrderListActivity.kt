/*
 * Shows a pull-to-refresh list of orders near the device, fetched with the current location. A
 * refresh checks that a location provider is on, starts a 40-second timer, clears the stored
 * coordinates and asks for a location fix. The first fix of each refresh sends one
 * "index/index/near_order" request, and showResult fills the shared list. If no response has
 * arrived when the timer finishes, a retry panel is shown instead. The flag isResult and the
 * fields lat and lng are shared between the refresh, the location callback, the response handler
 * and the timer.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.adapter.QueryServiceOrderListAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.mvp.model.Network_QueryOrder
import com.belsara.dianda.mvp.model.PositionModel
import com.belsara.dianda.mvp.model.QueryServiceListModel2
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GDLocationUtil
import com.belsara.dianda.utils.GPS_Interface
import com.belsara.dianda.utils.GPS_Presenter
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_nearby_order.*

class NearbyOrderListActivity : HeadActivity(), IBaseView ,
    SwipeRefreshLayout.OnRefreshListener , GPS_Interface {
    // Backing list shared with the adapter: showResult clears and refills it, and the item click
    // handler reads it by position.
    private val mList = ArrayList<QueryServiceListModel2.X>()
    // Times out after 40000 ms, ticking every 1000 ms; onRefresh restarts it on each refresh.
    private var timeCount = TimeCount(40000, 1000)
    // Set to false when a refresh starts and to true by any response; the timer's onFinish reads
    // it to decide whether to show the retry panel.
    var isResult: Boolean = false
    private var mHttpsPresenter: HttpsPresenter? = null
    // One request object is reused across refreshes, and its lat and lng are overwritten before
    // each send.
    private val network_queryOrder = Network_QueryOrder()
    private var gps_presenter: GPS_Presenter? = null
    private var mAdapter: QueryServiceOrderListAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_nearby_order
    }

    override fun init() {
        gps_presenter = GPS_Presenter(this, this)
        mAdapter = QueryServiceOrderListAdapter(mList)
        val layoutManager = LinearLayoutManager(this@NearbyOrderListActivity)
        recyclerView.layoutManager = layoutManager

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        // The adapter is bound here, before any empty view is set by layout id.
        mAdapter!!.bindToRecyclerView(recyclerView)
        mAdapter!!.setEmptyView(R.layout.include_refreshing)

        // Opens the order details for the clicked row with request code 200, passing the row's oid
        // and the FROM_ARTIST origin.
        mAdapter!!.setOnItemClickListener { _, _, position ->
            val b = Bundle()
            b.putInt("from", OrderDetailActivity_User.FROM_ARTIST)
            b.putString("order_no", mList[position].oid)
            Common.openActivity(
                mContext,
                OrderDetailActivity_User::class.java,
                b,
                200,
                R.anim.push_right_in,
                R.anim.push_left_out
            )
        }
        refresh.setOnRefreshListener {
            onRefresh()
        }
        refresh.setEnableLoadMore(false)
        // Only a real flag of "1" lets the user stay on this screen; any other value sends them to
        // certification and closes it. A level_c1 other than "1" only shows a toast and never
        // refreshes, so the refreshing empty view stays.
        if (MyApplication.getInstance().userInfo.real != "1") {
            ToastUtil.showShort("请先实名认证")
            Common.openActivity(
                mContext,
                CertificationActivity::class.java,
                null,
                R.anim.push_right_in,
                R.anim.push_left_out
            )
            finish()
        } else {
            if (MyApplication.getInstance().userInfo.level_c1 != "1") {
                ToastUtil.showShort("您还不是车美工")
            } else {
                onRefresh()
            }
        }
    }

    override fun initBundleData() {
        mHttpsPresenter = HttpsPresenter(this, this)
        if (intent != null) {
            if (intent.extras != null) {
                if (Common.empty(intent.getStringExtra("position"))) {
                val positionModel=PositionModel()
                    positionModel.let {
                        it.lng=appConfigPB.lng
                        it.lat=appConfigPB.lat
                    }
                }
            }
        }
        mActionBar.setTitle("附近订单")
    }

    override fun showResult(status: String, pRows: String, url: String) {
        isResult = true
        // Any response first swaps in the no-data empty view and stops the refresh spinner, before
        // the URL and status are checked.
        mAdapter!!.setEmptyView(R.layout.not_has_data)
        refresh.finishRefresh()
        when (url) {
            "index/index/near_order" -> {
                // The list is cleared before the status is checked, so a failed request also
                // leaves it empty.
                mList.clear()
                when {
                    status == "200" -> {
                        // A "200" reply with empty rows leaves the list empty, and the
                        // not_has_data view shows.
                        if (!Common.empty(pRows)) {
                            val model = StringNullAdapter.gson.fromJson<QueryServiceListModel2>(pRows)
                            mList.addAll(model.list)
                        }
                        if (mList.size > 0) {
                            mAdapter!!.removeAllHeaderView()
                        }
                    }
                    // Matches any 5xx status, such as "500" or "503". Other codes, such as "404",
                    // fall through with an empty list and no retry panel.
                    status.startsWith("5") -> {
                        mAdapter?.setEmptyView(R.layout.include_nodata)

                        refresh.finishRefresh()
                        rootLinear_nodata.visibility = (View.VISIBLE)

                        (btn_nodata as Button).visibility = View.VISIBLE
                        (btn_nodata as Button).text = "重试"
                        (img_nodata as ImageView).setImageDrawable(
                            mContext.getDrawable(
                                R.drawable.img_loading_fail
                            )
                        )
                        (text_nodata as TextView).text = "网络状态不佳，请点击重试"
                        (btn_nodata as Button).setOnClickListener {
                            // A retry puts back the refreshing view before refreshing again.
                            mAdapter?.setEmptyView(R.layout.include_refreshing)
                            onRefresh()
                        }
                    }
                }
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onRefresh() {
        // Network-only location counts as open, because isOpen accepts either provider.
        if (isOpen(mContext)) {
            rootLinear_nodata.visibility = View.GONE
            isResult = false
            // Cancelling before starting means a second pull restarts the full 40-second window
            // instead of running two timers.
            timeCount.cancel()
            timeCount.start()
            Logger.d("计时开始")
            // Clearing these re-arms the one-shot guard in the location callback, so this refresh
            // can send a new request.
            lat=""
            lng=""
            startLocation()
        } else {
            // With no provider on, no timer is started; the panel's button opens the system
            // location settings.
            rootLinear_nodata.visibility = View.VISIBLE
            (btn_nodata as Button).visibility = View.VISIBLE
            (text_nodata as TextView).text = "亲~您还没有开启GPS定位哦"
            (btn_nodata as Button).setOnClickListener {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }

    override fun gpsSwitchState(gpsOpen: Boolean) {
        if (gpsOpen) {
            // Starts location without restarting the timer or clearing lat and lng. If a request
            // was already sent during this refresh, the guard stops a second one.
            startLocation()
        } else {
            ToastUtil.showShort("请开启GPS")
            rootLinear_nodata.visibility = View.VISIBLE
            (btn_nodata as Button).visibility = View.VISIBLE
            (text_nodata as TextView).text = "亲~您还没有开启GPS定位哦"
            (btn_nodata as Button).setOnClickListener {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }

    private var gdLocationUtil: GDLocationUtil? = null
    var lat = ""
    var lng = ""
    // Counts requests sent, for logging only.
    var i=0
    fun startLocation() {
        mAdapter?.setEmptyView(R.layout.include_refreshing)
        gdLocationUtil = GDLocationUtil.getInstance()
        (text_nodata as TextView).text = "定位中"
        (btn_nodata as Button).visibility = View.GONE
        (btn_nodata as Button).setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        gdLocationUtil!!.getCurrentLocation(object : GDLocationUtil.MyLocationListener {
            override fun result(aMapLocation: AMapLocation?) {
                rootLinear_nodata.visibility = View.GONE
                Logger.d("定位完成")
                // lat/lng are cleared on refresh, so only the first fix per refresh sends a request
                if (Common.empty(lat) || Common.empty(lng)) {
                    // The coordinates come from the application's stored sLocation, not from the
                    // aMapLocation argument.
                    network_queryOrder.lat=MyApplication.getInstance().sLocation.latitude
                    network_queryOrder.lng=MyApplication.getInstance().sLocation.longitude
                    lat = MyApplication.getInstance().sLocation.latitude.toString()
                    lng = MyApplication.getInstance().sLocation.longitude.toString()
                    i++
                    Logger.d("请求次数"+i)
                    mHttpsPresenter!!.request(network_queryOrder, "index/index/near_order", false)
                }
            }
        })
    }

    fun isOpen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Example: GPS off and network on gives true.
        return gps || network
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer here keeps onFinish from touching the views after the activity is
        // destroyed.
        gps_presenter!!.onDestroy()
        timeCount.cancel()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only request code 1 with RESULT_OK triggers a refresh. The order details screen is
            // opened with 200, so coming back from it does not reload the list.
            resultCode == RESULT_OK -> when (requestCode) {
                1 -> {
                    onRefresh()
                }
                else -> {

                }
            }
        }
    }

    // Declared inner so that it can read isResult and update the adapter and views of the
    // activity.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Logs the remaining milliseconds, for example 39000 after the first tick.
            Logger.d(millisUntilFinished.toString())

        }

        override fun onFinish() {
            // Runs only when no response came within 40 s, and shows the same retry panel as the
            // 5xx branch of showResult.
            if (!isResult) {
                mAdapter?.setEmptyView(R.layout.include_nodata)

                refresh.finishRefresh()
                rootLinear_nodata.visibility = (View.VISIBLE)

                (btn_nodata as Button).visibility = View.VISIBLE
                (btn_nodata as Button).text = "重试"
                (img_nodata as ImageView).setImageDrawable(mContext.getDrawable(R.drawable.img_loading_fail))
                (text_nodata as TextView).text = "网络状态不佳，请点击重试"
                (btn_nodata as Button).setOnClickListener {
                    mAdapter?.setEmptyView(R.layout.include_refreshing)
                    onRefresh()
                }
            }
        }
    }
}
