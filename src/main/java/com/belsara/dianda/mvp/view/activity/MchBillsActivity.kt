/*
 * Shows the merchant's bills as a paged list with pull-to-refresh and load-more, all driven
 * through one HttpsPresenter. Pull-down and onRefresh ask for page 1, and load-more asks for the
 * next page, all with the same request object and path. showResult gets every response: page 1
 * replaces mList, later pages add to it, and a failed or 201 reply moves page back by one. It then
 * shows the list, or the no-data view if mList is empty. initBundleData must create the presenter
 * before init runs, because init's first onRefresh call dereferences it with !!.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.kotlin.adapter.MchBillsAdapter
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchBillModel
import com.belsara.dianda.mvp.model.BaseModel
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import kotlinx.android.synthetic.main.include_smr_recycler.*

@SuppressLint("Registered")
class MchBillsActivity: HeadActivity(), IBaseView, SwipeRefreshLayout.OnRefreshListener {

    // The adapter shares this list; showResult changes it and then tells the adapter.
    private val mList = ArrayList<MchBillModel.X>()
    private var mAdapter : MchBillsAdapter?=null
    private var mIsLoadingMore: Boolean = false
    // One-based page counter; it is copied into network_message_list.page as a string before each
    // request.
    private var page = 1
    // One request object serves every bills call: mch_id is set once in init, and only page
    // changes after that.
    private val network_message_list = Network_MchBills()
    private var curPosition = -1
    private var mHttpsPresenter: HttpsPresenter?=null

    override fun getContentViewId(): Int {
        return R.layout.include_smr_recycler
    }

    // Both parameters are strings, so the page number is converted with toString before each
    // request.
    class Network_MchBills:BaseModel(){
        var mch_id: String = ""
        var page: String =""
    }

    override fun init() {
        network_message_list.mch_id =  MyApplication.getInstance().mch_id
        mAdapter = MchBillsAdapter(this.mContext, mList)
        var layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        mAdapter!!.bindToRecyclerView(recyclerView)


        // Resets the page here even though onRefresh resets it again; both paths end up asking for
        // page 1.
        refresh.setOnRefreshListener {
            page=1

            onRefresh()
        }

        // page is raised before the request, so showResult must lower it when that page brings
        // nothing (201) or fails. For example, page 2 goes to 3, the reply fails, and page drops
        // back to 2, so the next swipe asks for 3 again.
        refresh.setOnLoadMoreListener {
            page++
            network_message_list.page = page.toString()
            mHttpsPresenter!!.request(
                network_message_list,
                "/index/mch/mch_bills",
                false
            )
        }
        // The first load happens here, so an empty list shows the no-data view only after the
        // server answers.
        onRefresh()
    }

    override fun initBundleData() {
        // The presenter reports each reply to showResult, together with the path it requested;
        // showResult branches on that path.
        mHttpsPresenter = HttpsPresenter(this,this)
        mActionBar.setTitle("我的账单")
    }

    @SuppressLint("WrongConstant")
    override fun showResult(status: String, pRows: String, url: String) {
        // Both indicators are stopped on every reply, because refresh and load-more use the same
        // callback.
        refresh.finishLoadMore()
        refresh.finishRefresh()

        if (page == 1) {
            progress.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
            rootLinear_nodata.visibility = View.GONE
        }
        mIsLoadingMore = false
        if (status == "200") {

            if(url == "/index/mch/mch_bills"){
                if (!Common.empty(pRows)) {
                    val mchBillModel = StringNullAdapter.gson.fromJson<MchBillModel>(pRows)

                    // A page-1 reply replaces the list. For example, with 30 items from three
                    // pages, a refresh clears them and keeps only page 1's items.
                    if (page == 1) {
                        mList.clear()
                    }
                    mList.addAll(mchBillModel.list)
                }
                // This check covers the case where the list was already empty and a successful
                // reply brought no rows, or an empty list.
                if (mList.size > 0) {
                    progress.visibility = View.INVISIBLE
                    recyclerView.visibility = View.VISIBLE
                    rootLinear_nodata.visibility = View.GONE
                    mAdapter!!.notifyDataSetChanged()
                } else {
                    progress.visibility = View.INVISIBLE
                    recyclerView.visibility = View.INVISIBLE
                    rootLinear_nodata.visibility = View.VISIBLE
                    img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                    text_nodata.text = "没有找到相关数据"
                    btn_nodata.visibility = View.INVISIBLE
                }

            }else if (url == "message/del") {
                if (curPosition != -1 && curPosition < mList.size) {
                    mList.removeAt(curPosition)
                    mAdapter!!.notifyItemRemoved(curPosition)
                }
            }
        } else if (status == "201") {
            // Step back to the last page that returned data
            if (page > 1) {
                page--
            }
            // When a later page has no data, the items already loaded stay on screen; the no-data
            // view appears only if nothing was ever loaded.
            if (mList.size > 0) {
                progress.visibility = View.INVISIBLE
                recyclerView.visibility = View.VISIBLE
                rootLinear_nodata.visibility = View.GONE
                mAdapter!!.notifyDataSetChanged()
            } else {
                progress.visibility = View.INVISIBLE
                recyclerView.visibility = View.INVISIBLE
                rootLinear_nodata.visibility = View.VISIBLE
                img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                text_nodata.setText("没有找到相关数据")
                btn_nodata.setVisibility(View.INVISIBLE)
            }

        } else {
            // A failed load-more steps back so the same page is asked for again.
            if (url == "/index/mch/mch_bills" && page > 1) {
                page--
            }
            if (mList.size > 0) {
                progress.visibility = View.INVISIBLE
                recyclerView.visibility = View.VISIBLE
                rootLinear_nodata.visibility = View.GONE
                mAdapter!!.notifyDataSetChanged()
            } else {
                progress.visibility = View.INVISIBLE
                recyclerView.visibility = View.INVISIBLE
                rootLinear_nodata.visibility = View.VISIBLE
                img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                text_nodata.setText("没有找到相关数据")
                btn_nodata.setVisibility(View.INVISIBLE)
            }
        }
    }

    // Always starts from page 1; the page-1 branch in showResult then clears the old items.
    override fun onRefresh() {
        page=1
        network_message_list.page = page.toString()
        mHttpsPresenter!!.request(
            network_message_list,
            "/index/mch/mch_bills",
            false
        )
    }
}
