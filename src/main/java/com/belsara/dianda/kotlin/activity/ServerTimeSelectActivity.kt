/*
 * Lets the user pick a service day and then a time slot for the merchant given by the "mch_pid"
 * extra, and returns the chosen slot's date to the caller. A background thread posts the merchant
 * id and the config token, parses the day list on the UI thread and selects the first day. Taps on
 * the horizontal day list refill the grid with that day's slots; taps on the grid record the
 * slot's date in sj. The confirm button returns sj as the "sj" extra with RESULT_OK.
 */
package com.belsara.dianda.kotlin.activity

import android.app.Activity
import android.os.Bundle
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.ServerTimeSelectGridviewAdapter
import com.belsara.dianda.kotlin.adapter.ServerTimeSelectListviewAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.ServerTimeSelectModel
import com.belsara.dianda.kotlin.view.HorizontalListView
import android.content.Intent

/**
 * 服务时间选择页面
 */
class ServerTimeSelectActivity : BaseActivity() {

    lateinit var adapter_lv: ServerTimeSelectListviewAdapter
    /**
     * Backs adapter_lv; each day entry carries its own slot list and a select flag that the
     * adapter reads.
     */
    var list_lv = ArrayList<ServerTimeSelectModel.result>()

    lateinit var adapter_gv: ServerTimeSelectGridviewAdapter
    /**
     * Backs adapter_gv, which keeps this same list object, so contents are replaced with
     * clear/addAll rather than by reassigning the list.
     */
    var list_gv = ArrayList<ServerTimeSelectModel.list>()

    var mch_pid = ""
    /**
     * Stays empty until a slot is tapped, so confirming without a tap returns an empty string.
     */
    var sj="" //最终选择的日期

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_servertimeselect)

        // Must run before initData, which sends this value in the request.
        mch_pid = intent.getStringExtra("mch_pid")

        initView()
        initData()
    }

    fun initView() {
        //导航栏
        val head_title = findViewById<TextView>(R.id.head_title)
        head_title.text = "服务时间"
        findViewById<ImageView>(R.id.head_left).setOnClickListener {
            finish()
        }


        adapter_lv = ServerTimeSelectListviewAdapter(this, list_lv)
        findViewById<HorizontalListView>(R.id.listview).adapter = adapter_lv

        adapter_gv = ServerTimeSelectGridviewAdapter(this, list_gv)
        findViewById<GridView>(R.id.gridview).adapter = adapter_gv

        // Single selection: every flag is cleared, then only the tapped day is set, before the
        // grid is refilled.
        findViewById<HorizontalListView>(R.id.listview).setOnItemClickListener { parent, view, position, id ->
            for (i in list_lv.indices) {
                list_lv[i].select = false
            }
            list_lv[position].select = true
            adapter_lv.notifyDataSetChanged()

            list_gv.clear()
            list_gv.addAll(list_lv[position].list)
            adapter_gv.notifyDataSetChanged()
        }

        findViewById<GridView>(R.id.gridview).setOnItemClickListener { parent, view, position, id ->
            for (i in list_gv.indices) {
                list_gv[i].select = false
            }
            list_gv[position].select = true

            // Only a slot tap updates sj; switching days afterwards leaves the previously chosen
            // date in place.
            sj=list_gv[position].date
            adapter_gv.notifyDataSetChanged()
        }

        //确定
        findViewById<TextView>(R.id.queding).setOnClickListener {
            val intent = Intent()
            intent.putExtra("sj", sj)
            // The caller receives the date under the key "sj".
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun initData() {
        val appConfig = AppConfigManager.getInitedAppConfig()
        // The !! throws if the app config has not been initialised.
        val url = "https://server.example/mch/times?token=" + appConfig!!.getToken()

        // 网络请求在子线程执行，结果回到主线程刷新列表
        Thread {

            val map = HashMap<String, String>()
            map["mch_pid"] = mch_pid

            // The blocking post runs here on the worker thread.
            val json = FTHttpUtils.getmInstance().post(url, map)

            val mStatus = PublicModel.status(json)

            // The lists and adapters are only touched on the UI thread, so parsing results are
            // applied there.
            runOnUiThread {
                run {
                    if (mStatus.code == 0) {

                        // The parsed days are appended; if the code is not 0, the lists stay
                        // empty.
                        list_lv.addAll(StringNullAdapter.gson.fromJson<Collection<ServerTimeSelectModel.result>>(mStatus.data))
                        if (list_lv.size > 0) {
                            // Pre-selects the first day and shows its slots, but sj stays empty
                            // until a slot is tapped.
                            list_lv[0].select = true
                            adapter_lv.notifyDataSetChanged()
                            list_gv.clear()
                            list_gv.addAll(list_lv[0].list)
                            adapter_gv.notifyDataSetChanged()
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Left empty because onCreate sets the layout and runs its own setup.
     */
    override fun init() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_servertimeselect
    }

    override fun initBundleData() {
    }
}
