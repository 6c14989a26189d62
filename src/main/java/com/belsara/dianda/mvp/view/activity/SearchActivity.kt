/*
 * Shows a search box and a flow-laid list of hot search keywords fetched from the server.
 * Submitting the box or tapping a keyword opens FJSJActivity with that text under the key
 * "keyword". initBundleData fills the box from an incoming keyword extra, sets up the list layout
 * and calls getData. getData fetches on a background thread and passes the parsed list to initData
 * on the UI thread.
 */
package com.belsara.dianda.mvp.view.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.activity.FJSJActivity
import com.belsara.dianda.kotlin.adapter.HotSearchAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.StringModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.FlowLayoutManager

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : HeadActivity() {
    override fun init() {

    }

    var hotSearchAdapter: HotSearchAdapter? = null

    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.search))
        // Missing extras give an empty string, while extras without a keyword give null; either
        // way, the box is filled only when Common.empty returns false.
        val searchKeyword: String? = if (intent.extras == null) "" else intent.extras.getString("keyword")
        if (!Common.empty(searchKeyword)) {
            edit_search.setText(searchKeyword)
        }
        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action opens results, and it sends the box text as
                // typed, even when empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val b = Bundle()
                    b.putString("keyword", edit_search!!.text.toString())
                    Common.openActivity(this@SearchActivity, FJSJActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after the results screen is opened.
                return false
            }
        })

        recycler_search.layoutManager = FlowLayoutManager(mContext, true)

        getData()
    }

    fun getData() {
        val appConfig = AppConfigManager.getInitedAppConfig()
        // The stored session token is sent in the query string, and the params map passed to get
        // stays empty.
        val url = "https://api.example/index/index/hot_search?token=${appConfig.token}"

        // The blocking get runs off the main thread. A status code of 200 counts as success, and
        // both outcomes touch views only inside runOnUiThread.
        Thread {
            val params = HashMap<String, String>()
            val data = FTHttpUtils.getmInstance().get(url, params)
            Logger.json(data)
            Logger.d(data)
            val status = PublicModel.status(data)
            runOnUiThread {
                if (status.code == 200) {
                    val model = StringNullAdapter.gson.fromJson<StringModel.Data>(status.data)
                    initData(model)
                } else {
                    ToastUtil.showShort(status.msg)
                    Logger.e(status.msg)
                }
            }
        }.start()
    }

    // Each call builds a new adapter over model.list and replaces the list's adapter, so a
    // repeated fetch shows only the latest keywords.
    fun initData(model: StringModel.Data) {
        val creator = HotSearchAdapter.CREATOR
        hotSearchAdapter = HotSearchAdapter(mContext, model.list)
        hotSearchAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val b = Bundle()
                // The tapped tag's text becomes the keyword, as if it had been typed.
                b.putString("keyword", hotSearchAdapter!!.list[position])
                Common.openActivity(this@SearchActivity, FJSJActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
            }
        })
        recycler_search.adapter = hotSearchAdapter
    }

    override fun getContentViewId() = R.layout.activity_search
}
