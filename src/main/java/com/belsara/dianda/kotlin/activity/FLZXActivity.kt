/*
 * Shows a paged list fetched from the welfare endpoint with the session token. Pull-to-refresh
 * sets page back to 1 and load-more raises it by one, and both then call initFJLZXData. That
 * method runs the HTTP post on a background thread and hands the parsed result to the UI thread.
 * Page 1 replaces the list and later pages append to it. Tapping a row opens it in WebViewActivity
 * with the token added to its URL.
 */
package com.belsara.dianda.kotlin.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.FLZXAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.FLZXModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.view.activity.WebViewActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_flzx.*

class FLZXActivity : BaseActivity() {
    // The adapter is given this same instance, so the list must be changed in place with clear and
    // addAll; assigning a new list would leave the adapter showing the old one.
    var list_flzx: ArrayList<FLZXModel.list> = ArrayList()
    lateinit var adapter_flzx: FLZXAdapter
    // 1-based page to request next; a failed load-more rolls it back.
    var page: Int = 1
    override fun getContentViewId(): Int {
        return R.layout.activity_flzx
    }

    override fun init() {
        initView()
        initFJLZXData()
    }

    override fun initBundleData() {
    }

    init {
        navigationBarColorId = R.color.grayf1
    }

    fun initView() {
        commonui_actionbar_left_container.setOnClickListener {
            finish()
        }
        head_title.text = "福利中心"
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter_flzx = FLZXAdapter(this, list_flzx)
        adapter_flzx.setOnItemClickListener { adapter, view, position ->
            var b = Bundle()
            b.putString("title", list_flzx.get(position).title)
            var url = list_flzx.get(position).url
            var initedAppConfig = AppConfigManager.getInitedAppConfig();
            // For example, url "…/item" becomes "…/item?token=T".
            b.putString("url", url + "?token=" + (initedAppConfig.token))
            Common.openActivity(this, WebViewActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
        }
        adapter_flzx.bindToRecyclerView(recyclerView)
        adapter_flzx.setEmptyView(R.layout.not_has_data)
        recyclerView.adapter = adapter_flzx
        refresh.setOnRefreshListener {
            page = 1
            initFJLZXData()
        }
        refresh.setOnLoadMoreListener {
            page += 1
            initFJLZXData()
        }
    }

    override fun onDestroy() {
        // Stops any refresh or load-more indicator still running before teardown.
        refresh.finishLoadMore()
        refresh.finishRefresh()
        super.onDestroy()
        page = 1
    }

    override fun onResume() {
        super.onResume()
        refresh.finishLoadMore()
        refresh.finishRefresh()
    }

    fun initFJLZXData() {
        var initedAppConfig = AppConfigManager.getInitedAppConfig();
        var url = "https://app.example/index/index/welfare?token=" + (initedAppConfig.token)
        // The page is copied so the response is handled against the page it requested, even if
        // page changes while the thread runs.
        val reqPage = page
        Thread() {
            var map: HashMap<String, String> = HashMap()
            map.put("page", reqPage.toString())
            var post = FTHttpUtils.getmInstance().post(url, map);
            Logger.json(post)
            Logger.d(post)
            var status = PublicModel.status(post);
            // Widgets are only touched on the main thread; both indicators stop whatever the
            // result.
            runOnUiThread {
                refresh.finishLoadMore()
                refresh.finishRefresh()
                if (status.code == 200) {
                    var status = StringNullAdapter.gson.fromJson<FLZXModel.data>(status.data)
                    // A refresh (reqPage 1) replaces the rows, while load-more (for example
                    // reqPage 2) appends after the rows already shown.
                    if (reqPage == 1) {
                        list_flzx.clear();
                    }
                    list_flzx.addAll(status.list)
                    adapter_flzx.notifyDataSetChanged()
                } else if (status.code == 201) {

                } else {
                    // Undoes the load-more increment so the next load-more asks for the same page
                    // again; the guard keeps page at 1 or more.
                    if (page > 1) page--
                    ToastUtil.showShort(status.msg)
                    Logger.e(status.msg);
                }
            }
        }.start()
    }
}
