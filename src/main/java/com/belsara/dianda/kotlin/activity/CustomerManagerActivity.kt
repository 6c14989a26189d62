/*
 * Shows a paged, pull-to-refresh list of repair orders loaded from the shop server, titled
 * according to the "module" intent extra. getRepairServ sends a blocking POST with the current
 * page on a new thread, then switches to the UI thread to merge the results into the list the
 * adapter renders. The same callback also switches between the progress, data and no-data views.
 * Refresh resets the page to 1, and load-more increments it before the request. Empty pages and
 * failures roll the counter back. Tapping a row opens RepairDeCustomActivity for that order with
 * request code 200.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.CustomerManagerAdapter2
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.CustomerManagerModel2
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.view.activity.LoginActivity2
import com.belsara.dianda.mvp.view.activity.RepairDeCustomActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.include_smr_recycler.*

class CustomerManagerActivity : HeadActivity() {
    // Assigned in initView before its first getRepairServ call, which the UI callback depends on.
    lateinit var adapter: CustomerManagerAdapter2
    // The adapter renders this same instance; it is changed only inside the runOnUiThread
    // callback, and the click listener indexes it by position.
    var list = ArrayList<CustomerManagerModel2.Data.X>()
    // Page number sent with each request, starting at 1.
    var page = 1
    // Only "2" and "3" change the title; any other value keeps the default.
    var module = ""
    override fun getContentViewId(): Int = R.layout.include_smr_recycler
    override fun onResume() {
        super.onResume()
    }

    override fun init() {
        initView()
    }

    override fun initBundleData() {
        module = intent.getStringExtra("module")
    }


    fun initView() {
        if (module.equals("2")) {
            mActionBar.setTitle("我要报价")
        }
        if (module.equals("3")) {
            mActionBar.setTitle("维修订单")
        }
        adapter = CustomerManagerAdapter2(this, list)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val b = Bundle()
                b.putString("oid", list.get(position).oid)
                b.putInt("mode", RepairDeCustomActivity.MODE_SHOPER)
                Common.openActivity(this@CustomerManagerActivity, RepairDeCustomActivity::class.java, b, 200, R.anim.push_right_in, R.anim.push_left_out)
            }

        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // Setting page to 1 makes the callback clear the list before adding the fresh results.
        refresh.setOnRefreshListener { refreshlayout ->
            page = 1
            getRepairServ()
        }
        // Increments first; the callback decrements again if the page comes back empty or fails.
        refresh.setOnLoadMoreListener { refreshlayout ->
            page++
            getRepairServ()
        }
        getRepairServ()
    }

    fun getRepairServ() {
        var url: String = "https://shop.example/index/mch/repair_serv?token=" + AppConfigManager.getInitedAppConfig().token
        // The post call blocks, so it runs off the main thread, and every view change is posted
        // back through runOnUiThread.
        Thread(Runnable {
            run {
                val data = FTHttpUtils.getmInstance().post(url, HashMap<String, String>().apply {
                    put("page", page.toString())
                })
                // The spinner appears only on a first load with nothing listed, so refreshing over
                // existing rows keeps them visible.
                if (page == 1&&list.size<1) {
                    runOnUiThread(Runnable {
                        run {
                            progress.visibility = View.VISIBLE
                            relativeData.visibility = View.INVISIBLE
                            rootLinear_nodata.visibility = View.GONE
                        }
                    })
                }
                val status = PublicModel.status(data)
                runOnUiThread(Runnable {
                    run {
                        // Both indicators are finished whichever gesture started the request.
                        refresh.finishLoadMore()
                        refresh.finishRefresh()
                        if (status.code == 200) {
                            val result = StringNullAdapter.gson.fromJson<CustomerManagerModel2.Data>(status.data)
                            if (page == 1) {
                                list.clear()
                            }
                            // Undoes the load-more increment so the next load-more asks for the
                            // same page again; for example, an empty page 3 sets page to 2, and
                            // the next load-more requests 3 again.
                            if (result.list.size < 1) {
                                page--
                                if (page < 0) {
                                    page = 0
                                }

                            }
                            list.addAll(result.list)
                            adapter.notifyDataSetChanged()
                        } else if (status.code.toString() == "-999") {
                            ToastUtil.showShort("为了您的账号安全,请重新登录")
                            var config = AppConfigManager.getInitedAppConfig()
                            config.token = ""
                            startActivity(Intent(this, LoginActivity2::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        } else {
                            // Rolls back the load-more increment but never below 1; for example, a
                            // failed page 3 leaves page at 2.
                            if (page > 1) {
                                page--
                            }
                            ToastUtil.showShort(status.msg)
                        }
                        // Whatever the outcome, an empty list shows the no-data view with its
                        // button hidden; otherwise the list is shown.
                        if (list.size < 1) {
                            progress.visibility = View.INVISIBLE
                            relativeData.visibility = View.INVISIBLE
                            rootLinear_nodata.visibility = View.VISIBLE
                            img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                            text_nodata.setText("没有找到相关数据");
                            btn_nodata.visibility = View.INVISIBLE;
                        } else {
                            progress.visibility = View.INVISIBLE
                            relativeData.visibility = View.VISIBLE
                            rootLinear_nodata.visibility = View.GONE
                        }
                    }
                })
            }
        }).start()
    }

}
