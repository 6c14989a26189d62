/*
 * Shows a paged list of coupon bill records with pull-to-refresh and load-more. initBundleData
 * builds the HttpsPresenter and sets the title, init wires the RecyclerView and refresh listeners
 * and sends the first request, and every response arrives in showResult. The page counter and the
 * single Network_Bills object are shared by all requests: each trigger copies page into
 * network_bills.page before requesting the coupon_bills endpoint. showResult then replaces or
 * extends the list and switches between the progress, list and no-data views.
 */
package com.belsara.dianda.mvp.view.activity

import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.kotlin.adapter.CouponHistoryAdapter
import com.belsara.dianda.mvp.model.BillModel
import com.belsara.dianda.mvp.model.Network_Bills
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.include_smr_recycler.*

class BillsActivity : HeadActivity(),IBaseView {
    // Assigned only in initBundleData; init dereferences it with !!, so it must be set before init
    // runs.
    private var mHttpsPresenter: HttpsPresenter? = null

    /**
     * 当前请求的页码
     */
    private var page = 1
    // One request object reused for every call; only its page field is changed here.
    private val network_bills = Network_Bills()
    // Backing list handed to the adapter; showResult mutates it in place and then notifies the
    // adapter.
    private val mList = ArrayList<BillModel.Data.X>()

    private var mAdapter: CouponHistoryAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.include_smr_recycler
    }

    override fun init() {
        mAdapter = CouponHistoryAdapter(mContext,mList)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter

        mAdapter!!.bindToRecyclerView(recyclerView)
        mAdapter!!.setEmptyView(R.layout.include_refreshing)

        // Refresh resets to page 1, so showResult clears mList before adding rows.
        refresh.setOnRefreshListener { it:RefreshLayout ->
            page = 1
            network_bills.page = page
            mHttpsPresenter!!.request(network_bills, "index/user/coupon_bills", false)
        }
        // Load more advances page before requesting; showResult steps it back if the request
        // fails.
        refresh.setOnLoadMoreListener { it:RefreshLayout ->
            page++
            network_bills.page = page
            mHttpsPresenter!!.request(network_bills, "index/user/coupon_bills", false)
        }
        network_bills.page=page
        mHttpsPresenter!!.request(network_bills,"index/user/coupon_bills", false)
    }

    override fun initBundleData() {

        mHttpsPresenter = HttpsPresenter(this,this)

        mActionBar.setTitle(R.string.transaction_detail)

    }

    override fun showResult(status: String, pRows: String, url: String) {
        // Both indicators are ended on every response, whichever gesture started the request.
        refresh.finishRefresh()
        refresh.finishLoadMore()

        //请求第一页时，先显示loading
        if (page == 1) {
            progress.visibility = View.VISIBLE
            relativeData.visibility = View.INVISIBLE
            rootLinear_nodata.visibility = View.GONE
        }

        if(status == "200"){
            when (url) {
                "index/user/coupon_bills" -> {
                    // Page 1 replaces the list; later pages append, so page 2 rows go after page 1
                    // rows.
                    if(page==1){
                        mList.clear()
                        mAdapter!!.notifyDataSetChanged()
                    }
                    if (!Common.empty(pRows)) {
                        val model = JSON.parseObject(pRows, BillModel.Data::class.java);
                        if (!Common.empty(model)){
                            mList.addAll(model.list)
                        }
                    }

                    // The view is chosen by the total list size, not by whether this page returned
                    // rows, so an empty later page keeps the list shown.
                    if(mList.size>0){
                        mAdapter!!.removeAllHeaderView()
                        progress.visibility = View.INVISIBLE
                        relativeData.visibility = View.VISIBLE
                        rootLinear_nodata.visibility = View.GONE
                    }else{
                        //展示无数据页面
                        progress.visibility = View.INVISIBLE
                        relativeData.visibility = View.INVISIBLE
                        rootLinear_nodata.visibility = View.VISIBLE
                        img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                        text_nodata.text = "没有找到相关数据"
                        btn_nodata.visibility = View.INVISIBLE
                    }

                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }else{
            if (page > 1) {
                // Rolls back the failed load-more page: a failed page 3 leaves page at 2, so the
                // next load more asks for page 3 again.
                page--
            }
            if (mList.size > 0) {
                progress.visibility = View.INVISIBLE
                relativeData.visibility = View.VISIBLE
                rootLinear_nodata.visibility = View.GONE
            } else {
            //展示无数据页面
            progress.visibility = View.INVISIBLE
            // A status other than "200" leaves mList as it was and shows the no-data view only when it is empty.
            relativeData.visibility = View.INVISIBLE
            rootLinear_nodata.visibility = View.VISIBLE
            img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
            text_nodata.text = "没有找到相关数据"
            btn_nodata.visibility = View.INVISIBLE
            }
        }

    }
}
