/*
 * Loads VIP plan prices and privileges from the server on a worker thread and shows them in two
 * horizontal lists. When the pay button is pressed, it creates an order and opens the checkout
 * screen. The lists get their layout managers in init, but their adapters and the pay-button
 * listener are only attached in initVipClass after a successful price response. When checkout
 * returns with request code 20 and RESULT_OK, the VIP center screen opens and this screen
 * finishes.
 */
package com.belsara.dianda.mvp.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.CheckBox
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.adapter.VipClassAdapter
import com.belsara.dianda.adapter.VipPriAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.OrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.VipPriceModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

class MyVipActivity : HeadActivity() {
    /**
     * Runs at construction, before any lifecycle callback, so the inherited navigation bar colour
     * and white-icon flag are set before the base class uses them.
     */
    init {
        navigationBarColorId = R.color.theme_black
        isWhiteNavigationBarIcon   = true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_my_vip
    }

    /**
     * Only layout managers are attached here, so both lists stay empty until initData's response
     * reaches initVipClass.
     */
    override fun init() {
        val llm=LinearLayoutManager(mContext)
        llm.orientation=LinearLayoutManager.HORIZONTAL
        val llm2=LinearLayoutManager(mContext)
        llm2.orientation=LinearLayoutManager.HORIZONTAL
        val recycler_vip_class=findViewById<RecyclerView>(R.id.recyclerVipClass)
        recycler_vip_class.layoutManager=llm
        val recycler_vip_pri=findViewById<RecyclerView>(R.id.recyclerVipPri)
        recycler_vip_pri.layoutManager=llm2
        initData()
    }
    /**
     * Posts an empty map, with the token in the query string, off the main thread. The result is
     * read through PublicModel.status, and all view work goes back through runOnUiThread. On any
     * code other than 200, the message is shown as a toast and logged, and no lists or pay
     * listener are set up.
     */
    fun initData(){
        val appConfig=AppConfigManager.getInitedAppConfig()
        val url="https://api.service.example/index/index/vip_price?token="+appConfig.token
        Thread(Runnable {
            val map= HashMap<String,String>()
            val returnData= FTHttpUtils.getmInstance()
                    .post(url,map)
            Logger.json(returnData)
            Logger.d(returnData)
            val status=PublicModel.status(returnData)
            runOnUiThread{
                if(status.code==200){
                    val data=StringNullAdapter.gson.fromJson<VipPriceModel.data>(status.data)
                    this.initVipClass(data)
                }else{
                    ToastUtil.showShort(status.msg)
                    Logger.e(status.msg)
                }
            }
        }).start()
    }

    /**
     * The way parameter is the selected plan's checkInfo. The vip_auto key is sent as "1" only
     * when the checkbox is checked; otherwise it is left out of the map entirely.
     */
    fun getOrder(way:String){
        val appConfig=AppConfigManager.getInitedAppConfig()
        val url="https://api.service.example/index/index/vip?token="+appConfig.token
        Thread(Runnable {
            val map= HashMap<String,String>()
            map["way"]=way
            val check=findViewById<CheckBox>(R.id.checkbox)

            if(check.isChecked){
                map["vip_auto"]="1"
            }
            val returnData= FTHttpUtils.getmInstance()
                    .post(url,map)
            Logger.json(returnData)
            Logger.d(returnData)
            val status=PublicModel.status(returnData)
            runOnUiThread{
                if(status.code==200){
                    // On success, the order id is passed to checkout as order_no, along with
                    // FROM_VIP as from.
                    val data=StringNullAdapter.gson.fromJson<OrderModel.data>(status.data)

                    val bundle=Bundle()
                    bundle.putString("order_no",data.oid)
                    bundle.putInt("from", com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity.FROM_VIP)
                    // request code 20 is checked in onActivityResult
                    Common.openActivity(mContext, com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity::class.java,
                            bundle,
                            20,
                            R.anim.push_right_in,R.anim.push_left_out)


                }else{
                    ToastUtil.showShort(status.msg)
                    Logger.e(status.msg)
                }
            }
        }).start()
    }

    /**
     * Only request code 20 combined with RESULT_OK moves on to the VIP center; a cancelled or
     * failed checkout leaves this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode== 20&&resultCode== Activity.RESULT_OK){
            Common.openActivity(mContext, com.belsara.dianda.mvp.view.activity.VipCenterActivity::class.java, null, R.anim.push_right_in,R.anim.push_left_out)
            finish()
        }
    }
    /**
     * Both adapters stay null until initVipClass runs. The pay listener is created in that same
     * method, so its !! only executes after vipClassAdapter has been assigned.
     */
    var vipClassAdapter:VipClassAdapter?=null
    var vipPriAdapter:VipPriAdapter?=null
    /**
     * Builds the plan entries in a fixed order, month first and then season, turning each price
     * and ori_price into strings. For example, a month price of 30 becomes "30".
     */
    fun initVipClass(data: VipPriceModel.data){
        var vipClass=VipClassAdapter.VipClass()
        val listVipClass:MutableList<VipClassAdapter.VipClass> = mutableListOf()
        vipClass.name="月卡"
        vipClass.price=data.price.month.price.toString()
        vipClass.orPrice=data.price.month.ori_price.toString()
        listVipClass.add(vipClass)

        vipClass=VipClassAdapter.VipClass()
        vipClass.name="季卡"
        vipClass.price=data.price.season.price.toString()
        vipClass.orPrice=data.price.season.ori_price.toString()
        listVipClass.add(vipClass)

        vipClass=VipClassAdapter.VipClass()


        // Each call creates new adapters and replaces the ones already on both RecyclerViews.
        vipClassAdapter= VipClassAdapter(mContext, listVipClass)
        val recycler_vip_class=findViewById<RecyclerView>(R.id.recyclerVipClass)
        recycler_vip_class.adapter=vipClassAdapter
        vipPriAdapter= VipPriAdapter(mContext, data.privilege)
        val recyclerVipPri=findViewById<RecyclerView>(R.id.recyclerVipPri)
        recyclerVipPri.adapter=vipPriAdapter
        val btnPay=findViewById<Button>(R.id.btnPayNow)
        // An empty checkInfo means no plan is selected, so a prompt is shown; otherwise that value
        // is sent as the order's way.
        btnPay.setOnClickListener{
            val oid=vipClassAdapter!!.checkInfo
            if(oid.isEmpty()){
                ToastUtil.showShort("请选择套餐")
            }else{
                getOrder(oid)
            }
        }

    }

    /**
     * The action bar title comes from the my_vip string resource.
     */
    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.my_vip));
    }

}
