/*
 * Shows a shop's product and service list in a recycler view. newInstance stores the shop id,
 * merchant id, address and time as fragment arguments, and initView reads them back. initView then
 * sets up the adapter with an empty-state layout and an item click that opens ShopServiceActivity,
 * and finally calls initProduct. initProduct fetches the list on a background thread and fills
 * mList on the UI thread. The adapter holds this same mList instance, so changing the list and
 * notifying the adapter is how the screen updates.
 */
package com.belsara.dianda.mvp.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.ShopInfoProductAdapter2
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.ShopInfoProductModel
import com.belsara.dianda.mvp.view.activity.ShopServiceActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import kotlinx.android.synthetic.main.include_recycler.*
import java.io.Serializable

/**
 * 服务类碎片
 */
class ShopProductFragment:BaseImmersionFragment() {
    override fun getContentViewLayoutID(): Int = R.layout.include_recycler

    private var mAdapter: ShopInfoProductAdapter2? = null
    private var mIsLoadingMore = false
    private var psize = 0
    private var loadingDialog: RLoadingDialog? = null
    var sId = 0
    internal var mList: MutableList<ShopInfoProductModel.list> = ArrayList()
    private var page = 1
    var cId = ""
    var addr = ""
    var time = ""
    private val curPosition = -1

    companion object {
        /**
         * Creates the fragment with its shop id, merchant id, address and opening time as arguments.
         */
        fun newInstance(sId: Int, mId: String,addr :String,time:String): ShopProductFragment {
            val args = Bundle()
            args.putInt("sId", sId)
            args.putString("cId", mId)
            args.putString("addr", addr)
            args.putString("time", time)
            val fragment = ShopProductFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        // Arguments must have been set, as newInstance does; if they are null, the !! throws here.
        sId = arguments?.getInt("sId", 0)!!
        cId = arguments?.getString("cId","")!!
        addr = arguments?.getString("addr","")!!
        // If the "time" key is absent, opening hours fall back to "9:00-18:00".
        time =arguments?.getString("time","9:00-18:00")!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is given mList itself rather than a copy, so later changes made in
        // initProduct show up after notifyDataSetChanged.
        mAdapter = ShopInfoProductAdapter2(context!!, mList)

        recyclerView.adapter = mAdapter
        // Binding comes before setEmptyView so that the empty layout has a recycler to attach to.
        mAdapter!!.bindToRecyclerView(recyclerView)//绑定空布局
        mAdapter!!.setEmptyView(R.layout.not_has_data)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            var b = Bundle()
            b.putString("cId",cId)
            // The clicked item's own id is passed under "sId", not this fragment's shop id.
            b.putString("sId", mList[position].id)
            b.putString("address", addr)
            b.putString("name", mList[position].name)
            b.putString("time", time)
            var img = mList[position].images
            b.putSerializable("img", img as Serializable)
            // The activity is opened with request code 200 and a slide-in transition.
            Common.openActivity(activity, ShopServiceActivity::class.java, b, 200,
                    R.anim.push_right_in, R.anim.push_left_out) }

        initProduct()
    }

    /**
     * 服务类接口
     */
    fun initProduct() {
        var config = AppConfigManager.getInitedAppConfig()
        // The token comes from the stored app config, and the ids are appended to the query inside
        // the thread.
        var url = "https://service.example/index/index/mch_pro?token=${config.token}"

        Thread(Runnable {
            val map = HashMap<String, String>()
            // url is a fresh local for each call, so the ids are appended once per request.
            url += "&mch_id=$cId"
            url += "&s_id=$sId"

            // An empty form map is posted, because all parameters travel in the query string.
            var okhttp = FTHttpUtils.getmInstance().post(url, map)
            val status = PublicModel.status(okhttp)
            // If the fragment is detached, activity is null and the result is dropped.
            activity?.runOnUiThread(Runnable {
                if (status.code == 200) {
                    // When page is 1, old rows are cleared first, so a repeat call replaces the
                    // list instead of appending to it.
                    if (page == 1) {
                        mList.clear()
                    }
                    var model = StringNullAdapter.gson.fromJson<ShopInfoProductModel.data>(status.data)
                    mList.addAll(model.list)
                    mAdapter!!.notifyDataSetChanged()
                } else if (status.code != 201) {
                    // 201 means no data; any other code shows the server message
                    ToastUtil.showShort(status.msg)
                }
            })
        }).start()

    }

    override fun onDestroy() {
        super.onDestroy()
        // The status bar helper attached to this fragment is released on destroy.
        if(ImmersionBar.with(this)!=null)
            ImmersionBar.with(this).destroy()
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.theme_black).navigationBarColor(R.color.white).statusBarDarkFont(false).navigationBarDarkIcon(true).init()

    }

    private fun showProgressDialog() {
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    /**
     * Nothing happens when the dialog was never created or is already hidden.
     */
    fun cancel() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }


}
