/*
 * Lists work orders for one status and pages through them from "index/index/work_order" using
 * HttpsPresenter. initView wires the adapter and the refresh layout, then requests page 1.
 * Pull-to-refresh resets the page to 1 and load-more increments it. Every reply arrives in
 * showResult, which clears the list on page 1, appends the parsed rows, and steps the page back on
 * a non-200 status. Tapping an order opens its detail screen for a result, and a returned "oid"
 * removes that order from the list.
 */
package com.belsara.dianda.mvp.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.fastjson.JSON
import com.belsara.dianda.R
import com.belsara.dianda.adapter.MyOrderAdapter
import com.belsara.dianda.base.BaseFragment
import com.belsara.dianda.mvp.model.MyOrderModel
import com.belsara.dianda.mvp.model.Network_Order_List
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.activity.CustomerOrderActivity
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.include_smr_recycler.*

class CustomerOrderFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,IBaseView {

    private var status_order : Int =0
    private var mAdapter: MyOrderAdapter? = null
    // The adapter holds this same list, so it is changed in place and the adapter is notified
    // afterwards.
    internal var mList: MutableList<MyOrderModel.DataBean.ListBean> = ArrayList()
    // Request code that links the detail screen's result back in onActivityResult.
    val REQEUST_ORDERDE = 0x56
    private var psize: Int = 0
    private var mHttpsPresenter: HttpsPresenter? = null

    private var page = 1
    // One request object is reused for every call: status is set once in initView, and page is
    // rewritten before each request.
    private val network_order_list = Network_Order_List()
    private val curPosition: Int = -1
    override fun getContentViewLayoutID(): Int {
        return R.layout.include_smr_recycler
    }
    private var mIsLoadingMore: Boolean = false

    override fun initView() {

        // The hosting activity is cast to CustomerOrderActivity, so attaching this fragment to any
        // other activity throws here.
        mHttpsPresenter = HttpsPresenter(this, activity as CustomerOrderActivity?)
        // Status defaults to 0 when absent, and arguments must exist, so create the fragment with
        // newInstance.
        status_order = arguments!!.getInt("status",0)
        val mLayoutMgr = LinearLayoutManager(activity)

        recyclerView.layoutManager = mLayoutMgr
        recyclerView.itemAnimator = DefaultItemAnimator()
        mAdapter = MyOrderAdapter(mList)
        recyclerView.adapter = mAdapter
        network_order_list.status = status_order
        mAdapter?.bindToRecyclerView(recyclerView)
        // The refreshing layout stays as the empty view until a failed reply with an empty list
        // replaces it with not_has_data.
        mAdapter?.setEmptyView(R.layout.include_refreshing)
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val b = Bundle()
            b.putInt("from", OrderDetailActivity_User.FROM_ARTIST)
            // The position indexes mList directly, which only works while mList and the adapter
            // stay in the same order.
            b.putString("order_no", mList[position].oid)
            b.putBoolean("isAssign", true)
            val intent = Intent(activity, OrderDetailActivity_User::class.java)
            intent.putExtras(b)
            startActivityForResult(intent, REQEUST_ORDERDE)
        }

        refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                network_order_list.page = page
                mHttpsPresenter?.request(network_order_list, "index/index/work_order", false)
            }
        })
        refresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the reply arrives, so a failure has to undo it: page
                // 2 becomes 3, the request fails, and showResult sets it back to 2.
                page++
                network_order_list.page = page
                mHttpsPresenter?.request(network_order_list, "index/index/work_order", false)
            }
        })
        page = 1
        network_order_list.page = page
        mHttpsPresenter?.request(network_order_list, "index/index/work_order", false)

    }

    override fun onRefresh() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQEUST_ORDERDE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val oid = data.getStringExtra("oid")
                if (oid != null && oid.length > 0) {
                    // The loop runs through the whole list, so index ends at indexOf of the last
                    // matching item. Only one entry is removed per result.
                    var index = -1
                    for (item in mList) {
                        if (item.oid == oid) {
                            index = mList.indexOf(item)
                        }
                    }
                    // Only remove when the returned order is actually in the list
                    if (index >= 0) {
                        mList.removeAt(index)
                        if (mAdapter != null) {
                            // notifyItemRemoved uses the same index as the removal, which keeps
                            // the adapter's animation in step with mList.
                            mAdapter!!.notifyItemRemoved(index)
                        }
                    }
                }
            }
        }
    }

    override fun showResult(status: String, pRows: String, mTag: String) {
        // Both indicators are stopped because either listener may have started this request.
        refresh.finishLoadMore()
        refresh.finishRefresh()
        // On page 1 the list is emptied before the status check, so a refresh replaces the rows
        // instead of appending to them. A failed first page also ends with an empty list.
        if (page == 1) {
            mList.clear()
            mAdapter?.notifyDataSetChanged()
        }
        if (status == "200") {
            if (mTag == "index/index/work_order" && !Common.empty(pRows)) {
                // pRows is parsed as a DataBean, and its list is appended to the current rows.
                val model = JSON.parseObject(pRows, MyOrderModel.DataBean::class.java)
                mList.addAll(model.list)
                progress.visibility = View.INVISIBLE
                recyclerView.visibility = View.VISIBLE
                mAdapter!!.notifyDataSetChanged()
            }
        } else {
            // This reverses the increment from load-more, so the next attempt asks for the same
            // page again.
            if (page > 1) page--
            if (mList.size < 1) {
                mAdapter!!.setEmptyView(R.layout.not_has_data)
                progress.visibility = View.INVISIBLE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        fun newInstance(status:Int): CustomerOrderFragment {
            val bundle = Bundle()
            bundle.putInt("status",status)
            val customerOrderFragment = CustomerOrderFragment()
            customerOrderFragment.arguments = bundle
            return customerOrderFragment
        }
    }

}
