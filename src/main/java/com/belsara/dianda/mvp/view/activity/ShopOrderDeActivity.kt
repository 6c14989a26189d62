/*
 * Shows the details of one order, identified by the order_no extra, as either a shop order or a
 * merchant order depending on the from extra. initBundleData reads both extras. init then calls
 * getShopData or getMchData, each of which posts the token and order id on a background thread.
 * Back on the UI thread, the fetch stores the parsed model and calls initData, which fills the
 * shared views from whichever model matches from. For a merchant order with status "4", the status
 * button calls complete, which confirms the order and reloads the merchant data.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchShopOrderDeModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.RepairDeShopModel
import com.belsara.dianda.kotlin.model.ShopOrderDeModel
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil
import com.shehuan.niv.NiceImageView

class ShopOrderDeActivity : HeadActivity() {

    companion object{
         @JvmField
         var FROM_SHOP = 1
        //维修
         @JvmField
         var FROM_RAPAIR = 2
         @JvmField
         var FROM_MCH = 3
    }

    var repairDeShopInfo: RepairDeShopModel? = null
    /**
     * Set only by getMchData on success. The FROM_MCH branch of initData reads it with !!, so it
     * must be set before that branch runs.
     */
    var mchShopOrderInfo: MchShopOrderDeModel? = null
    /**
     * Set only by getShopData on success, which keeps just the info part of the parsed response.
     */
    var shopDeInfo: ShopOrderDeModel.info? = null
    /**
     * The order id taken from the order_no extra. Each request appends it to its URL as the oid
     * query parameter.
     */
    var oid = ""
    // Which kind of order is shown, passed in through the "from" extra
    private var from = FROM_SHOP

    /**
     * Runs in the constructor, so both fields are set before any lifecycle method of this activity
     * runs.
     */
    init {
        navigationBarColorId = R.color.colorPrimary
        isWhiteNavigationBarIcon = true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_shop_order_de
    }

    /**
     * Dispatches on from, so from must already hold the extra's value. A from of 2 or any unknown
     * value starts no request, and initData is then never called.
     */
    override fun init() {
        when (from) {
            FROM_SHOP -> {
                getShopData()
            }
            FROM_RAPAIR -> {

            }

            FROM_MCH -> {
                getMchData()
            }
        }
    }

    /**
     * The order_no extra is required: a missing extras bundle or key makes the !! throw. A missing
     * from key leaves from at FROM_SHOP.
     */
    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.shop_order))
        oid = intent?.extras!!.getString("order_no")!!
        if (intent != null && intent.extras != null) {
            from = intent.extras!!.getInt("from", FROM_SHOP)
        }
    }

    /**
     * Runs the request on a new thread because it blocks until the server answers. The URL carries
     * the token, the body map is empty, and oid is added inside the thread before posting.
     */
    fun getShopData(){
        val appConfig = AppConfigManager.getInitedAppConfig()

        var url = "https://api.example/index/index/mch_order_det?token=${appConfig.token}"
        Thread {
            val mparams = HashMap<String, String>()
            url += "&oid=$oid"
            val result = FTHttpUtils.getmInstance().post(url, mparams)
            Logger.json(result)
            Logger.d(result)
            val model = PublicModel.status(result)
            Logger.json(model.data)
            // Views may only be touched on the UI thread, so parsing and display move there.
            runOnUiThread{
                // Only code 200 counts as success. Any other code shows model.msg as a toast and
                // leaves shopDeInfo unchanged.
                if (model.code == 200){
                    // The data payload is parsed as ShopOrderDeModel.data, and only its info is
                    // kept for display.
                    val list = StringNullAdapter.gson.fromJson<ShopOrderDeModel.data>(model.data)
                    shopDeInfo = list.info
                    initData()
                }else{
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }


            }

        }.start()
    }

    /**
     * Same flow as getShopData against the merchant endpoint. Here the whole data payload is
     * parsed as the model. complete also calls this to refresh after a confirmation.
     */
    fun getMchData(){
        val appConfig = AppConfigManager.getInitedAppConfig()

        var url = "https://api.example/index/mch/mch_show_order?token=${appConfig.token}"
        Thread {
            val mparams = HashMap<String, String>()
            url += "&oid=$oid"
            val result = FTHttpUtils.getmInstance().post(url, mparams)
            Logger.json(result)
            Logger.d(result)
            val model = PublicModel.status(result)
            Logger.json(model.data)
            runOnUiThread{
                if (model.code == 200){
                    val list = StringNullAdapter.gson.fromJson<MchShopOrderDeModel>(model.data)
                    mchShopOrderInfo = list
                    initData()
                }else{
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }


            }

        }.start()
    }

    /**
     * Must run on the UI thread after the fetch for the current from has stored its model.
     */
    @SuppressLint("SetTextI18n")
    fun initData(){
        when(from){
            FROM_SHOP -> {
                // The image is loaded only when GlideLoadUtils.isValidContextForGlide accepts
                // mContext. Otherwise the banner is left as it is.
                if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(shopDeInfo!!.images), findViewById<AppCompatImageView>(R.id.imgBanner))
                }
                val dataInfo = shopDeInfo!!
                val info = shopDeInfo!!

                findViewById<AppCompatTextView>(R.id.textTitle).text = dataInfo.title
                findViewById<AppCompatTextView>(R.id.textContent).text = dataInfo.desc
                findViewById<AppCompatTextView>(R.id.textPrice).text = dataInfo.price.toString()
                findViewById<AppCompatTextView>(R.id.textTime).text = dataInfo.create_time
                findViewById<AppCompatTextView>(R.id.textOid).text = dataInfo.oid

                // Maps status codes "1" to "8" to labels. For example, "2" gives the second label,
                // while any other code, such as "9", leaves the button text empty.
                var status = ""
                when (info.status) {
                    "1" -> status = "未支付"
                    "2" -> status = "已支付"
                    "3" -> status = "未接单"
                    "4" -> status = "已接单待服务"
                    "5" -> status = "已服务"
                    "6" -> status = "待评价"
                    "7" -> status = "已完成"
                    "8" -> status = "已取消"
                }
                findViewById<Button>(R.id.btnStatus).text = status


                findViewById<AppCompatTextView>(R.id.textPriceTag).text  = "服务价格"

                if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(info.mch_logo), findViewById<NiceImageView>(R.id.img))
                }

                findViewById<TextView>(R.id.title_fjsj).text = info.mch_name
                // Adds one ImageView per mch_service entry to the types row, in list order. An
                // empty list adds nothing.
                for (item in info.mch_service){
                    val img = ImageView(mContext)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
                    img.layoutParams = params
                    // params is the same object already assigned to img, so this margin of 30
                    // pixels still takes effect.
                    params.rightMargin = 30
                    Glide.with(mContext).load(Constant.getPicUrl(item.image)).into(img)

                    img.setImageResource(R.mipmap.juxingzhanwei)
                    findViewById<LinearLayout>(R.id.types).addView(img)
                }

                findViewById<TextView>(R.id.addr).text = info.mch_addr

            }

            // Fills the same views as the shop branch from the merchant model. The address view
            // shows the remark, and the title view shows the vehicle fields.
            FROM_MCH -> {
                if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                    GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(mchShopOrderInfo!!.images), findViewById<AppCompatImageView>(R.id.imgBanner))
                }
                val info = mchShopOrderInfo!!

                findViewById<AppCompatTextView>(R.id.textTitle).text = info.title
                findViewById<AppCompatTextView>(R.id.textContent).text = info.desc
                findViewById<AppCompatTextView>(R.id.textPrice).text = info.price
                findViewById<AppCompatTextView>(R.id.textTime).text = info.create_time
                findViewById<AppCompatTextView>(R.id.textOid).text = info.oid

                var status = ""
                when (info.status) {
                    "1" -> status = "未支付"
                    "2" -> status = "已支付"
                    "3" -> status = "未接单"
                    "4" -> {
                        status = "完成订单"
                        findViewById<Button>(R.id.btnStatus).setOnClickListener {
                            complete()
                        }
                    }
                    "5" -> status = "已服务"
                    "6" -> status = "待评价"
                    "7" -> status = "已完成"
                    "8" -> status = "已取消"
                }
                findViewById<Button>(R.id.btnStatus).text = status

                findViewById<TextView>(R.id.addr).text = mchShopOrderInfo?.remark
                // Joins plate, brand and model with single spaces. For example, plate A1, brand B
                // and model C give "A1 B C".
                findViewById<TextView>(R.id.title_fjsj).text = "${mchShopOrderInfo?.plate} ${mchShopOrderInfo?.brand} ${mchShopOrderInfo?.model}"
            }
        }
    }

    /**
     * Confirms the current order on the server, using the same background-thread pattern as the
     * fetch methods.
     */
    private fun complete() {

        val appConfig = AppConfigManager.getInitedAppConfig()

        var url = "https://api.example//index/mch/mch_confirm?token=${appConfig.token}"
        Thread {
            val mparams = HashMap<String, String>()
            url += "&oid=$oid"
            val result = FTHttpUtils.getmInstance().post(url, mparams)
            Logger.json(result)
            Logger.d(result)
            val model = PublicModel.status(result)
            Logger.json(model.data)
            runOnUiThread{
                if (model.code == 200){
                    // On success, the button is disabled before reloading, so repeated taps cannot
                    // send another confirmation while the refreshed data is loading. Nothing shown
                    // here re-enables it.
                    findViewById<Button>(R.id.btnStatus).isEnabled  = false
                    // Fetches the merchant order again, so initData redraws the views with the
                    // status returned by the server.
                    getMchData()
                }else{
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }


            }

        }.start()
    }

}
