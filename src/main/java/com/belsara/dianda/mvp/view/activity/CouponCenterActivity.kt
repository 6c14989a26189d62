/*
 * Shows the user's usable coupons in a swipeable pager and a paged list of coupon bill history.
 * init sets up the list and pull-to-refresh, sends the first bill-page request through
 * HttpsPresenter and calls getCoupon. getCoupon fetches coupons on a worker thread, then builds
 * the pager on the UI thread. Bill responses come back through showResult, which commits the page
 * counter and merges rows into mList, the list the adapter reads. The arrow buttons and the shared
 * touch listener both move the pager one page, bounded by listFragment's size.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View

import com.alibaba.fastjson.JSON
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.activity.CouponFragment
import com.belsara.dianda.kotlin.adapter.CouponHistoryAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MyCouponModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.BillModel
import com.belsara.dianda.mvp.model.Network_Bills
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_coupon_center.*

class CouponCenterActivity : HeadActivity(), IBaseView {


    // x1/y1 hold the touch-down point and x2/y2 the touch-up point, so the swipe check compares
    // values recorded in two separate listener calls.
    private var x1: Float = 0.toFloat()
    private var x2: Float = 0.toFloat()
    private var y1: Float = 0.toFloat()
    private var y2: Float = 0.toFloat()
    private lateinit var mHttpsPresenter: HttpsPresenter
    private lateinit var mAdapter: CouponHistoryAdapter
    // page is the last bill page that loaded successfully; network_bills.page is the page being
    // requested and can be one ahead until showResult copies it back.
    private var page = 1
    private val network_bills = Network_Bills()
    // The adapter is given this same list, so rows added here appear after notifyDataSetChanged.
    private val mList = ArrayList<BillModel.Data.X>()


    private var listCoupon:MutableList<MyCouponModel.Data.X> = ArrayList()
    override fun getContentViewId(): Int {
        return R.layout.activity_coupon_center
    }

    override fun init() {
        mHttpsPresenter = HttpsPresenter(this, this)
        val mLinearLayoutManagerHo = LinearLayoutManager(mContext)
        mLinearLayoutManagerHo.orientation = LinearLayoutManager.HORIZONTAL

        mAdapter = CouponHistoryAdapter(mContext, mList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(R.layout.not_has_data)

        // Refresh resets both counters to 1, which makes showResult clear mList before adding the
        // first page.
        refresh.setOnRefreshListener {
            page = 1
            network_bills.page = page
            mHttpsPresenter.request(network_bills, "index/user/coupon_bills",false)
        }
        refresh.setOnLoadMoreListener {
            // The next page is requested; the counter only advances once that request succeeds.
            network_bills.page = page + 1
            mHttpsPresenter.request(network_bills, "index/user/coupon_bills",false)
        }

        // Initial load of the first bill page, sent alongside the coupon fetch.
        network_bills.page = page
        mHttpsPresenter.request(network_bills, "index/user/coupon_bills",false)
        getCoupon()
    }

    @SuppressLint("SetTextI18n")
    fun getCoupon(){

        val appConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://api.example/index/user/my_coupon?token=${appConfig.token}"
        // The HTTP post returns its body directly, so it runs on a worker thread, and every view
        // change is posted back with runOnUiThread.
        Thread(Runnable {
            val param = HashMap<String,String>()
            val requestJson = FTHttpUtils.getmInstance().post(url, param)
            Logger.json(requestJson)
            Logger.d(requestJson)
            val status = PublicModel.status(requestJson)
            runOnUiThread {
            // Code 200 replaces listCoupon with the response list, 201 only logs, and any other
            // code shows a toast and logs. In every case the pager is rebuilt afterwards from
            // whatever listCoupon holds.
            when (status.code) {
                200 -> {
                    // model!! throws if parsing yields null.
                    val model = StringNullAdapter.gson.fromJson<MyCouponModel.Data>(status.data)
                    listCoupon.clear()
                    listCoupon.addAll(model!!.list)
                }
                201 -> {
                    Logger.e(status.msg)
                }
                else -> {
                    ToastUtil.showShort(status.msg)
                    Logger.e(status.msg)
                }
            }

                // The count comes from listCoupon, so 3 coupons show 共计3张可用优惠券.
                textTotal.text="共计"+listCoupon.size.toString()+"张可用优惠券"
                // Each coupon becomes one CouponFragment appended to listFragment, which the pager
                // adapter reads.
                for (item in listCoupon){
                    listFragment.add(CouponFragment.newInstance(item))
                }
                // Keeps up to four pages on each side alive and spaces pages 24dp apart, converted
                // to pixels.
                viewpager.setOffscreenPageLimit(4)
                viewpager.setPageMargin(Common.dip2px(mContext, 24f))
                // getItem and getCount read listFragment directly, so the page count equals the
                // number of fragments in it.
                viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                    override fun getItem(position: Int): Fragment {
                        return listFragment[position]
                    }

                    override fun getCount(): Int {
                        return listFragment.size
                    }
                }
            // Both arrows get the swipe listener as well as a click that steps one page, kept
            // within 0 to listFragment.size - 1.
            toLeft.setOnTouchListener(onTouchClickListner)
            toRight.setOnTouchListener(onTouchClickListner)
            toLeft.setOnClickListener {
                if (viewpager.currentItem > 0) {
                    viewpager.currentItem = viewpager.currentItem - 1
                }
            }
            toRight.setOnClickListener {
                if(viewpager.currentItem < (listFragment.size - 1)) {
                    viewpager.currentItem = viewpager.currentItem + 1
                }
            }
                // The no-data text appears only when no coupon fragments exist.
                if(listFragment.size<1){
                    textNodata.visibility = View.VISIBLE
                }else{
                    textNodata.visibility = View.GONE
                }
            }
        }).start()
    }

   // Backs the pager adapter and sets the upper bound for arrow and swipe navigation.
   var listFragment:MutableList<android.support.v4.app.Fragment> = ArrayList()
    // A horizontal swipe of more than 20px pages the coupon pager; only a consumed swipe returns true
    var onTouchClickListner = View.OnTouchListener { view, event ->


        if (event != null) {
            // ACTION_DOWN only records the start point and returns false, so the view's own touch
            // handling still runs and taps reach the click listener.
            if (event!!.action === MotionEvent.ACTION_DOWN) {
                x1 = event!!.getX()
                y1 = event!!.getY()
            }

            if (event!!.action === MotionEvent.ACTION_UP) {
                x2 = event!!.getX()
                y2 = event!!.getY()
                // With x1=300 and x2=250, x1-x2=50 > 20, so the pager moves forward. Movement of
                // exactly 20 px or less falls through to false. A swipe returns true even at the
                // first or last page, where nothing moves.
                if (x1 - x2 > 20) {
                    if(viewpager.currentItem < (listFragment.size - 1)) {
                        viewpager.currentItem = viewpager.currentItem + 1
                    }
                    true
                } else if (x2 - x1 > 20) {
                    if (viewpager.currentItem > 0) {
                        viewpager.currentItem = viewpager.currentItem - 1
                    }
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }else{
            false
        }

    }

    override fun showResult(status: String?, pRows: String?, url: String?) {
        // Both spinners are stopped before the status is checked, so they end on success and
        // failure alike.
        refresh.finishRefresh()
        refresh.finishLoadMore()
        if (status == "200") {
            if (url == "index/user/coupon_bills") {
                // With page=2, load-more requests 3 and success sets page=3. A failure leaves page
                // at 2, so the next load-more asks for 3 again.
                page = network_bills.page
                if (page == 1) {
                    mList.clear()
                }
                if (!Common.empty(pRows)) {
                    val model = JSON.parseObject(pRows, BillModel.Data::class.java)
                    if (!Common.empty(model)) {
                        mList.addAll(model.list)
                    }
                }
                // Header views are removed once any history rows exist.
                if(mList.size > 0){
                    mAdapter.removeAllHeaderView()
                }
                mAdapter.notifyDataSetChanged()
            }
        } else {
            // On a non-200 status the empty view is set again and pRows is shown as the toast
            // text.
            mAdapter.setEmptyView(R.layout.not_has_data)
            ToastUtil.showShort(pRows)
        }
    }

    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.coupon_center))
    }

}
