/*
 * Shows the user's orders in three panels: a pager of five order-status pages, a paged shop-order
 * list and a paged repair-order list, each fetched from the server. init waits 100 ms, then builds
 * the pager, the radio group that switches panels, the refresh and load-more listeners and both
 * list adapters, and fires the first fetch of each list. getShopOrder and getRepairOrder post a
 * page number from a worker thread. They then update the shared page counters and backing lists on
 * the UI thread, so the adapters built in that delayed runnable must exist before any response
 * arrives.
 */
package com.belsara.dianda.mvp.view.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.adapter.SimpeViewPaperAdaper
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.database.AppConfigPB
import com.belsara.dianda.kotlin.adapter.RepairOrderAdapter
import com.belsara.dianda.kotlin.adapter.ShopOrderAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.RepairOrderModel
import com.belsara.dianda.mvp.model.ShopOrderModel
import com.belsara.dianda.mvp.view.fragment.MyOrderFragment2
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import kotlinx.android.synthetic.main.fragment_myorder2.*

class MyOrderktActivity : BaseActivity() {

    // Index of the selected pager page. It is set by page selection or by the "status" extra, and
    // is used both to recolor the tab strip and to choose which fragment gets
    // onHiddenChanged(false).
    var curindex: Int = 0
    // Created in init. The fetch callbacks dismiss it after a successful load, but only if it is
    // showing.
    var loadingDialog: RLoadingDialog? = null

    var mAdapter: SimpeViewPaperAdaper? = null

    var repairOrderAdapter: RepairOrderAdapter? = null
    var shopOrderAdapter: ShopOrderAdapter? = null

    // Read from the orderstatus string array and passed as the page titles alongside the five
    // fragments.
    internal var tabTexts: Array<String> ? = null
    var fragmentList = ArrayList<Fragment>()
    private var tag: Int = TAG_WASH

    companion object {
        var TAG_WASH: Int = 0
        var TAG_SHOP: Int = 1
        var TAG_REPAIR: Int = 2
    }

    // Next page number to request for each list. It starts at 1, refresh resets it to 1 and
    // load-more increments it before the request. The callbacks step it back when a page comes
    // back empty or fails.
    var pageShop = 1
    var pageRepair = 1

    // Backing lists handed to the adapters. They are changed only inside the UI-thread callbacks,
    // followed by notifyDataSetChanged.
    var listShop: MutableList<ShopOrderModel.list> = ArrayList()
    var listRepair: MutableList<RepairOrderModel.Data.X> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.fragment_myorder2
    }

    override fun init() {
        loadingDialog = RLoadingDialog(this, true)
        mPagerTab!!.setTextSize(Common.px2sp(this, resources
                    .getDimension(R.dimen.dp_13)))
        tabTexts=resources.getStringArray(R.array.orderstatus)

        // Everything else is set up here, 100 ms later on the main thread, including the adapters
        // that the fetch callbacks dereference with !!.
        Handler().postDelayed(object:Runnable{
            override fun run() {
                // Five MyOrderFragment2 instances, indices 0 to 4, become the pager pages in that
                // order.
                fragmentList = ArrayList()
                fragmentList.add(MyOrderFragment2.newInstance(0))
                fragmentList.add(MyOrderFragment2.newInstance(1))
                fragmentList.add(MyOrderFragment2.newInstance(2))
                fragmentList.add(MyOrderFragment2.newInstance(3))
                fragmentList.add(MyOrderFragment2.newInstance(4))
                mAdapter = SimpeViewPaperAdaper(this@MyOrderktActivity, fragmentList, listOf(*tabTexts!!))
                mViewPager!!.adapter = mAdapter

                mPagerTab!!.setViewPager(mViewPager,0)
                // A limit of 5 keeps all five pages attached, so switching tabs does not recreate
                // them.
                mViewPager!!.setOffscreenPageLimit(5)
                mPagerTab!!.setTextColor(
                        Color.parseColor("#060606"),
                        this@MyOrderktActivity.curindex,
                        resources.getColor(R.color.color_tabhost_h), true)
                mPagerTab!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        curindex = position
                        mPagerTab!!.setTextColor(Color.parseColor("#060606"), curindex,
                                resources.getColor(com.belsara.dianda.R.color.color_tabhost_h), true)
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // State 0 is ViewPager.SCROLL_STATE_IDLE. Once scrolling settles, the fragment
                    // at curindex is told it is visible.
                    override fun onPageScrollStateChanged(state: Int) {
                        if (state == 0) {
                            fragmentList.get(curindex).onHiddenChanged(false)
                        }
                    }
                })

                // Open the tab requested by the caller, if any
                if (intent.getIntExtra("status", -1) != -1) {
                    // Any value other than -1 becomes the page index. For example, status=2 opens
                    // the third page without animation.
                    curindex = intent.getIntExtra("status", -1)
                    mViewPager!!.setCurrentItem(curindex, false)
                }

                // Shows one of the wash pager, shop list or repair list and makes the other two
                // INVISIBLE, so they keep their layout space. After each change the app bar height
                // is reset to WRAP_CONTENT.
                this@MyOrderktActivity.radgp.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                        when (checkedId) {
                            R.id.rad_xiche -> {
                                this@MyOrderktActivity.linearWash.visibility = View.VISIBLE
                                this@MyOrderktActivity.linearShop.visibility = View.INVISIBLE
                                this@MyOrderktActivity.linearRepair.visibility = View.INVISIBLE
                            }
                            R.id.rad_shanghudingdan -> {
                                this@MyOrderktActivity.linearWash.visibility = View.INVISIBLE
                                this@MyOrderktActivity.linearShop.visibility = View.VISIBLE
                                this@MyOrderktActivity.linearRepair.visibility = View.INVISIBLE
                            }
                            R.id.rad_weixiudingdan -> {
                                this@MyOrderktActivity.linearWash.visibility = View.INVISIBLE
                                this@MyOrderktActivity.linearShop.visibility = View.INVISIBLE
                                this@MyOrderktActivity.linearRepair.visibility = View.VISIBLE
                            }
                            else -> {
                            }
                        }
                        val params = this@MyOrderktActivity.appbar.getLayoutParams()
                        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                        this@MyOrderktActivity.appbar.setLayoutParams(params)
                    }
                })
                // Checking this button fires the listener above, so the wash panel is the one
                // visible at start.
                rad_xiche.isChecked = true

                // Refresh asks for page 1, which makes the callback clear listShop before adding
                // the results.
                smrfresh1.setOnRefreshListener {
                    pageShop = 1
                    getShopOrder()
                }
                smrfresh1.setOnLoadMoreListener {
                    // Load-more bumps the page first, e.g. from 2 to 3. If page 3 comes back
                    // empty, the callback returns it to 2, so the next load-more asks for 3 again.
                    pageShop++
                    getShopOrder()
                }
                smrefresh2.setOnRefreshListener {
                    pageRepair = 1
                    getRepairOrder()
                }
                smrefresh2.setOnLoadMoreListener {
                    pageRepair++
                    getRepairOrder()
                }


                // Both lists get a vertical linear layout before their adapters are bound.
                this@MyOrderktActivity.recyclerViewShop.layoutManager = LinearLayoutManager(mContext)
                this@MyOrderktActivity.recyclerViewRepair.layoutManager = LinearLayoutManager(mContext)

                shopOrderAdapter = ShopOrderAdapter(mContext,listShop)
                shopOrderAdapter?.bindToRecyclerView(recyclerViewShop)
                shopOrderAdapter?.setEmptyView(R.layout.not_has_data)
                // Opens ShopOrderDeActivity with the tapped order's oid under "order_no". The
                // position indexes listShop directly because the adapter was built on that same
                // list.
                shopOrderAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                    val b = Bundle()
                    b.putString("order_no", listShop.get(position).oid)
                    Common.openActivity(this@MyOrderktActivity,
                            ShopOrderDeActivity::class.java, b, R.anim.push_right_in,
                            R.anim.push_left_out)
                }

                repairOrderAdapter = RepairOrderAdapter(mContext,listRepair)
                repairOrderAdapter?.bindToRecyclerView(recyclerViewRepair)
                repairOrderAdapter?.setEmptyView(R.layout.not_has_data)
                // Opens RepairDeCustomActivity with the tapped order's oid and MODE_USER. The
                // value 200 is passed to Common.openActivity along with the bundle and animations.
                repairOrderAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                    val b = Bundle()
                    b.putString("oid", listRepair.get(position).oid)
                    b.putInt("mode",RepairDeCustomActivity.MODE_USER)
                    Common.openActivity(this@MyOrderktActivity,
                            RepairDeCustomActivity::class.java, b,
                            200, R.anim.push_right_in, R.anim.push_left_out)
                }

                recyclerViewShop.adapter = shopOrderAdapter
                recyclerViewRepair.adapter = repairOrderAdapter

                // First load of both lists, using the page values current at this moment, normally
                // 1.
                getShopOrder()
                getRepairOrder()
            }
        },100)


    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (loadingDialog!!.isShowing()) finish() else finish()
    }

    // Sets the header title, lets the left action-bar container close the activity and installs
    // the toolbar as the support action bar.
    override fun initBundleData() {
        head_title.text = resources.getString(R.string.my_order)
        this@MyOrderktActivity.commonui_actionbar_left_container.setOnClickListener{finish()}
        this@MyOrderktActivity.setSupportActionBar(this@MyOrderktActivity.toolbar)

    }

    private fun showProgressDialog() {
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    // Builds the URL from the stored token, then posts pageShop as "page" on a new thread.
    // pageShop is read when the params are built on the worker, so later changes do not affect a
    // request already sent. The result is applied on the UI thread, which first stops both the
    // refresh and load-more animations of smrfresh1.
    fun getShopOrder() {
        var appconfig: AppConfigPB = AppConfigManager.getInitedAppConfig()
        var url = "https://api.example/index/index/mch_order?token=" + appconfig.token
        var t = Thread(object : Runnable {
            override fun run() {
                var params = HashMap<String ,String>()
                params.put("page",pageShop.toString())
                var retString = FTHttpUtils.getmInstance().post(url,params)
                Logger.json(retString)
                Logger.d(retString)
                // The parsed status supplies the code, msg and data fields used in the callback.
                var status: PublicModel.model = PublicModel.status(retString)
                Logger.json(status.data)
                runOnUiThread(object : Runnable {
                    override fun run() {
                        smrfresh1.finishRefresh()
                        smrfresh1.finishLoadMore()
                        // On 200, data is parsed as ShopOrderModel.data, and page 1 replaces the
                        // list while later pages append. On 201, only the animations are stopped.
                        // Any other code steps the page back and shows msg.
                        if (status.code == 200) {
                            val data2 = status.data
                            val data = StringNullAdapter.gson.fromJson<ShopOrderModel.data>(data2)
                            if (pageShop ==1) listShop.clear()
                            if (data.list.size>0)
                                listShop.addAll(data.list)
                            else {
                                // An empty page steps the counter back. On page 1 this gives 0,
                                // and the clamp restores it to 1.
                                pageShop--
                                if (pageShop < 1) pageShop = 1
                            }
                            shopOrderAdapter!!.notifyDataSetChanged()
                            if (loadingDialog!!.isShowing) loadingDialog!!.dismiss()
                        } else if (status.code != 201) {
                            // For example, a failed load of page 3 leaves pageShop at 2, so the
                            // next load-more retries page 3.
                            if (pageShop > 1) pageShop--
                            ToastUtil.showShort(status.msg)
                            Logger.e(status.msg)
                        }
                    }
                })
            }
        })
        t.start()
    }

    // Follows the same flow as getShopOrder for repair orders, using pageRepair, smrefresh2,
    // listRepair and RepairOrderModel.Data.
    fun getRepairOrder() {
        var appconfig: AppConfigPB = AppConfigManager.getInitedAppConfig()
        var url = "https://api.example/index/index/repair_order?token=" + appconfig.token
        var t = Thread(object : Runnable {
            override fun run() {

                var params = HashMap<String ,String>()
                params.put("page",pageRepair.toString())
                var retString = FTHttpUtils.getmInstance().post(url,params)
                Logger.json(retString)
                Logger.d(retString)

                var status: PublicModel.model = PublicModel.status(retString)
                Logger.json(status.data)
                runOnUiThread(object : Runnable {
                    override fun run() {
                        smrefresh2.finishRefresh()
                        smrefresh2.finishLoadMore()
                        if (status.code == 200) {
                            val data2 = status.data
                            val list = StringNullAdapter.gson.fromJson<RepairOrderModel.Data>(data2)
                            if (pageRepair == 1) listRepair.clear()
                            if (list.list.size > 0)
                                listRepair.addAll(list.list)
                            else{
                                // The counter only drops when above 1, so an empty first page
                                // leaves pageRepair at 1 with listRepair already cleared.
                                if (pageRepair>1) pageRepair--
                            }
                            repairOrderAdapter!!.notifyDataSetChanged()
                            if (loadingDialog!!.isShowing) loadingDialog!!.dismiss()
                        } else if (status.code != 201) {
                            // Same step back as the empty case. A failure on page 1 keeps
                            // pageRepair at 1 and leaves the existing rows untouched.
                            if (pageRepair > 1) pageRepair--
                            ToastUtil.showShort(status.msg)
                            Logger.e(status.msg)
                        }
                    }
                })
            }
        })
        t.start()
    }
}
