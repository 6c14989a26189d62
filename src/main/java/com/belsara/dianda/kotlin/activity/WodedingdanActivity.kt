/*
 * Shows a merchant's orders in a RecyclerView, fetching them one page at a time from the server on
 * a background thread and adding each page to the list on the UI thread. init builds the views
 * first and then asks for the current page. Pull-to-refresh sets page back to 1 and empties the
 * list, while load-more raises page before asking. The worker thread reads page and the merchant
 * id when it builds the request, and every change to list, page and the adapter happens on the UI
 * thread. Tapping a row opens the order detail screen for that row's oid.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.WodedingdanAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchOrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.view.activity.LoginActivity2
import com.belsara.dianda.mvp.view.activity.ShopOrderDeActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class WodedingdanActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_wodedingdan
    }

    override fun initBundleData() {

    }

    override fun init() {
        // initView must run first, because the reply handler calls notifyDataSetChanged on the
        // lateinit adapter that initView assigns.
        initView()
        initShanghuOrder()
    }

    fun initView(){
        findViewById<ImageView>(R.id.head_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.head_title).text = "我的订单"

        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)
        adapter = WodedingdanAdapter(this@WodedingdanActivity, list)
        adapter.setOnItemClickListener { adapter, view, position ->
            Bundle().apply {
                // The click position is used as an index into this activity's list, so rows must
                // stay in the same order as list.
                putString("order_no",list.get(position).oid)
                putInt("from", ShopOrderDeActivity.FROM_MCH)
                Common.openActivity(this@WodedingdanActivity,ShopOrderDeActivity::class.java,this,R.anim.push_right_in,R.anim.push_left_out)
            }
        }
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler))
        // This placeholder stays until a reply comes back, and a 201 reply replaces it with the
        // no-data layout.
        adapter.setEmptyView(R.layout.include_refreshing)

        findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        findViewById<SmartRefreshLayout>(R.id.smrefresh).setOnRefreshListener({
            // Both the list and page are reset before the request, so the page 1 reply replaces
            // the old rows rather than being added after them.
            page = 1
            list.clear()
            adapter.notifyDataSetChanged()
            initShanghuOrder()
        })

        findViewById<SmartRefreshLayout>(R.id.smrefresh).setOnLoadMoreListener({
            // The 201 branch and the error branch lower page again, so the next load-more asks for
            // the same page. For example, if page 3 fails, page goes back to 2 and the next pull
            // asks for 3 again.
            page = page + 1
            initShanghuOrder()
        })
    }

    var page  =1
    lateinit var adapter:WodedingdanAdapter
    var list = ArrayList<MchOrderModel.Data.X>()
    fun initShanghuOrder(){
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://api.example/index/mch/mch_order?token="+initedAppConfig.token
        Thread(Runnable {
            val map = hashMapOf<String,String>()
            map.put("page",page.toString())
            map.put("mch_id",MyApplication.getInstance().mch_id)
            val result = FTHttpUtils.getmInstance().post(url,map)
            val status = PublicModel.status(result)
            runOnUiThread {

                // Both calls run after every reply, so the spinner stops whichever gesture started
                // the request.
                findViewById<SmartRefreshLayout>(R.id.smrefresh).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.smrefresh).finishRefresh()
                // The codes 200 and -999 are compared as text, but 201 is compared as a number.
                if (status.code.toString()=="200"){
                    val mchOrderModel = StringNullAdapter.gson.fromJson<MchOrderModel.Data>(status.data)
                    list.addAll(mchOrderModel.list)
                    adapter.notifyDataSetChanged()
                }else if(status.code.toString()=="-999"){
                    ToastUtil.showShort("为了您的账号安全,请重新登录")
                    val initedAppConfig = AppConfigManager.getInitedAppConfig()
                    initedAppConfig.token = ""
                    // The stored token is cleared before login starts, and the two flags remove
                    // this screen from the back stack.
                    startActivity(Intent(this@WodedingdanActivity, LoginActivity2::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }else if (status.code==201){
                    adapter.setEmptyView(R.layout.not_has_data)
                    // Page 1 is never lowered, so a failed first page is requested again as page
                    // 1.
                    if(page>1){
                        page--
                    }
                    list.size
                }else{
                    if(page>1){
                        page--
                    }
                    ToastUtil.showShort(status.msg)
                }

            }
        }).start()

    }
}
