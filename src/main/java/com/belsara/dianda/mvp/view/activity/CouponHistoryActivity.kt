/*
 * Shows a paged list of bill records in a pull-to-refresh list, requesting "index/user/bills" once
 * when the screen opens, again on refresh and on load-more. All three requests share one
 * Network_Bills body whose page field is rewritten before each call. showResult receives each
 * response: on page 1 it clears the list, then appends the parsed rows and switches between the
 * list, the progress view and the no-data view. init dereferences mHttpsPresenter with !!, so
 * initBundleData must have created it first.
 */
package com.belsara.dianda.mvp.view.activity

import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.belsara.dianda.R
import com.belsara.dianda.adapter.BillsAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.mvp.model.BillModel
import com.belsara.dianda.mvp.model.Network_Bills
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import kotlinx.android.synthetic.main.include_smr_recycler.*

class CouponHistoryActivity : HeadActivity(), IBaseView
{
    // Created in initBundleData; every request in init assumes it is already non-null.
    private var mHttpsPresenter : HttpsPresenter? = null
    // One body for all requests, so only its page field changes between first load, refresh and
    // load-more.
    private val network_bills: Network_Bills = Network_Bills()

    private var mAdapter : BillsAdapter? = null

    // The adapter holds this same list, so showResult changes it in place and calls
    // notifyDataSetChanged.
    private val mList: ArrayList<BillModel.Data.X> = ArrayList()

    // Starts at 1. Refresh resets it, load-more increments it, and a failed load-more decrements
    // it.
    private var page = 1

    override fun getContentViewId(): Int
    {
        return  R.layout.include_smr_recycler
    }

    override fun init()
    {
        mAdapter = BillsAdapter(mList)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        mAdapter!!.bindToRecyclerView(recyclerView)
        // The adapter shows this layout whenever mList is empty, such as before the first response
        // arrives.
        mAdapter!!.setEmptyView(R.layout.include_refreshing)

        // Sets page back to 1, which also tells showResult to clear the old rows before adding new
        // ones.
        refresh.setOnRefreshListener {
            page = 1
            network_bills.page = page
            mHttpsPresenter!!.request(
                network_bills,
                "index/user/bills",
                false
            )
        }

        refresh.setOnLoadMoreListener {
            // The page number moves forward before the reply comes; showResult moves it back if
            // the request fails.
            page++
            network_bills.page = page
            mHttpsPresenter!!.request(
                network_bills,
                "index/user/bills",
                false
            )
        }

        network_bills.page = page
        mHttpsPresenter!!.request(
            network_bills,
            "index/user/bills",
            false
        )
    }

    override fun initBundleData()
    {
        mHttpsPresenter = HttpsPresenter(this,this)

        mActionBar.setTitle(R.string.transaction_detail)
    }

    override fun showResult(status: String, pRows: String, url: String)
    {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        // On a first-page response the progress view is shown for now; the success branch below
        // replaces this state.
        if (page == 1)
        {
            progress.visibility = View.VISIBLE
            relativeData.visibility = View.INVISIBLE
            rootLinear_nodata.visibility = View.GONE
        }

        if (status == "200")
        {
            if (url == "index/user/bills")
            {
                if (page == 1)
                {
                    // Cleared only on page 1, so load-more responses add to the rows already
                    // shown.
                    mList.clear()
                    mAdapter!!.notifyDataSetChanged()
                }
                if (!Common.empty(pRows))
                {
                    val data  = JSON.parseObject(pRows, BillModel.Data::class.java)
                    if (!Common.empty(data))
                    {
                        mList.addAll(data!!.list!!)
                    }
                }
                // Visibility depends on the whole list, not on this response, so an empty later
                // page keeps the rows already shown.
                if (mList.size > 0)
                {
                    mAdapter!!.removeAllHeaderView()
                    progress.visibility = View.INVISIBLE
                    relativeData.visibility = View.VISIBLE
                    rootLinear_nodata.visibility = View.GONE
                }
                else
                {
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
        else if (page > 1)
        {
            // Undoes the load-more step: if page 3 fails, page returns to 2 and the next load-more
            // asks for page 3 again.
            page--
        }
        else
        {
            // A failed first page hides the progress view and shows the list area, keeping any
            // rows already loaded.
            progress.visibility = View.INVISIBLE
            relativeData.visibility = View.VISIBLE
        }
    }
}
