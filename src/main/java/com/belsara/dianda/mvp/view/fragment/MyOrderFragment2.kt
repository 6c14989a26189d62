/*
 * Shows a paged list of wash orders filtered by one status, and opens an order's detail screen
 * when its row is tapped. initView reads the status, binds WashOrderAdapter to the shared mList
 * and wires pull-to-refresh and load-more to getWashOrder through the page counter. getWashOrder
 * requests a page on a background thread, then on the UI thread stops the refresh indicators and
 * either fills mList, shows the no-data placeholder or shows an error. page and mList are shared
 * between the listeners and each request's callback, and page is stepped back when a later page
 * returns nothing or fails.
 */
package com.belsara.dianda.mvp.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.WashOrderAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.WashOrderModel
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的订单
 */
class MyOrderFragment2 : BaseImmersionFragment(){

    override fun getContentViewLayoutID(): Int {
        return R.layout.include_smr_recycler
    }

    public var status = 0

    @SuppressLint("SetTextI18n", "WrongConstant")
    override fun initView() {
        // The status must come from a bundle set by newInstance, since arguments!! throws when the
        // fragment has none; a missing key gives 0.
        status = arguments!!.getInt("status", 0)
        // The adapter holds mList itself, so the later clear/addAll on mList plus
        // notifyDataSetChanged redraws rows without building a new adapter.
        mAdapter = WashOrderAdapter(context!!, mList)
        
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter!!.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        // 可以设置一个空view，如果list没有数据的时候会显示它
        mAdapter!!.setEmptyView(R.layout.not_has_data)
        // position indexes mList directly because the adapter shares that list; the order's oid is
        // passed as "order_no" with request code 200.
        mAdapter!!.setOnItemClickListener{adapter,view,position->
            var b = Bundle()
            b.putInt("from", OrderDetailActivity_User.FROM_USER)
            b.putString("order_no", mList.get(position).oid)
            Common.openActivity(
                context,
                OrderDetailActivity_User::class.java,
                b,
                200,
                R.anim.push_right_in,
                R.anim.push_left_out
            )
        }
        // 上拉加载下拉刷新设置
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener { 
            // Load-more advances page before fetching; if that page comes back empty or fails,
            // getWashOrder steps it back, e.g. 3 returns to 2, so the next pull asks for 3 again.
            page = page + 1
            getWashOrder()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener{
            // Resetting to page 1 makes getWashOrder show the spinner and, once data arrives,
            // replace mList instead of appending to it.
            page = 1
            getWashOrder()
        }

        getWashOrder()
    }

    companion object {
        /**
         * The status travels in the fragment's arguments bundle, which is where initView reads it.
         */
        fun newInstance(status: Int): MyOrderFragment2 {
            val args = Bundle()
            args.putInt("status", status)
            val fragment = MyOrderFragment2()
            fragment.arguments = args
            return fragment
        }
    }


    var mAdapter: WashOrderAdapter? = null // 适配器
    private var psize:Int = 0          // 总条数
    private var mIsLoadingMore : Boolean = false // 判断是否加载更多数据
    //定义存一级数据的变量
    internal var mList:MutableList<WashOrderModel.list> = mutableListOf()
    /**
     * 1-based page number, read by the background request when it builds the URL.
     */
    var page = 1
    private val curPosition = -1        // 当前选中的位置

    /*
        * 渲染沉浸式状态栏
        */
    @SuppressLint("ResourceType")
    override fun initImmersionBar() {
        // Primary-coloured status bar with light text, and a white navigation bar with dark icons.
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.colorPrimary)
            navigationBarColor(R.color.white)
            statusBarDarkFont(false)
            navigationBarDarkIcon(true)
            init()
        }
    }

    /**
     * 碎片的销毁
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state created for this fragment in initImmersionBar.
        ImmersionBar.with(this)?.destroy()
    }

    fun getWashOrder(){
        // Only first-page loads swap the list for the spinner; load-more keeps the current rows
        // visible.
        if (page == 1){
            // 一开始加载页面的时候，显示"正在加载"菊花
            requireView().findViewById<ProgressBar>(R.id.progress).visibility = ProgressBar.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = RecyclerView.INVISIBLE
            // 显示无数据的内容则隐藏
            requireView().findViewById<View>(R.id.rootLinear_nodata).visibility = LinearLayout.GONE
        }
        // The request sends an empty form map, so token, page and status all travel in the query
        // string.
        var url = "https://shop.example/index/index/wash_order?token=" + AppConfigManager.getInitedAppConfig().token
        Thread (Runnable {
            val map : HashMap<String, String> = HashMap()


            // page is read here on the worker thread, so it holds whatever value the listener set
            // before start().
            url += "&page=$page"
            url += "&status=$status"
            // This call runs on the worker thread; the UI work that follows is posted back through
            // runOnUiThread.
            val data = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(data)
            Logger.i(data)
            val response = PublicModel.status(data)
            // If the fragment has no activity, the result is dropped with no UI update.
            activity?.runOnUiThread {
                // Both finish calls run so that whichever indicator started this request, refresh
                // or load-more, stops.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                // 200 carries a page of orders, 201 only shows the placeholder when nothing is
                // loaded yet, and any other code is handled as an error.
                if (response.code == 200){
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = ProgressBar.INVISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = RecyclerView.VISIBLE
                    requireView().findViewById<View>(R.id.rootLinear_nodata).visibility = LinearLayout.GONE
                    var model1 = StringNullAdapter.gson.fromJson<WashOrderModel.data>(response.data)
                    // Clearing only on page 1 makes refresh replace the list while load-more
                    // appends to it.
                    if (page == 1){
                        mList.clear()
                    }
                    // An empty page adds nothing, and page is stepped back when it is above 1.
                    if (model1.list!!.size > 0){
                        mList.addAll(model1.list!!)
                    }else {
                        if (page > 1){
                            page = page - 1
                        }
                    }
                    mAdapter!!.notifyDataSetChanged()

                }else if (response.code == 201){
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = ProgressBar.INVISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = RecyclerView.VISIBLE
                    // With rows already loaded, a 201 leaves them on screen; the no-data view
                    // appears only when mList is empty.
                    if (mList.size < 1){
                        requireView().findViewById<ProgressBar>(R.id.progress).visibility =
                            ProgressBar.INVISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                            RecyclerView.INVISIBLE
                        requireView().findViewById<View>(R.id.rootLinear_nodata).visibility =
                            LinearLayout.VISIBLE
                        requireView().findViewById<ImageView>(R.id.img_nodata).setImageDrawable(
                            resources.getDrawable(
                                R.drawable.ic_nodata
                            )
                        )
                        requireView().findViewById<TextView>(R.id.text_nodata).setText("没有找到相关数据")
                        requireView().findViewById<Button>(R.id.btn_nodata).visibility =
                            Button.INVISIBLE
                    }
                }else{
                    // On failure the page counter is stepped back, the server message is shown as
                    // a toast, and the list is replaced by the no-data placeholder.
                    if (page > 1){
                        page = page - 1
                    }
                    ToastUtil.showShort(response.msg)
                    requireView().findViewById<ProgressBar>(R.id.progress).visibility = ProgressBar.INVISIBLE
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = RecyclerView.INVISIBLE
                    requireView().findViewById<View>(R.id.rootLinear_nodata).visibility = LinearLayout.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img_nodata).setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                    requireView().findViewById<TextView>(R.id.text_nodata).setText("没有找到相关数据")
                    requireView().findViewById<Button>(R.id.btn_nodata).visibility = Button.INVISIBLE
                    Logger.e(response.msg + response.errmsg)
                }
            }
        }).start()
    }
}
