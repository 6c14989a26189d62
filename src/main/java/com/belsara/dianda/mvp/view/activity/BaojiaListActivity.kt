/*
 * Screen that lists the quote entries passed in through the intent and lets the user confirm one
 * of them. initBundleData reads the serialized list under "data" and the order id under "oid".
 * init binds the list to a BaojiaAdapter with an empty-data layout and routes item clicks to a
 * confirmation dialog. On OK, chooseBaojia posts the order id and the chosen entry's id on a
 * background thread. On success it opens the checkout screen for the returned order and closes
 * this screen.
 */
package com.belsara.dianda.mvp.view.activity

import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.adapter.BaojiaAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.OrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.RepairDeUserModel
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.include_recycler_gray_norefrash.*

class BaojiaListActivity :HeadActivity(), IBaseView {
   private var mAdapter:BaojiaAdapter?=null
    var okCancelDialog: OkCancelDialog? = null
    override fun showResult(status: String, pRows: String, url: String) {
    }

    override fun getContentViewId(): Int {
        return R.layout.include_recycler_gray_norefrash
    }

    override fun init() {
        // A single dialog is made once and reused for every click; only its OK listener changes.
        okCancelDialog = OkCancelDialog(this)
        okCancelDialog!!.setTitle("提示")
        okCancelDialog!!.setInfo("确定要选择该商家的报价吗?")
        mAdapter= BaojiaAdapter(mList)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.itemAnimator = DefaultItemAnimator()
        recycler.adapter = mAdapter
        //空布局
        mAdapter!!.bindToRecyclerView(recycler)
        mAdapter!!.setEmptyView(R.layout.not_has_data)
        mAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                if (okCancelDialog != null) {
                    // Each click replaces the OK listener, so OK always confirms the position
                    // clicked last.
                    okCancelDialog!!.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener{
                        override fun onOkClick(colorText: String) {
                            chooseBaojia(position)
                        }
                    })
                    // Guards against opening the same dialog a second time while it is already
                    // visible.
                    if (!okCancelDialog!!.isShowing) {
                        okCancelDialog!!.show()
                    }
                }

            }

        }
    }
    var mList= mutableListOf<RepairDeUserModel.Mch>()
    var oid=""
    override fun initBundleData() {
        mActionBar.setTitle(R.string.baojia_push)
        if (intent != null){
            if (intent.extras != null){
                // The cast is unchecked; a missing "oid" leaves the order id as an empty string.
                mList = intent.extras.getSerializable("data") as MutableList<RepairDeUserModel.Mch>
                oid=intent.extras.getString("oid","")

            }
        }

    }

    fun chooseBaojia(position:Int){
        var appconfig= AppConfigManager.getInitedAppConfig()
        var url  = "https://dianda.example/index/user/repair_order_confirm?token=${appconfig.token}"
        Thread(Runnable {
            var maps = hashMapOf<String, String>()
            // The URL is a local variable, so appends do not pile up across calls. For example,
            // oid "5" and an entry id of 7 give "...?token=T&oid=5&serv=7".
            url  +="&oid=$oid"
            url  +="&serv=${mList[position].id}"
            var json = FTHttpUtils.getmInstance().post(url, maps)
            Logger.json(json)
            Logger.d(json)
            var model = PublicModel.status(json)
            Logger.json(model.data)
            runOnUiThread {
                // msg is shown for every response code, including 200.
                ToastUtil.showShort(model.msg)
                if (model.code == 200){
                    // The !! below throws if data decodes to null, even though the server reported
                    // 200.
                    var modelm: OrderModel.data?=StringNullAdapter.gson.fromJson<OrderModel.data>(model.data)
                    var bundle=Bundle()
                    bundle.putString("order_no",modelm!!.oid)
                    bundle.putInt("from", CheckoutCounterActivity.Companion.FROM_VIP)
                    // Request code 20 and the slide animations go to the checkout screen, which is
                    // flagged as opened from FROM_VIP; this screen then finishes.
                    Common.openActivity(mContext, CheckoutCounterActivity::class.java, bundle, 20, R.anim.push_right_in, R.anim.push_left_out)
                    finish()

                }else if(model.code != 201){
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }
            }
        }).start()

    }
}
