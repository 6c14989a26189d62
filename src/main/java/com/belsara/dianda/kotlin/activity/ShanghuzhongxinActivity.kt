/*
 * Merchant center screen: it wires tap handlers to other screens, then fetches the merchant
 * profile on a worker thread and shows the logo, name and phone. The loaded profile is kept in
 * info, which the product and profile-edit handlers read. initView must run before initData,
 * because the worker thread and onDestroy both use the loading dialog that initView creates.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.view.activity.MchBillsActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import com.belsara.dianda.widget.wang.view.CircleImageView
import java.util.HashMap

class ShanghuzhongxinActivity:BaseActivity() {
    /**
     * Stays null until initData's request returns code 200; click handlers may read it before
     * then.
     */
    var info:MchModel.Data ?= null
    /**
     * Assigned in initView; onDestroy cancels it, so initView must have run by then.
     */
    lateinit var loadingDialog:RLoadingDialog
    override fun init() {
        // initView comes first so loadingDialog exists before initData's thread shows it.
        initView()
        initData()
    }

    override fun getContentViewId(): Int = R.layout.activity_shanghuzhongxin
    override fun initBundleData() {

    }

    override fun onDestroy() {
        loadingDialog.cancel()
        super.onDestroy()
    }

    init {
        navigationBarColorId = R.color.grayee
    }

    fun initView(){
        loadingDialog = RLoadingDialog(this,true)

        findViewById<ImageView>(R.id.head_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.head_title).apply {
            text = "商户中心"
        }
        findViewById<LinearLayout>(R.id.wodedingdan).setOnClickListener { startActivity(Intent(this@ShanghuzhongxinActivity,WodedingdanActivity::class.java)) }
        findViewById<LinearLayout>(R.id.shangpinguanli).setOnClickListener {
            // Taps before the profile has loaded do nothing, since mch_id is only known from info.
            if(info!= null){
                var b = Bundle()
                b.putInt("mch_id",info!!.mch_id)
                Common.openActivity(mContext, ShangpinguanliActivity::class.java,b,
                        R.anim.push_right_in,R.anim.push_left_out)
            }
        }
        findViewById<LinearLayout>(R.id.wodezhangdan).setOnClickListener { startActivity(Intent(this@ShanghuzhongxinActivity,MchBillsActivity::class.java)) }
        findViewById<LinearLayout>(R.id.ziliaoxiugai).setOnClickListener {
            var b:Bundle? = Bundle()
            // This screen opens even if info is still null; the id extra is then the text "null",
            // because toString on a null receiver returns "null".
            b!!.putString("id",info?.mch_id.toString())
            Common.openActivity(this@ShanghuzhongxinActivity, ZhucechengweishanghuActivity::class.java,b,
                    200,
                    R.anim.push_right_in,R.anim.push_left_out)
        }
        findViewById<LinearLayout>(R.id.wodebaojia).setOnClickListener {
            Intent(this@ShanghuzhongxinActivity,CustomerManagerActivity::class.java).let {
                // The module value is passed as the string "2", not as an Int.
                it.putExtra("module","2")
                startActivity(it)
            }
        }
        findViewById<LinearLayout>(R.id.weixiudingdan).setOnClickListener { startActivity(Intent(this@ShanghuzhongxinActivity,WeixiuDingDanActivity::class.java)) }
    }
    // Loads the merchant profile in the background and fills the header views on the UI thread
    fun initData(){
        // The token is read on the calling thread before the worker starts and is appended to the
        // query string.
        var appconfig = AppConfigManager.getInitedAppConfig()
        var url = "https://shop.example/index/mch/index?token="+appconfig.token
        Thread(Runnable {
            var newHeader = HashMap<String, String>()
            // Views may only be touched on the UI thread, so showing the dialog is posted there,
            // guarded so it is not shown twice.
            this@ShanghuzhongxinActivity.runOnUiThread {
                if(!loadingDialog.isShowing){
                    loadingDialog.show()
                }
            }
            // This blocking call runs on the worker thread. PublicModel.status then turns the raw
            // response into code, msg and data.
            val res = FTHttpUtils.getmInstance().post(url, newHeader)
            var status = PublicModel.status(res)
            this@ShanghuzhongxinActivity.runOnUiThread {
                loadingDialog.dismiss()
                // Only code 200 parses data into info. Any other code shows msg as a toast and
                // leaves info as it was.
                if(status.code==200){
                    info = StringNullAdapter.gson.fromJson<MchModel.Data>(status.data)
                    // The logo is loaded only when GlideLoadUtils accepts mContext.
                    if(GlideLoadUtils.isValidContextForGlide(mContext)){
                        GlideLoadUtils.getInstance().glideLoad(mContext,Constant.getPicUrl(info!!.mch_logo),findViewById<CircleImageView>(R.id.mImage))
                    }
                    findViewById<TextView>(R.id.name).apply {
                        text = info!!.mch_name
                    }
                    findViewById<TextView>(R.id.phone).apply {
                        text = info!!.mch_phone
                    }

                    // The merchant id is stored on the application object as a string, so it
                    // outlives this screen.
                    var instant = MyApplication.getInstance()
                    instant.setMch_id(info!!.mch_id.toString())
                }else{
                    ToastUtil.showShort(status.msg)
                }
            }
        }).start()
    }
}
