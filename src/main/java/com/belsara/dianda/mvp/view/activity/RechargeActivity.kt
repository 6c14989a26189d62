/*
 * Runs a recharge screen. The user enters an amount, and the click handler sends it to
 * HttpsPresenter. showResult takes the returned order id and calls getPay. getPay builds a payment
 * URL on a worker thread, fetches it, then either starts WeChat pay with a PayReq or runs Alipay's
 * PayTask on another thread. The Alipay result comes back through MHandler, which shows a toast
 * for each status. init must run before getPay can be reached, because getPay uses the lateinit
 * loadingDialog.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.View
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.alipay.sdk.pay.demo.PayResult
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.http.Api.ApiUtils
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.OrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.WechatPayModel
import com.belsara.dianda.mvp.model.Network_Recharge
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_recharge.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing IWXAPIEventHandler lets the activity be passed to handleIntent; onResp and onReq
 * have empty bodies, so nothing happens when they are called.
 */
class RechargeActivity : HeadActivity(), IBaseView, IWXAPIEventHandler {
    /**
     * Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: RLoadingDialog
    private var mHttpsPresenter: HttpsPresenter? = null
    /**
     * A single request object is kept for the whole screen; each click overwrites its amount with
     * setMoney before sending.
     */
    private val network_recharge = Network_Recharge()

    // Lazy: the WeChat SDK reads the application context, which an activity has only once attached.
    private val msgApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, null) }   //微信API
    private val req = PayReq()
    /**
     * Empty until showResult copies the oid from the recharge response; getPay sends it as
     * order_no.
     */
    var orderId:String = ""   //充值订单id



    companion object {
        /**
         * Tags the Alipay result messages posted to mHandler.
         */
        var SDK_PAY_FLAG:Int = 1
        private const val SDK_CHECK_FLAG:Int = 2
    }

    /**
     * Handler() with no looper binds to the creating thread's looper, which is the main thread for
     * an activity, so handleMessage may show toasts and call finish.
     */
    private val mHandler = MHandler()
    @SuppressLint("HandlerLeak")
    private inner class MHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the Map returned by payV2 in getPay; the cast is unchecked.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult() // 同步返回需要验证的信息
                    // "9000" shows success and closes the screen, "8000" leaves it open with a
                    // pending notice, "4000" shows the SDK memo, and any other code shows a
                    // generic failure.
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    when (resultStatus) {
                        "9000" -> {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            ToastUtil.showShort("支付成功")
                            finish()
                        }
                        "8000" -> {
                            ToastUtil.showShort("支付结果确认中")
                        }
                        "4000" -> {
                            ToastUtil.showShort(payResult.memo)
                        }
                        else -> {
                            ToastUtil.showShort("支付失败")
                        }
                    }
                }
                else ->{}
            }
        }
    }

    fun getPay(){

        // With neither button checked, the method returns before any network work or dialog.
        if (mRadioButton_Wechat.isChecked || mRadioButton_Alipay.isChecked) {
        } else {
            ToastUtil.showShort("请选择支付方式")
            return
        }
        // Declared as a var so the runnable can append to it; for example token abc, orderId 42
        // and Alipay give "...pay?token=abc&order_no=42&type=2".
        var url="https://pay.example/index/payment/pay?token=${AppConfigManager.getInitedAppConfig().token}"
        val runnable =
            Runnable {
                val map: HashMap<String, String> = HashMap()
                url+="&order_no=$orderId"
                    // If neither known button id is checked, no type parameter is appended.
                    when(mRadioGroup.checkedRadioButtonId){
                        R.id.mRadioButton_Wechat ->{
                            url+="&type=1"
                        }
                        R.id.mRadioButton_Alipay ->{
                            url+="&type=2"         //支付宝
                        }
                    }
                // The runnable runs on a worker thread, so the dialog is shown through
                // runOnUiThread, because views may only be touched on the main thread.
                runOnUiThread(Runnable {
                    if (!loadingDialog.isShowing)
                        loadingDialog.show()
                })
                // This is a blocking GET; the map is empty, so every parameter travels in the URL.
                val data = FTHttpUtils.getmInstance().get(url, map)
                Logger.json(data)
                Logger.d(data)

                // Code 200 leads to the payment branch; any other code shows status.msg.
                val status = PublicModel.status(data)
                runOnUiThread(Runnable {
                    loadingDialog.dismiss()
                    when(status.code){
                        200 ->{
                            // The checked button is read again when the response arrives, so it
                            // picks the branch by the current selection.
                            when(mRadioGroup.checkedRadioButtonId){

                                R.id.mRadioButton_Wechat ->{
                                    val infoModel: WechatPayModel.Data.Info = StringNullAdapter.gson.fromJson<WechatPayModel.Data.Info>(status.data)
                                    val data = infoModel
                                    // A new local IWXAPI is built with the server's appid; it
                                    // hides the lazy msgApi field inside this block.
                                    val msgApi = WXAPIFactory.createWXAPI(mContext, data.appid)
                                    msgApi.registerApp(data.appid)
                                    msgApi.handleIntent(intent, this@RechargeActivity)
                                    val req = PayReq()
                                    req.appId = data.appid
                                    req.partnerId = data.partnerid
                                    req.prepayId = data.prepayid
                                    // PayReq fields are strings, so the fixed package value is set
                                    // and the timestamp is converted with toString.
                                    req.packageValue = "Sign=WXPay"
                                    req.nonceStr = data.noncestr
                                    req.timeStamp = data.timestamp.toString()
                                    req.sign = data.sign
                                    req.extData = "recharge" // optional
                                    // Hands the request to the WeChat app.
                                    msgApi.sendReq(req)
                                }
                                //支付宝
                                R.id.mRadioButton_Alipay ->{

                                    // payV2 blocks until Alipay returns, so it runs on its own
                                    // thread, and its result is posted to mHandler to get back
                                    // onto the main thread.
                                    val payRunnable = Runnable {
                                        val alipay = PayTask(this@RechargeActivity)
                                        // The second argument true asks the SDK to show its
                                        // loading view.
                                        val result = alipay.payV2(status.data, true)
                                        val msg = Message()
                                        msg.what = SDK_PAY_FLAG
                                        msg.obj = result
                                        mHandler.sendMessage(msg)
                                    }
                                    val payThread = Thread(payRunnable)
                                    payThread.start()
                                }
                                else ->{

                                }
                            }
                        }
                        else ->{
                            ToastUtil.showShort(status.msg)
                            Logger.e(status.msg + status.data)

                        }
                    }
                })
            }
        // The fetch runs off the main thread, since Android throws NetworkOnMainThreadException
        // for network calls there.
        Thread(runnable).start()
    }

    override fun onResp(baseResp: BaseResp){
    }

    override fun onReq(baseResp: BaseReq?) {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_recharge
    }

    override fun init() {
        btn_recharge.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it : View){
                // When Common.empty reports the text empty, a toast is shown and no request is
                // sent.
                if (Common.empty(et_money.text.toString())){
                    ToastUtil.showShort("请输入充值金额")
                }else{
                    network_recharge.setMoney(et_money.text.toString())
                    // The presenter is created in initBundleData; its reply comes back through
                    // showResult with this same url string.
                    mHttpsPresenter!!.request(network_recharge, "index/index/recharge")
                }
            }
        })
        loadingDialog = RLoadingDialog(this, false)
    }

    override fun initBundleData() {
        // The activity is passed as the view, so results come back through showResult.
        mHttpsPresenter = HttpsPresenter(this, this)
        mActionBar.setTitle(R.string.recharge)

        // This is the first access to the lazy msgApi, so the instance is created here.
        msgApi.registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun onResume() {
        super.onResume()

        //获取最小充值金额
        val userApi = ApiUtils.getUserApi()
        // enqueue is asynchronous and is issued on every resume, so onResume returns at once.
        userApi.getMinRechargeMoney().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
            }

        })

    }

    /**
     * Replies are told apart by url; a 200 recharge reply with non-empty rows sets orderId and
     * starts getPay, which completes the click, request, showResult, getPay sequence.
     */
    override fun showResult(status: String, pRows: String, url: String) {
        if (status == "200") {
            if (url == "index/index/recharge") {
                if (!Common.empty(pRows)) {
                    val jo = StringNullAdapter.gson.fromJson<OrderModel.data>(pRows)
                    orderId = jo.oid
                    getPay()
                }
            }else if(url == "config/rules") {
                if (!Common.empty(pRows)) {
                JSON.parseObject(pRows)
                }
            }
        }
    }
}
