/*
 * Shows a pull-to-refresh, load-more list of MyCarArtistModel rows that are fetched page by page
 * through HttpsPresenter. initBundleData picks the title and the request level from the intent
 * extras. init wires up the list and the refresh and load-more gestures. getData sends the shared
 * request to the partner or the join endpoint, depending on isPartner. showResult replaces the
 * list for page 1, appends for later pages, and steps the page back when a later page fails.
 */
package com.belsara.dianda.mvp.view.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.belsara.dianda.R
import com.belsara.dianda.adapter.MyCarArtistAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.mvp.model.MyCarArtistModel
import com.belsara.dianda.mvp.model.Network_FranchiserCenterList
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import kotlinx.android.synthetic.main.include_smr_recycler.*

//我的车艺师
class MyCarArtistActivity : HeadActivity(), IBaseView, SwipeRefreshLayout.OnRefreshListener {
    private var mAdapter: MyCarArtistAdapter? = null
    private var mHttpsPresenter: HttpsPresenter? = null
    // The request size is only overwritten when this is non-zero; otherwise the request keeps
    // whatever size it already holds.
    private var psize: Int = 0
    private val mList = ArrayList<MyCarArtistModel>()
    // One-based page number. Refresh resets it to 1 and load-more increments it before asking;
    // showResult decrements it again after a failed later page.
    private var page = 1
    // A single request object reused for every call. getData overwrites its page each time, while
    // level and method are set once in initBundleData.
    private val network_franchiserCenter = Network_FranchiserCenterList()
    private var isPartner = false

    override fun getContentViewId(): Int {
        return R.layout.include_smr_recycler
    }

    override fun init() {
        mAdapter = MyCarArtistAdapter(mList)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter

        mAdapter!!.bindToRecyclerView(recyclerView)
        mAdapter!!.setEmptyView(R.layout.include_refreshing)

        refresh.setOnRefreshListener {
            page = 1
            getData()
        }
        refresh.setOnLoadMoreListener {
            page++
            getData()
        }

        getData()


    }


    override fun initBundleData() {
        mHttpsPresenter = HttpsPresenter(this, this)
        isPartner = intent.getBooleanExtra("isPartner", false)
        // A missing level extra reads as 0. Level 0 gives the user title, 1 gives the car artist
        // title, and any other value gives the franchiser title.
        if (intent.getIntExtra("level", 0) == 0) {
            mActionBar.setTitle(R.string.my_user)
        } else if (intent.getIntExtra("level", 0) == 1) {
            mActionBar.setTitle(R.string.my_carartist)
        } else {
            mActionBar.setTitle(R.string.my_franchiser)
        }
        network_franchiserCenter.level = intent.getIntExtra("level", 0)
        network_franchiserCenter.method = "list"
    }

    override fun showResult(status: String, pRows: String, url: String) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        when {
            status == "200" -> when (url) {
                "index/partner/partner_" -> {
                    // Page 1 replaces the list, so old rows are cleared before parsing. Later
                    // pages only end the adapter's loading state and then append.
                    if (page == 1) {
                        mList.clear()
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.loadMoreComplete()
                    }
                    if (!Common.empty(pRows)) {
                        mList.addAll(JSON.parseArray(pRows, MyCarArtistModel::class.java))
                    }
                    if (mList.size > 0) {
                        mAdapter!!.removeAllHeaderView()
                    } else {
                        // Replaces the refreshing placeholder set in init with the no-data view
                        // when an answer arrives and the list is still empty.
                        mAdapter!!.setEmptyView(R.layout.not_has_data)
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
                "index/join/join_" -> {
                    if (page == 1) {
                        mList.clear()
                        mAdapter!!.notifyDataSetChanged()
                    } else {
                        mAdapter!!.loadMoreComplete()
                    }
                    if (!Common.empty(pRows)) {
                        mList.addAll(JSON.parseArray(pRows, MyCarArtistModel::class.java))
                    }
                    if (mList.size > 0) {
                        mAdapter!!.removeAllHeaderView()
                    } else {
                        mAdapter!!.setEmptyView(R.layout.not_has_data)
                    }
                    mAdapter!!.notifyDataSetChanged()
                }
            }
            // Any non-200 status rolls back the increment made by load-more. For example, a failed
            // page 3 leaves page at 2, so the next load-more asks for 3 again; a failed page 1
            // stays at 1.
            page > 1 -> page--
        }
    }

    override fun onRefresh() {

    }


    fun getData() {
        network_franchiserCenter.page = (page)
        if (psize != 0) {
            network_franchiserCenter.size = (psize)
        }
        if (isPartner) {
            mHttpsPresenter!!.request(network_franchiserCenter, "index/partner/partner_", false)
        } else {
            mHttpsPresenter!!.request(network_franchiserCenter, "index/join/join_", false)
        }
    }

}
