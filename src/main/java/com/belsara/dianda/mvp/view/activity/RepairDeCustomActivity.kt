/*
 * Shows one repair order's details to either the customer or the merchant, chosen by the "mode"
 * intent extra, and drives the order through its statuses from a single bottom button. getData
 * posts to the server on a background thread, then on the UI thread parses the reply into
 * userModel or shopModel and calls initData. initData fills the image banner, the text fields and
 * the one-row or multi-row list, then calls initStatus to map the numeric status to the button's
 * label and action. Each action (choosing a quote, quoting, finishing with an optional price
 * difference, paying the difference, confirming completion) posts one request and then either
 * refreshes through getData or opens CheckoutCounterActivity. mode and oid must be read by
 * initBundleData before getData runs; onResume and onNewIntent both refetch, so the screen updates
 * whenever it returns to the foreground.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.dialog.OkDialog
import com.belsara.dianda.kotlin.adapter.RepairMchAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.OrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.RepairDeShopModel
import com.belsara.dianda.kotlin.model.RepairDeUserModel
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.InputCheckUtils
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.InputDialog
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.activity_repair_de_custom.*

class RepairDeCustomActivity : HeadActivity() {

    // Sets the navigation bar colour and icon fields inherited from HeadActivity while the
    // instance is constructed, before any lifecycle method runs.
    init {
        navigationBarColorId = R.color.colorPrimary
        isWhiteNavigationBarIcon = true
    }

    // MODE_USER (0) and MODE_SHOPER (1) are the values read from the "mode" extra; mode then
    // selects the endpoint in getData, the model in initData and the branch in initStatus.
    companion object {
        val MODE_USER = 0
        var MODE_SHOPER = 1
            private set
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_repair_de_custom
    }

    lateinit var repairMchAdapter: RepairMchAdapter
    // Backing list handed to repairMchAdapter; it is cleared and refilled in place followed by
    // notifyDataSetChanged, so the adapter keeps seeing the same list instance.
    var repairMchList: MutableList<RepairDeUserModel.Mch> = mutableListOf()
    // Order id taken from the intent extras and sent with every request, either in the query
    // string or in the form body.
    var oid = ""
    var mode = MODE_USER
    // Only the model matching mode is ever filled; it stays null until the first successful
    // getData, and initData returns early while it is null.
    var userModel: RepairDeUserModel? = null
    var shopModel: RepairDeShopModel? = null

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Dialogs are created once here and reused; their listeners are replaced each time a
        // button action needs them.
        alertDialog = OkDialog(this)
        alertDialog.setTitle("提示")

        buchajiaDialog = OkCancelDialog(this)
        buchajiaDialog.setTitle("提示")

        // One InputDialog is shared by the quote action and the price-difference action, so each
        // of those installs its own hint and OK listener before showing it.
        inputDialog = InputDialog(mContext, R.style.centerDialog, "")

        recyclerMch.setLayoutManager(LinearLayoutManager(mContext))
        // The adapter is built over repairMchList, so refilling that list and notifying the
        // adapter is all that is needed to redraw the rows.
        repairMchAdapter = RepairMchAdapter(this, repairMchList)
        recyclerMch.setAdapter(repairMchAdapter)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent is needed so initBundleData reads the new extras; otherwise the old oid and
        // mode would be used for the refetch.
        setIntent(intent)
        initBundleData()
        getData()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume makes the status update after returning from the checkout
        // screen opened with request code 20.
        getData()
    }

    // Sets the button's text, clickability and click action from the current model's status. A
    // null model or a status outside 0–5 matches no branch and leaves the button as it was. For
    // example, a customer order with status 3 shows the pay-difference label and calls payChajia
    // when tapped.
    fun initStatus() {
        if (mode == MODE_USER) {
            when (userModel?.status) {
                0 -> {
                    btnStatus.setText("暂无报价")
                    btnStatus.setClickable(false)
                }
                1 -> {
                    btnStatus.setText("提交选择")
                    btnStatus.setClickable(true)
                    btnStatus.setOnClickListener {
                        chooseBaojia()
                    }
                }
                2 -> {
                    btnStatus.setText("待服务")
                    btnStatus.setClickable(false)
                }
                3 -> {
                    btnStatus.setText("支付差价")
                    btnStatus.setClickable(true)
                    btnStatus.setOnClickListener {
                        payChajia()
                    }
                }
                4 -> {
                    btnStatus.setText("确认完成")
                    btnStatus.setClickable(true)
                    btnStatus.setOnClickListener {
                        checkRepairComplete()
                    }
                }
                5 -> {
                    btnStatus.setText("已完成")
                    btnStatus.setClickable(false)
                }
            }
        } else if (mode == MODE_SHOPER) {
            // In merchant mode, statuses 0 and 1 both lead to the quote dialog, status 2 leads to
            // the finish-and-difference flow, and statuses 3–5 only display a waiting or finished
            // label.
            when (shopModel?.status) {
                0 -> {
                    btnStatus.setText("提交报价")
                    btnStatus.setClickable(true)
                    btnStatus.setOnClickListener {
                        // The hint and listener are set again on every tap because
                        // showBuchajiaDialog installs a different hint and listener on the same
                        // dialog.
                        inputDialog.setEditHint("请输入您的报价")
                        inputDialog.setOnOkClickListener(object : InputDialog.OnOkClickListener {
                            override fun onOkClick(numberPlate: String) {
                                quote(numberPlate)
                            }
                        })
                        if (!inputDialog.isShowing) {
                            inputDialog.show()
                        }
                    }
                }
                1 -> {
                    btnStatus.setText("提交报价")
                    btnStatus.setClickable(true)
                    btnStatus.setOnClickListener {
                        inputDialog.setEditHint("请输入您的报价")
                        inputDialog.setOnOkClickListener(object : InputDialog.OnOkClickListener {
                            override fun onOkClick(numberPlate: String) {
                                quote(numberPlate)
                            }
                        })
                        if (!inputDialog.isShowing) {
                            inputDialog.show()
                        }
                    }
                }
                2 -> {
                    btnStatus.setText("维修完成")
                    btnStatus.setClickable(true)
                    btnStatus.setOnClickListener {
                        showBuchajiaDialog()
                    }
                }
                3 -> {
                    btnStatus.setText("等待用户支付差价")
                    btnStatus.setClickable(false)
                }
                4 -> {
                    btnStatus.setText("等待用户确认")
                    btnStatus.setClickable(false)
                }
                5 -> {
                    btnStatus.setText("已完成")
                    btnStatus.setClickable(false)
                }
            }
        }
    }

    /**
     * 选择报价
     */
    fun chooseBaojia() {
        // getCheckedId comes from the adapter's selectable rows (MODE_SELECT, set in initData for
        // status below 2); an empty id means no quote was picked, so no request is sent.
        if (Common.empty(repairMchAdapter.getCheckedId())) {
            ToastUtil.showShort("请选择您满意的报价")
            return
        }

        // The token is sent in the query string. The oid and the chosen id are appended inside the
        // thread, so the posted map stays empty.
        val url: String = "https://repair-api.example/index/user/repair_order_confirm?token=${AppConfigManager.getInitedAppConfig().token}"
        Thread(Runnable {
            val map = HashMap<String, String>()
            val realUrl = "$url&oid=$oid&serv=${repairMchAdapter.getCheckedId()}"

            val json = FTHttpUtils.getmInstance().post(realUrl, map)
            Logger.json(json)
            Logger.d(json)

            val model = PublicModel.status(json)
            Logger.json(model.data)

            // The network call runs on a plain thread, so every view, toast and navigation step is
            // moved back onto the UI thread.
            runOnUiThread {
                // On 200 the reply data is parsed as an order, and its oid is passed to the
                // checkout screen as "order_no" with request code 20. A 201 reply only shows its
                // message, while any other code also logs it as an error.
                if (model.code == 200) {
                    // 跳转到收银台支付
                    val order = StringNullAdapter.gson.fromJson<OrderModel.data>(model.data)
                    val bundle = Bundle()
                    bundle.putString("order_no", order.oid)
                    bundle.putInt("from", CheckoutCounterActivity.FROM_VIP)
                    Common.openActivity(
                        mContext,
                        CheckoutCounterActivity::class.java,
                        bundle,
                        20,
                        R.anim.push_right_in, R.anim.push_left_out
                    )
                } else if (model.code == 201) {
                    ToastUtil.showShort(model.msg)
                } else {
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }
            }
        }).start()
    }

    /**
     * 确认维修完成
     */
    fun checkRepairComplete() {
        // Sends oid in the form body. On 200, getData reloads the order so initStatus can switch
        // the button to the next status.
        val url: String = "https://repair-api.example/index/user/compleRepair?token=${AppConfigManager.getInitedAppConfig().token}"
        Thread(Runnable {
            val map = HashMap<String, String>()
            map["oid"] = oid

            val json = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(json)
            Logger.d(json)

            val model = PublicModel.status(json)
            runOnUiThread {
                ToastUtil.showShort(model.msg)

                if (model.code == 200) {
                    getData()
                } else {
                    Logger.e(model.msg)
                }
            }
        }).start()
    }

    /**
     * 补差价
     */
    fun showBuchajiaDialog() {
        // Runs in two steps: a confirm dialog asks whether the customer must pay a difference. OK
        // opens the amount input, and Cancel sends an amount of "0" at once.
        inputDialog.setTitle("差价金额")
        inputDialog.setEditHint("请输入补差价金额（用户需要补充的金额）")
        inputDialog.setOnOkClickListener(object : InputDialog.OnOkClickListener {
            override fun onOkClick(numberPlate: String) {
                // Accepts any input that InputCheckUtils treats as an integer or a double;
                // anything else shows a toast and reopens the dialog so the merchant can retry.
                if (InputCheckUtils.isDouble(numberPlate) || InputCheckUtils.isInteger(numberPlate)) {
                    buchajia(numberPlate)
                } else {
                    ToastUtil.showShort("您输入的差价无效，请重新输入")
                    inputDialog.show()
                }
            }
        })

        buchajiaDialog.setInfo("确认订单已完成？是否需要用户补全订单差价？")
        buchajiaDialog.setOkText("需要，修改后发送")
        buchajiaDialog.setCancelText("不需要，直接发送")
        buchajiaDialog.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener {
            override fun onOkClick(colorText: String) {
                if (!inputDialog.isShowing) {
                    inputDialog.show()
                }
            }
        })

        buchajiaDialog.setOnCancelClickListener(object : OkCancelDialog.OnCancelClickListener {
            override fun onCancelClick() {
                // "0" is not empty, so buchajia sends it as type 2 with money 0 rather than as
                // type 1.
                buchajia("0")
            }
        })

        if (!buchajiaDialog.isShowing) {
            buchajiaDialog.show()
        }
    }

    // Sets the action bar title, then reads mode (default MODE_USER) and oid from the extras; if
    // the intent or its extras are null, both fields keep their previous values.
    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.repair_order))
        if (intent != null) {
            if (intent.extras != null) {
                mode = intent.extras.getInt("mode", MODE_USER)
                oid = intent.extras.getString("oid")
            }
        }
    }

    // In user mode the oid goes into the query string with an empty body; in merchant mode it goes
    // into the form body. On success the parsed model replaces the old one and initData redraws;
    // on failure the old model and screen are kept and the message is shown.
    fun getData() {
        if (mode == MODE_USER) {
            val url: String = "https://repair-api.example/index/user/repair_order_det?token=${AppConfigManager.getInitedAppConfig().token}"
            Thread(Runnable {
                val map = HashMap<String, String>()
                val realUrl = "$url&oid=$oid"
                val json = FTHttpUtils.getmInstance().post(realUrl, map)
                Logger.json(json)
                Logger.d(json)

                val model = PublicModel.status(json)
                Logger.json(model.data)

                runOnUiThread {
                    if (model.code == 200) {
                        userModel = StringNullAdapter.gson.fromJson<RepairDeUserModel>(model.data)
                        initData()
                    } else {
                        ToastUtil.showShort(model.msg)
                        Logger.e(model.msg)
                    }
                }
            }).start()
        } else if (mode == MODE_SHOPER) {
            val url: String = "https://repair-api.example/index/mch/repair_serv_det?token=${AppConfigManager.getInitedAppConfig().token}"
            Thread(Runnable {
                val map = HashMap<String, String>()
                map["oid"] = oid

                val json = FTHttpUtils.getmInstance().post(url, map)
                Logger.json(json)
                Logger.d(json)

                val model = PublicModel.status(json)
                runOnUiThread {
                    if (model.code == 200) {
                        shopModel = StringNullAdapter.gson.fromJson<RepairDeShopModel>(model.data)
                        initData()
                    } else {
                        ToastUtil.showShort(model.msg)
                        Logger.e(model.msg)
                    }
                }
            }).start()
        }
    }

    /**
     * 支付差价
     */
    fun payChajia() {
        // Asks the server for the price-difference order; on 200 it opens the checkout screen with
        // the returned order number and request code 20, the same way chooseBaojia does.
        val url: String = "https://repair-api.example/index/user/diffPrice?token=${AppConfigManager.getInitedAppConfig().token}"
        Thread(Runnable {
            val map = HashMap<String, String>()
            map["oid"] = oid

            val json = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(json)
            Logger.d(json)

            val model = PublicModel.status(json)
            runOnUiThread {
                if (model.code == 200) {
                    // 跳转到支付页面
                    val order = StringNullAdapter.gson.fromJson<OrderModel.data>(model.data)

                    // 支付订单
                    val b = Bundle()
                    b.putString("order_no", order.oid)
                    b.putInt("from", CheckoutCounterActivity.FROM_VIP)
                    Common.openActivity(
                        mContext,
                        CheckoutCounterActivity::class.java,
                        b,
                        20,
                        R.anim.push_right_in, R.anim.push_left_out
                    )

                } else {
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }
            }
        }).start()
    }

    /**
     * 维修完成，提交补差价金额
     */
    fun buchajia(chajia: String) {
        // Reports the repair as finished. An empty chajia sends type "1" with no money field; any
        // other value sends type "2" plus money, for example "15.5" gives money=15.5 and type=2.
        // On 200 the order is reloaded.
        val url: String = "https://repair-api.example//index/mch/Accept?token=${AppConfigManager.getInitedAppConfig().token}"
        Thread(Runnable {
            val map = HashMap<String, String>()
            map["oid"] = oid
            if (Common.empty(chajia)) {
                map["type"] = "1"
            } else {
                map["money"] = chajia
                map["type"] = "2"
            }

            val json = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(json)
            Logger.d(json)

            val model = PublicModel.status(json)
            runOnUiThread {
                if (model.code == 200) {
                    getData()
                } else {
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }
            }
        }).start()
    }


    /**
     * 报价
     */
    fun quote(price: String) {
        // Rejects the price before any request unless it passes the integer or double check, so
        // only numeric text reaches the server.
        if (!InputCheckUtils.isInteger(price) && !InputCheckUtils.isDouble(price)) {
            ToastUtil.showShort("请输入正确的报价")
            return
        }

        val url: String = "https://repair-api.example/index/mch/repair_quote?token=${AppConfigManager.getInitedAppConfig().token}"
        Thread(Runnable {
            val map = HashMap<String, String>()
            map["oid"] = oid
            // The merchant id comes from the application object, not from the order, so the quote
            // is filed under the logged-in merchant.
            map["mch"] = MyApplication.getInstance().mch_id
            map["price"] = price

            val json = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(json)
            Logger.d(json)

            val model = PublicModel.status(json)
            runOnUiThread {
                ToastUtil.showShort(model.msg)

                if (model.code == 200) {
                    getData()
                } else {
                    Logger.e(model.msg)
                }
            }
        }).start()
    }

    // These are assigned in init; as lateinit properties, touching them before init has run throws
    // UninitializedPropertyAccessException.
    lateinit var alertDialog: OkDialog
    lateinit var buchajiaDialog: OkCancelDialog
    lateinit var inputDialog: InputDialog

    @SuppressLint("SetTextI18n")
    fun initData() {
        // The button is updated first, so it reflects the new status even when the model is null
        // and the rest of the method returns early.
        initStatus()

        if (mode == MODE_USER) {
            if (userModel == null) return

            // 轮播
            val list = mutableListOf<String>()
            for (item in userModel!!.img_repa) {
                var url = item
                if (!item.startsWith("http")) {
                    url = "https://repair-api.example$item"
                    url = url.replace("\\", "/")
                    url = url.replace("///", "//")
                }
                list.add(url)
            }
            // The model's list is rewritten in place so that the banner and ShowImageActivity both
            // receive the full URLs.
            userModel!!.img_repa.clear()
            userModel!!.img_repa.addAll(list)
            list.clear()

            banner.setImageLoader(GlideImageLoader())
            banner.setImages(userModel!!.img_repa)
            banner.setIndicatorGravity(BannerConfig.CENTER)
            banner.setDelayTime(5000)
            // A tap opens ShowImageActivity with the tapped position and the full URL list, using
            // a shared-element transition from the banner named by R.string.image.
            banner.setOnBannerListener { position ->
                val intent = Intent(mContext, ShowImageActivity::class.java)
                intent.putExtra("position", position)
                intent.putStringArrayListExtra("url", userModel!!.img_repa)
                startActivity(
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, banner, getString(R.string.image)).toBundle()
                )
            }
            banner.start()

            textTitle.text = userModel!!.title
            textContent.text = userModel!!.desc
            textOid.text = userModel!!.oid
            // Drops the last four characters of create_time before display; a 20-character value
            // shows its first 16 characters.
            time.text = userModel!!.create_time.substring(0, userModel!!.create_time.length - 4)

            // Below status 2, every merchant quote is listed for selection. From status 2 on, a
            // single row is built from the chosen merchant's info and the agreed price bj, shown
            // in phone mode.
            if (userModel!!.status < 2) {
                repairMchAdapter.mode = RepairMchAdapter.MODE_SELECT
                repairMchList.clear()
                repairMchList.addAll(userModel!!.mch)
            } else {
                repairMchAdapter.mode = RepairMchAdapter.MODE_PHONE
                repairMchList.clear()
                val mch = RepairDeUserModel.Mch()
                mch.phone = userModel!!.mch_infos.mch_phone
                mch.mch_name = userModel!!.mch_infos.mch_name
                mch.mch_logo = userModel!!.mch_infos.mch_logo
                mch.mch_addr = userModel!!.mch_infos.mch_addr
                mch.price = userModel!!.bj

                repairMchList.add(mch)
            }
            repairMchAdapter.notifyDataSetChanged()
        } else if (mode == MODE_SHOPER) {
            if (shopModel == null) return

            // 轮播
            val list = mutableListOf<String>()
            for (item in shopModel!!.img_repa_) {
                var url = item
                if (!item.startsWith("http")) {
                    url = "https://repair-api.example$item"
                    url = url.replace("\\", "/")
                    url = url.replace("///", "//")
                }
                list.add(url)
            }
            shopModel!!.img_repa_.clear()
            shopModel!!.img_repa_.addAll(list)
            list.clear()

            banner.setImageLoader(GlideImageLoader())
            banner.setImages(shopModel!!.img_repa_)
            banner.setIndicatorGravity(BannerConfig.CENTER)
            banner.setDelayTime(5000)
            banner.setOnBannerListener { position ->
                val intent = Intent(mContext, ShowImageActivity::class.java)
                intent.putExtra("position", position)
                intent.putStringArrayListExtra("url", shopModel!!.img_repa_)
                startActivity(
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, banner, getString(R.string.image)).toBundle()
                )
            }
            banner.start()

            textTitle.text = shopModel!!.title
            textContent.text = shopModel!!.desc
            textOid.text = shopModel!!.oid

            // In merchant mode, the customer is shown as one row that reuses the Mch type: the
            // nickname is the name, and plate, colour, brand and model joined by spaces fill the
            // address.
            var mch = RepairDeUserModel.Mch()
            mch.mch_name = shopModel!!.user.nick
            mch.mch_addr = "${shopModel!!.car.plate} ${shopModel!!.car.color} ${shopModel!!.car.brand} ${shopModel!!.car.model}"
            mch.mch_logo = shopModel!!.user.photo
            mch.phone = shopModel!!.user.usermobile
            repairMchList.clear()
            repairMchList.add(mch)
            repairMchAdapter.mode = RepairMchAdapter.MODE_PHONE
            repairMchAdapter.notifyDataSetChanged()

            // Trims create_time by four characters, the same way as in user mode.
            time.text = shopModel!!.create_time.substring(0, shopModel!!.create_time.length - 4)
        }
    }
}
