/*
 * Lists merchants in one of two modes, chosen from the intent extras. Search mode posts the
 * keyword and type id to the backend on a worker thread and appends the parsed merchants. Nearby
 * mode takes a merchant list passed in the intent. Tapping a row opens the shop screen with that
 * merchant's id and address. onNewIntent clears the list and reruns initBundleData, so a reused
 * activity reloads for the new extras.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.widget.LinearLayout
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.FJSJAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.FJSJModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.HomeDataModel
import com.belsara.dianda.mvp.view.activity.SearchActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_fjsj.*

class FJSJActivity : BaseActivity() {

    // Stays in search mode when the intent carries no "mode" extra.
    var mode = MODE_SEARCH//搜索附近商家：0，搜索：1
    lateinit var adapter_fjsj: FJSJAdapter

    // Search results are appended to this list in place, then the adapter is notified to redraw.
    var list_fjsj = ArrayList<HomeDataModel.Data.Mch>()

    override fun init() {
        findViewById<LinearLayout>(R.id.commonui_actionbar_left_container).setOnClickListener { finish() }

        adapter_fjsj = FJSJAdapter(this, list_fjsj)
        listview.adapter = adapter_fjsj

        listview.setOnItemClickListener { parent, view, position, id ->
            startActivity(Intent(this, ShopInfoActivity::class.java).also {
                it.putExtra("mch_id", list_fjsj[position].mch_id)
                it.putExtra("mch_addr", list_fjsj[position].mch_addr)
            })
        }

        textSearch.setOnClickListener {
            Common.openActivity(mContext, SearchActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
    }

    // Both values are sent as parameters by searchData; the keyword becomes "name".
    var typeId = "0"
    var keyword: String? = ""
    override fun initBundleData() {
        // When extras exist but hold no "keyword", getString returns null rather than an empty
        // string.
        keyword = if (intent.extras == null) "" else intent!!.extras!!.getString("keyword")
        // A category of the merchant tab names its service type; "0" lists every merchant.
        typeId = if (intent.extras == null) "0" else intent!!.extras!!.getString("typeid", "0")
        if (intent != null && intent.extras != null)
            mode = intent.extras!!.getInt("mode", MODE_SEARCH)
        if (mode == MODE_SEARCH) {
            textSearch.text = keyword
            searchData(keyword)
            head_title.text = "搜索结果"
        } else if (mode == MODE_NEARBY) {
            head_title.text = resources.getString(R.string.fjsj)
            try {
                @Suppress("UNCHECKED_CAST")
                list_fjsj = intent.extras!!.getSerializable("list") as ArrayList<HomeDataModel.Data.Mch>
                adapter_fjsj.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_fjsj
    }

    // setIntent must come first so initBundleData reads the new extras; clearing first keeps new
    // results from being appended after the old ones.
    override fun onNewIntent(intent: Intent?) {
        setIntent(intent)
        list_fjsj.clear()
        adapter_fjsj.notifyDataSetChanged()
        initBundleData()
    }

    // Runs the blocking post on a new thread and hands the parsed result to the UI thread.
    // Overlapping calls may append their results in either order.
    fun searchData(name: String?) {
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://app-backend.example/index/index/mch_search?token=" + initedAppConfig.token
        Thread(Runnable {
            var parameter = HashMap<String, String>()
            // "name" is sent only for a non-empty keyword, while "typeid" is always sent.
            if (!Common.empty(name))
                parameter["name"] = name!!
            parameter["typeid"] = typeId

            val result = FTHttpUtils.getmInstance().post(url, parameter) //参数1：url，参数2：数据源
            Logger.json(result)
            Logger.d(result)

            val fjsjModel = PublicModel.status(result)
            Logger.json(fjsjModel.data)

            runOnUiThread {
                // Code 200 adds the merchants and code 201 changes nothing silently. Any other
                // code, such as 500, shows the server's msg as a toast.
                if (fjsjModel.code == 200) {
                    val dataModel = StringNullAdapter.gson.fromJson<FJSJModel.data>(fjsjModel.data)
                    list_fjsj.addAll(dataModel.list)
                    adapter_fjsj.notifyDataSetChanged()
                } else if (fjsjModel.code != 201)
                    ToastUtil.showShort(fjsjModel.msg)
            }
        }).start()
    }


    // These values are compared against the "mode" extra: 0 means nearby and 1 means search.
    companion object {
        val MODE_NEARBY = 0
        var MODE_SEARCH = 1
    }

}
