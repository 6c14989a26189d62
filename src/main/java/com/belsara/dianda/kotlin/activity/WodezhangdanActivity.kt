/*
 * Shows the merchant's bills in a pull-to-refresh ListView that allows pulls in both directions,
 * loading pages on a background thread and adding them on the UI thread. Pull-down empties the
 * list and loads page 1. Pull-up asks for the page after the last successful reply, which is kept
 * in wodezhangdanModel.
 */
package com.belsara.dianda.kotlin.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.github.salomonbrys.kotson.fromJson
import com.lfq.pulltorefresh.library.PullToRefreshBase
import com.lfq.pulltorefresh.library.PullToRefreshListView
import com.belsara.dianda.R
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.activity.other.FBaseActivity
import com.belsara.dianda.kotlin.adapter.WodezhangdanAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.WodezhangdanModel

class WodezhangdanActivity :FBaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView, because each of its findViewById calls looks
        // up views in this layout.
        setContentView(R.layout.activity_wodezhangdan)
        initView()
        initData(1)
    }

    fun initView(){
        findViewById<TextView>(R.id.head_title).text = "我的账单"
        findViewById<ImageView>(R.id.head_left).setOnClickListener { finish() }
        adapter = WodezhangdanAdapter(this@WodezhangdanActivity,list)
        findViewById<PullToRefreshListView>(R.id.listview).setAdapter(adapter)
        findViewById<PullToRefreshListView>(R.id.listview).setMode(PullToRefreshBase.Mode.BOTH)
        findViewById<PullToRefreshListView>(R.id.listview).setOnRefreshListener(object: PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // The list is emptied before the request, so the page 1 reply replaces the old
                // rows rather than being added after them.
                list.clear()
                adapter.notifyDataSetChanged()
                initData(1)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // The next page comes from the last successful reply, so current_page 2 requests
                // page 3. Before any code-0 reply there is no page to follow, and the pull just ends.
                if (::wodezhangdanModel.isInitialized) {
                    initData(wodezhangdanModel.current_page+1)
                } else {
                    refreshView?.post { refreshView.onRefreshComplete() }
                }
            }
        })
    }

    lateinit var wodezhangdanModel:WodezhangdanModel.result
    lateinit var adapter: WodezhangdanAdapter
    var list = ArrayList<WodezhangdanModel.data>()
    /**
     * page is used as given and nothing stores it. A failed reply leaves wodezhangdanModel as it
     * was, so the next pull-up asks for the same page again. For example, if current_page is 2 and
     * the request for page 3 fails, the next pull-up asks for 3 again.
     */
    fun initData(page:Int){
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://api.example/mch/bill?token="+initedAppConfig.token
        Thread(Runnable {
            val map = hashMapOf<String,String>()
            map.put("page",page.toString())
            val result = FTHttpUtils.getmInstance().post(url,map)
            val status = PublicModel.status(result)
            runOnUiThread {
                // Success here is code 0. onRefreshComplete is called after every reply.
                if (status.code==0){
                    // The model is replaced on each success, so after a pull-down its current_page
                    // comes from the page 1 reply, and the next pull-up starts again from there.
                    wodezhangdanModel = StringNullAdapter.gson.fromJson<WodezhangdanModel.result>(status.data)
                    list.addAll(wodezhangdanModel.data)
                    adapter.notifyDataSetChanged()
                }
                findViewById<PullToRefreshListView>(R.id.listview).onRefreshComplete()

            }
        }).start()
    }
}
