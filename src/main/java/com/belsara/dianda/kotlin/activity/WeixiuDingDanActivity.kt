/*
 * Shows a paged list of repair orders with pull-to-refresh and load-more. initView wires the back
 * button, the RecyclerView and an adapter that shares the `list` field, then fetches the first
 * page. initShanghuOrder posts the current `page` on a background thread. Back on the UI thread it
 * ends both refresh indicators and branches on the response code. The `page` field is shared
 * state: each listener sets it before calling the loader, and failed loads move it back.
 */
package com.belsara.dianda.kotlin.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.WodedingdanAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchOrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.view.activity.LoginActivity2
import com.belsara.dianda.mvp.view.activity.RepairDeCustomActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_wodedingdan.*

@SuppressLint("Registered")
class WeixiuDingDanActivity : BaseActivity() {
    // Assigned in initView and built on `list` itself, so the rows shown are whatever `list` holds
    // after notifyDataSetChanged.
    lateinit var adapter: WodedingdanAdapter
    var page = 1
    var list: ArrayList<MchOrderModel.Data.X> = ArrayList()

    override fun getContentViewId() = R.layout.activity_wodedingdan

    override fun init() {

        initView()
    }

    override fun initBundleData() {
    }

    fun initView() {


        head_left.setOnClickListener {
            finish()
        }
        head_title.setText("维修订单")
        recycler.layoutManager = LinearLayoutManager(mContext)
        adapter = WodedingdanAdapter(this, list)
        // Tapping a row opens the detail screen for that order's oid in shop mode, with request
        // code 200.
        adapter.setOnItemClickListener { adapter, view, position ->
            var b = Bundle()
            b.putString("oid", list[position].oid)
            b.putInt("mode", RepairDeCustomActivity.MODE_SHOPER)
            Common.openActivity(this, RepairDeCustomActivity::class.java, b, 200, R.anim.push_right_in, R.anim.push_left_out)
        }
        adapter.bindToRecyclerView(recycler)
        // Shown while the list is empty. A 201 response swaps it for the no-data layout.
        adapter.setEmptyView(R.layout.include_refreshing)
        recycler.adapter = adapter
        smrefresh.setOnRefreshListener {
            // Page and rows are reset before the request so the first page is not appended after
            // stale rows.
            page = 1
            list.clear()
            adapter.notifyDataSetChanged()
            initShanghuOrder()
        }

        smrefresh.setOnLoadMoreListener {
            // The page is incremented before the request. The non-200 branches below roll it back
            // if the load fails.
            page += 1
            initShanghuOrder()


        }
        initShanghuOrder()
    }

    fun initShanghuOrder() {
        var model = AppConfigManager.getInitedAppConfig()
        var url = "https://shop-api.example/index/mch/mch_repair?token=" + model.token
        // The network call runs off the main thread and all view work goes through runOnUiThread.
        // `page` is read when the map is built on the worker thread.
        Thread(Runnable {
            var map = HashMap<String, String>()

            map.put("page", page.toString())

            var str = FTHttpUtils.getmInstance().post(url, map)
            var status = PublicModel.status(str)
            runOnUiThread {
                // Both are finished on every response, since either a refresh or a load-more may
                // have triggered it.
                smrefresh.finishLoadMore()
                smrefresh.finishRefresh()
                if (status.code.toString() == "200") {
                    var mchOrderModel = StringNullAdapter.gson.fromJson<MchOrderModel.Data>(status.data)

                    list.addAll(mchOrderModel.list)
                    adapter.notifyDataSetChanged()
                } else if (status.code.toString() == "-999") {

                    ToastUtil.showShort("为了您的账号安全,请重新登录")
                    var model = AppConfigManager.getInitedAppConfig()
                    // Clears the token on the shared config, then opens login in a fresh task so
                    // this screen cannot be returned to.
                    model.token = ""
                    startActivity(Intent(this, LoginActivity2::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                } else if (status.code == 201) {
                    adapter.setEmptyView(R.layout.not_has_data)
                    // This keeps `page` at the last loaded page. For example, a load-more from 2
                    // to 3 that gets 201 leaves page at 2, so the next load-more asks for 3 again.
                    // Page 1 is never lowered.
                    if (page > 1) {
                        page -= 1
                    }
                    var size = list.size
                } else {
                    if (page > 1) {
                        page -= 1
                    }
                    ToastUtil.showShort(status.msg)
                }
            }
        }).start()
    }
}
