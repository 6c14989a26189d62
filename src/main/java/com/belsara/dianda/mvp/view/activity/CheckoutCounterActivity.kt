/*
 * Runs a checkout screen for one order. The order number and its source arrive as intent extras,
 * the cashier endpoint is queried on a worker thread, and the reply fills the price and balance
 * labels and sets up the pay button. Picking a method records its code in type, and getPay sends
 * the order number and that code to the pay endpoint. A WeChat reply becomes a PayReq for the
 * WeChat SDK, an Alipay reply goes to PayTask on another thread with its result posted back
 * through mHandler, and balance-style methods count as paid at once. On success, the source code
 * decides which screen opens next or what result is returned.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import com.alipay.sdk.app.PayTask
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.alipay.sdk.pay.demo.PayResult
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.dialog.OkDialog
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter.gson
import com.belsara.dianda.kotlin.model.PublicModel.Companion.status
import com.belsara.dianda.kotlin.model.WechatPayModel
import com.belsara.dianda.mvp.model.CheckOutModel
import com.belsara.dianda.utils.Common.empty
import com.belsara.dianda.utils.Common.openActivity
import com.belsara.dianda.utils.PackageUtils
import com.belsara.dianda.utils.ToastUtil.showShort
import com.belsara.dianda.widget.RLoadingDialog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_checkout_counter.*

class CheckoutCounterActivity : HeadActivity(), IWXAPIEventHandler {
    // Shown by getPay before the pay request and dismissed on the main thread once the reply
    // arrives.
    lateinit var loadingDialog:RLoadingDialog
    // Null until getData gets a 200 reply that parses; initData only ever receives a non-null
    // value.
    var model:CheckOutModel.Data?=null
    // The what code for Alipay results posted to mHandler; any other what is ignored there.
    private val SDK_PAY_FLAG = 1
    // Order number from the order_no extra; it is sent as order_no to both endpoints and passed to
    // the detail screens after payment.
    var orderId: String? = ""
    // One of the FROM_ codes; it decides which payment rows initMode shows, the WeChat extData tag
    // and where a successful payment leads.
    var from = FROM_ORDER
    // Optional note from the info extra; an empty value hides textInfo.
    var info = ""
    var typeA = ""
    var typeB = ""
    // Code of the chosen method as a string, written by setCheck; while it is empty, getPay
    // refuses to proceed.
    var type = ""
    lateinit var okDialog: OkDialog
    lateinit var okCancelDialog: OkCancelDialog
    override fun getContentViewId(): Int {
        return R.layout.activity_checkout_counter
    }
    override fun init() {
        okDialog = OkDialog(this)
        loadingDialog = RLoadingDialog(this, false)
        okCancelDialog = OkCancelDialog(this)
        // Reads info, which only initBundleData fills, so the note shows only if that has already
        // run.
        textInfo.text=info
        textInfo.visibility=if(empty(info))View.GONE else View.VISIBLE
        // Row and checkbox share a handler so a tap on either selects the method; the codes are 1
        // WeChat, 2 Alipay, 3 wallet, 4 ZhugeB.
        linearWechatPay.setOnClickListener {
            setCheck(1)
        }
        checkBoxWechatPay.setOnClickListener {
            setCheck(1)
        }
        linearWalletPay.setOnClickListener {
            setCheck(3)
        }
        checkBoxWalletPay.setOnClickListener {
            setCheck(3)
        }
        linearAliPay.setOnClickListener {
            setCheck(2)
        }
        checkBoxAliPay.setOnClickListener {
            setCheck(2)
        }
        linearZhugeB.setOnClickListener {
            setCheck(4)
        }
        checkBoxZhugeB.setOnClickListener {
            setCheck(4)
        }
        initMode()
    }

    override fun onNewIntent(intent: Intent?) {
        // setIntent has to come first, because initBundleData reads the activity's intent and
        // would otherwise see the old extras again; the new order is then fetched and the rows
        // laid out again.
        setIntent(intent)
        initBundleData()
        initMode()
    }

    private fun initMode() {
        // FROM_ORDER is the only source that offers ZhugeB, and activity payments also drop the
        // wallet row; a source outside the listed codes leaves visibility as it was.
        if (from == FROM_ORDER) {
            linearWechatPay.visibility = View.VISIBLE
            linearWalletPay.visibility = View.VISIBLE
            linearAliPay.visibility = View.VISIBLE
            linearZhugeB.visibility = View.VISIBLE
            linearBlackCard.visibility = View.GONE
            lineBlackCard.visibility = View.VISIBLE
        } else if (from == FROM_VIP || from == FROM_SHOP_ORDER||from == FROM_REPAIR_ORDER) {
            linearWechatPay.visibility = View.VISIBLE
            linearWalletPay.visibility = View.VISIBLE
            linearAliPay.visibility = View.VISIBLE
            linearZhugeB.visibility = View.GONE
            linearBlackCard.visibility = View.GONE
            lineBlackCard.visibility = View.GONE
        } else if (from == FROM_ACTVITIY) {
            linearWechatPay.visibility = View.VISIBLE
            linearWalletPay.visibility = View.GONE
            linearAliPay.visibility = View.VISIBLE
            linearZhugeB.visibility = View.GONE
            linearBlackCard.visibility = View.GONE
            lineBlackCard.visibility = View.GONE
        }
        linearBlackCard.visibility = View.GONE
        linearWechatPay.visibility = View.GONE
    }

    private fun setCheck(index: Int) {
        // type is stored before the boxes change; getPay sends type but picks its client flow from
        // the ticked box, so the two have to agree.
        type = index.toString()
        when (index) {
            2 -> {
                checkBoxWechatPay.isChecked = false
                checkBoxAliPay.isChecked = true
                checkBoxZhugeB.isChecked = false
                checkBoxWalletPay.isChecked = false
                checkBoxBlackCard.isChecked = false
            }
            3 -> {
                checkBoxWechatPay.isChecked = false
                checkBoxAliPay.isChecked = false
                checkBoxZhugeB.isChecked = false
                checkBoxWalletPay.isChecked = true
                checkBoxBlackCard.isChecked = false
            }
            4 -> {
                checkBoxWechatPay.isChecked = false
                checkBoxAliPay.isChecked = false
                checkBoxZhugeB.isChecked = true
                checkBoxWalletPay.isChecked = false
                checkBoxBlackCard.isChecked = false
            }
        }


    }

    // Fetches the cashier summary for orderId and is called from initBundleData, so each new
    // intent fetches again; the request runs on a plain thread and all view work goes back through
    // runOnUiThread.
    fun getData() {
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        var url = "https://shop.example/index/payment/cashier?token=" + initedAppConfig.token;
        Thread {
            var map = HashMap<String, String>()
            // The order number is appended inside the worker, so orderId is read when the thread
            // runs; token T and order 42 give ...cashier?token=T&order_no=42.
            url += "&order_no=" + orderId
            var data = FTHttpUtils.getmInstance().get(url, map)
            Logger.json(data)
            Logger.d(data)
            // status splits the raw reply into code, msg and data, and only code 200 counts as
            // success.
            val status = status(data)
            runOnUiThread {
                if (status.code == 200) {
                    model = gson.fromJson(status.data)
                    // A 200 reply whose data yields no model shows a reorder prompt instead of
                    // filling the screen.
                    if(model!=null) {
                        initData(model!!)
                    }else{
                        showShort("数据异常，请重新下单")
                    }
                } else {
                    showShort(status.msg)
                    Logger.e(status.msg)
                }

            }
        }.start()
    }
    // Sends the chosen method to the pay endpoint and, on a 200 reply, continues with the client
    // flow for whichever checkbox is ticked.
    fun getPay() {
        if(empty(type)){
            showShort("请选择支付方式")
            return;
        }
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        var url = "https://shop.example/index/payment/pay?token=" + initedAppConfig.token;
        // The dialog is raised on the main thread before the worker starts; a tap while it shows
        // is ignored.
        if(loadingDialog.isShowing){
            return
        }
        loadingDialog.show()
        Thread {
            var map = HashMap<String, String>()
            url += "&order_no=" + orderId
            // For example, order 42 paid by Alipay gives ...pay?token=T&order_no=42&type=2.
            url += "&type=" + type
            var data = FTHttpUtils.getmInstance().get(url, map)
            Logger.json(data)
            Logger.d(data)
            val status = status(data)
            runOnUiThread {
                // Dismissed before any branch, so the dialog also closes on failure and the user
                // can tap again.
                loadingDialog.dismiss()
                if (status.code == 200) {
                    // status.data means something different per method: signing fields for WeChat,
                    // an order string for Alipay, and nothing that is read for balance methods.
                    if(checkBoxWechatPay.isChecked){
                        val data=gson.fromJson<WechatPayModel.Data.Info>(status.data)
                        // The appid comes from the server reply, so the API is created and
                        // registered for each payment rather than once.
                        val api = WXAPIFactory.createWXAPI(mContext, data.appid)
                        api.registerApp(data.appid)
                        api.handleIntent(getIntent(), this);
                        val req = PayReq()
                        req.appId = data.appid //微信开放平台申请的appid，从我们的服务后台获取
                        req.partnerId = data.partnerid//微信支付分配的商家号
                        req.prepayId = data.prepayid//预付款交易会话，从服务端获取的
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = data.noncestr//随机字符串
                        req.timeStamp = data.timestamp.toString()//时间戳
                        req.sign = data.sign//签名，商家根据微信开放平台文档对数据做的签名
                        // extData carries a tag and, for order-based sources, the order number,
                        // separated by a comma; VIP and activity payments share the bare tag vip.
                        if (from == FROM_ORDER) {
                            req.extData = "pay,$orderId" // optional
                        } else if (from == FROM_VIP ||from == FROM_ACTVITIY) {
                            req.extData = "vip" // optional
                        } else if (from == FROM_SHOP_ORDER) {
                            req.extData = "shopOrder,$orderId" // optional
                        } else if (from == FROM_REPAIR_ORDER) {
                            req.extData = "repairOrder,$orderId" // optional
                        }
                        api.sendReq(req);
                    }else if(checkBoxWalletPay.isChecked
                    ||checkBoxZhugeB.isChecked
                    ||checkBoxBlackCard.isChecked){
                        // For balance-style methods the server reply is itself the payment, so
                        // success is shown at once and navigation follows the same mapping as an
                        // Alipay 9000.
                        showShort("支付成功")
                        if (from == FROM_ORDER) {
                            var b = Bundle()
                            b.putString("order_no", orderId)
                            // Request code 200 is passed to openActivity, and the checkout then
                            // closes so back does not return to a paid order.
                            openActivity(this, OrderDetailActivity_User::class.java, b, 200, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                        } else if (from == FROM_VIP ||from == FROM_ACTVITIY) {
                            // -1 equals Activity.RESULT_OK, which tells the calling screen the
                            // purchase went through.
                            setResult(-1)
                            finish()
                        } else if (from == FROM_SHOP_ORDER) {
                            var b = Bundle()
                            b.putString("order_no", orderId)
                            openActivity(this, ShopOrderDeActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                        } else if (from == FROM_REPAIR_ORDER) {
                            var b = Bundle()
                            b.putString("order_no", orderId)
                            b.putInt("from", ShopOrderDeActivity.FROM_RAPAIR)
                            openActivity(this, ShopOrderDeActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                        }
                    }else if(checkBoxAliPay.isChecked){
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own
                        // thread, and the result map goes to mHandler to get back to the main
                        // thread.
                        val payRunnable = Runnable {
                            val alipay = PayTask(this@CheckoutCounterActivity)
                            Logger.d(status.data)
                            val result = alipay.payV2(status.data, true)
                            val msg = Message()
                            msg.what = SDK_PAY_FLAG
                            msg.obj = result
                            mHandler.sendMessage(msg)
                        }

                        val payThread = Thread(payRunnable)
                        payThread.start()
                    }
                } else {
                    showShort(status.msg)
                    Logger.e(status.msg+status.data)
                }

            }
        }.start()
    }
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the map returned by payV2; PayResult reads status, result and
                    // memo from it.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.getResult()// 同步返回需要验证的信息
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus == "9000") {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showShort("支付成功")
                        // Same destinations as the balance branch in getPay, so a change to one
                        // mapping belongs in both.
                        if (from == FROM_ORDER) {
                            var b = Bundle()
                            b.putString("order_no", orderId)
                            openActivity(this@CheckoutCounterActivity, OrderDetailActivity_User::class.java, b, 200, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                        } else if (from == FROM_VIP ||from == FROM_ACTVITIY) {
                            setResult(-1)
                           finish()
                        } else if (from == FROM_SHOP_ORDER) {
                            var b = Bundle()
                            b.putString("order_no", orderId)
                            openActivity(this@CheckoutCounterActivity, ShopOrderDeActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                        }else if (from == FROM_REPAIR_ORDER) {
                            var b = Bundle()
                            b.putString("order_no", orderId)
                            b.putInt("from", ShopOrderDeActivity.FROM_RAPAIR)
                            openActivity(this@CheckoutCounterActivity, ShopOrderDeActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
                            finish()
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        when (resultStatus) {
                            "8000" -> showShort("支付结果确认中")
                            "4000" -> showShort(payResult.getMemo())
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            else -> showShort("支付失败")
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
    // Both callbacks are empty: the activity is passed to handleIntent but reacts to no WeChat
    // request or response here.
    override fun onReq(baseReq: BaseReq) {}
    override fun onResp(baseResp: BaseResp) {

    }
    @SuppressLint("SetTextI18n")
    fun initData(model: CheckOutModel.Data) {
        textOrderNumber.text=model.oid
        textPrice.text=resources.getString(R.string.CNY)+model.total_pay
        textOff.text=resources.getString(R.string.CNY)+model.pre_amount
        // pay_money is shown without the currency prefix used on the other amounts.
        textPriceBottom.text=model.pay_money
        textOver.text="可用余额 "+mContent.resources.getString(R.string.CNY)+model.cash
        textZhugeB.text="可用点嗒币 "+mContent.resources.getString(R.string.CNY)+model.zgb
        textBlackCard.text="可用黑金卡 "+mContent.resources.getString(R.string.CNY)+model.blackcrard
        btnPayNow.setOnClickListener {
            if(checkBoxWechatPay.isChecked){
                // 1 lets payment go on, 0 asks for a WeChat update and -1 asks for an install; any
                // other value does nothing.
                var status = PackageUtils.isWeChatAppInstalled(mContext)
                when(status){
                    1 ->{
                        getPay()
                    }
                    0 ->{
                        showShort("请更新微信后重试")
                    }
                    -1 ->{
                        showShort("请安装微信后重试")
                    }
                }
            }else{
                getPay()
            }
        }
    }

    override fun initBundleData() {
        // With no extras, from stays FROM_ORDER and info keeps its current value; with extras,
        // missing keys default to FROM_ORDER and empty.
        if (intent != null && intent.extras != null) {
            from = intent.extras.getInt("from", FROM_ORDER)
            info = intent.extras.getString("info", "")
        }
        mActionBar.setTitle(resources.getString(R.string.checkout_counter))
        // A missing order_no extra gives null here, while an intent with no extras gives an empty
        // string.
        orderId = if (intent!!.extras != null) intent!!.extras.getString("order_no") else ""
        getData()
        // Shows the intent's order number right away; initData later replaces it with model.oid.
        textOrderNumber.text=orderId
    }
    companion object {
        /**
         * Source codes carried in the from extra.
         */
        val FROM_ORDER = 0
        val FROM_VIP = 1
        val FROM_SHOP_ORDER = 2
        val FROM_REPAIR_ORDER = 3
        val FROM_ACTVITIY = 4

        /**
         * String method codes matching the values setCheck writes to type.
         */
        val TYME_WECHAT = "1"
        val TYME_ALIPAY = "2"
        val TYME_WALLET = "3"
        val TYME_ZHUGE = "4"
    }
}
