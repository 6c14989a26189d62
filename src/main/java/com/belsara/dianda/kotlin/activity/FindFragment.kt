/*
 * Shows the article list from the article endpoint, fetched in one request with no paging.
 * initView wires the adapter and starts the first fetch, and every onActivityResult fetches again.
 * The request runs on a background thread and is handled on the activity's UI thread. A successful
 * fetch replaces the whole list. Tapping a row opens its URL in WebViewActivity with the textX
 * flag set.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.FindAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.FindModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.view.activity.WebViewActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_find.*

class FindFragment : BaseImmersionFragment() {
    lateinit var adapter: FindAdapter
    // The adapter holds this same instance, so it is only changed in place.
    var list: ArrayList<FindModel.list> =ArrayList();
    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_find
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimaryDark) //状态栏颜色
                .navigationBarColor(R.color.white)//导航栏颜色
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .flymeOSStatusBarFontColor(R.color.white)  //修改flyme OS 状态栏字体颜色
                .init();
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.isTransparentStatusColor(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ImmersionBar.with(this) != null)
            ImmersionBar.with(this).destroy()

    }

    override fun initView() {
        // activity!! throws if the fragment is not attached, so initView must run while the
        // fragment is attached.
        adapter=FindAdapter(activity!!,list)
        recyclerView.layoutManager= LinearLayoutManager(context)
        recyclerView.adapter=adapter
        adapter.bindToRecyclerView(recyclerView)
        adapter.setEmptyView(R.layout.not_has_data)
        adapter.setOnItemClickListener { adapter, view, position ->
            var b= Bundle()
            b.putString("title",list.get(position).title)
            // The URL is passed as it is, with no token added, unlike the welfare list.
            b.putString("url",list.get(position).url)
            b.putBoolean("textX",true)
            Common.openActivity(getActivity(), WebViewActivity::class.java,b, R.anim.push_right_in, R.anim.push_left_out)
        }
        initData();
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads after any activity result, whatever the request or result code.
        initData()
    }
    fun initData(){
        var initedAppConfig = AppConfigManager.getInitedAppConfig();
        var url="https://app.example/index/index/article?token=" + (initedAppConfig.token)
        Thread(){
            // An empty parameter map; the token is sent only in the URL query.
            var map:HashMap<String,String> =HashMap<String,String>()
            var post = FTHttpUtils.getmInstance().post(url, map);
            Logger.json(post)
            Logger.d(post)
            var pobj = PublicModel.status(post)
            // If the fragment has been detached, getActivity() returns null, so ?. drops the
            // result without touching the views.
            getActivity()?.runOnUiThread {
                if(pobj.code== 200){
                    // The list is cleared only on success, so a failed fetch keeps the rows
                    // already shown.
                    list.clear()
                    var model = StringNullAdapter.gson.fromJson<FindModel.data>(pobj.data);
                    list.addAll(model.list);
                    adapter.notifyDataSetChanged()
                }else if(pobj.code== 201){

                }else{
                    // Any code other than 200 or 201 shows the server message and leaves the list
                    // unchanged.
                    ToastUtil.showShort(pobj.msg)
                }

            }
        }.start()
    }

}
