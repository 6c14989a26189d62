/*
 * Shows repair orders in a ListView that supports both pull-down and pull-up. onCreate sets the
 * layout and calls initView itself, and onResume clears the rows and loads page 1 whenever the
 * screen comes to the foreground. initData posts a fixed module value and the page on a background
 * thread. On code 0 it stores the parsed result, whose current_page drives the next pull-up, and
 * appends its rows. Tapping a row packs that order's fields into intent extras and opens
 * BaojiaxuanzheActivity.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.lfq.pulltorefresh.library.PullToRefreshBase
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.MchWeixiuOrderAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchWeixiuOrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import kotlinx.android.synthetic.main.activity_customermanager.*

class WeixiuOrderActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_customermanager

    override fun init() {
    }

    override fun initBundleData() {
    }

    lateinit var weixiuOrderAdapter: MchWeixiuOrderAdapter

    // Holds the most recent successful page result, replaced on each successful load. It stays
    // uninitialized until the first success, which the pull-up handler checks.
    lateinit var weixiuOrderModel: MchWeixiuOrderModel.result
    // The adapter renders this list directly, so every change to it is followed by
    // notifyDataSetChanged.
    val weixiuList = ArrayList<MchWeixiuOrderModel.data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customermanager)
        initView()
    }

    fun initView() {
        head_left.setOnClickListener { finish() }
        head_title.setText("维修订单")
        weixiuOrderAdapter = MchWeixiuOrderAdapter(this, weixiuList)
        listview.setAdapter(weixiuOrderAdapter)
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH)
        listview.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
                weixiuList.clear()
                weixiuOrderAdapter.notifyDataSetChanged()
                initData(1)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
                // The next page comes from `current_page` in the last successful response; before
                // any load has succeeded, page 1 is requested.
                initData(if (::weixiuOrderModel.isInitialized) weixiuOrderModel.current_page + 1 else 1)
            }
        })
        listview.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var intent = Intent()
                var Images = ""
                // The list view's positions run one ahead of weixiuList indices, so every lookup
                // in this handler subtracts 1.
                var imgs = weixiuList[position - 1].images
                var length = imgs.size
                for (i in 0..(length - 1)) {
                    // Builds a comma-joined list of full picture URLs. For example, two images
                    // give "url1,url2,", and the step below trims the final comma. With no images
                    // the string stays empty.
                    Images += Constant.getPicUrl(imgs[i]) + ","
                }
                // drop the trailing comma
                if (Images.length != 0) {
                    Images = Images.substring(0, Images.length - 1)
                }
                intent.putExtra("Id", weixiuList[position - 1].id)
                intent.putExtra("Bg_total", weixiuList[position - 1].bg_total)
                intent.putExtra("Desc", weixiuList[position - 1].desc)
                intent.putExtra("Images", Images)
                intent.putExtra("Status", weixiuList[position - 1].status)
                intent.putExtra("Time", weixiuList[position - 1].time)
                intent.putExtra("Types", weixiuList[position - 1].types)
                intent.putExtra("Price", weixiuList[position - 1].price)
                intent.putExtra("mch_phone", weixiuList[position - 1].mch_phone)
                // The flag is passed as the string "1", not as a boolean.
                intent.putExtra("isMch", "1")
                intent.setClass(this@WeixiuOrderActivity, BaojiaxuanzheActivity::class.java)
                startActivity(intent)
            }

        })
    }

    fun initData(page: Int) {
        var model = AppConfigManager.getInitedAppConfig()
        var url = "https://shop-api.example/repair/lists?token=" + model.token

        Thread(Runnable {
            var map = HashMap<String, String>()
            // A fixed module value is sent along with the requested page number.
            map.put("module", "3")
            map.put("page", page.toString())
            var str = FTHttpUtils.getmInstance().post(url, map)
            var status = PublicModel.status(str)
            runOnUiThread {
                // Success here is code 0, not 200. The list is only updated in that case; the
                // refresh indicator is always completed.
                if (status.code == 0) {
                    // The stored result is replaced only here, so a failed load keeps the previous
                    // current_page for the next pull-up.
                    weixiuOrderModel = StringNullAdapter.gson.fromJson(status.data, MchWeixiuOrderModel.result::class.java)
                    weixiuList.addAll(weixiuOrderModel.data)
                    weixiuOrderAdapter.notifyDataSetChanged()
                }
                listview.onRefreshComplete()

            }
        }).start()
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs right after onCreate, so the first load happens here. Each return to
        // the screen clears the rows and fetches page 1 again.
        weixiuList.clear()
        weixiuOrderAdapter.notifyDataSetChanged()
        initData(1)
    }
}
