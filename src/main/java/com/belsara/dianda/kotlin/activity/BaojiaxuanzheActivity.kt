/*
 * Shows one repair order whose details arrive as intent extras, a banner of its images, and a
 * pull-to-refresh, paged list of quote rows loaded from the server. onCreate copies the extras
 * into fields and then calls initView before initData(1). initView renders those fields, wires the
 * list, and picks the bottom button's label and action from Status and the isMch flag. Each server
 * request runs on a new Thread, posts a parameter map, parses the reply with PublicModel.status,
 * and returns to the UI thread with runOnUiThread. The list, its adapter, baoJiaMerModel and
 * selectMch are shared between the list callbacks, the tap handler and the submit methods.
 */
package com.belsara.dianda.kotlin.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.github.salomonbrys.kotson.fromJson
import com.lfq.pulltorefresh.library.PullToRefreshBase
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.database.AppConfigPB
import com.belsara.dianda.kotlin.adapter.BaoJiaMerAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.BaoJiaMerModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.FPublic
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.youth.banner.BannerConfig
import kotlinx.android.synthetic.main.activity_baojiaxuanzhe.*

class BaojiaxuanzheActivity : BaseActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_baojiaxuanzhe
    }

    // Left empty; all setup happens in onCreate through initView and initData.
    override fun initBundleData() {

    }

    override fun init() {

    }

    // True unless the "isMch" extra equals "0"; a missing extra also gives true, because null !=
    // "0". Together with Status it decides which side gets an action button.
    var isMch: Boolean = false

    // Order id from the intent; shown as the order number and sent as order_no by the offer, price
    // and quote-list requests.
    var Id: String = ""
    // Shown in parentheses beside the quote count label.
    var Bg_total: String = ""
    var Desc: String = ""
    // Comma-separated image list, split for the banner; an empty value splits into one empty
    // entry.
    var Images: String = ""
    // Selects both the button label and the click action in initView.
    var Status: String = ""
    var Time: String = ""
    var Types: String = ""
    // Passed on as service_price when opening PayRepairActivity.
    var Price: String = ""
    // The phone row is shown and dialable only when this is non-empty.
    var mch_phone: String = ""

    // Id of the tapped row; stays empty until a row is tapped, and tijiaoxuanzhe refuses to send
    // while it is empty.
    var selectMch: String = ""

    // Last page result received; lateinit, so the pull-up handler checks isInitialized before
    // reading current_page.
    lateinit var baoJiaMerModel: BaoJiaMerModel.result

    lateinit var baoJiaMerAdapter: BaoJiaMerAdapter
    // Rows from every loaded page; initData appends to it, pull-down clears it, and
    // notifyDataSetChanged follows each change.
    var list: ArrayList<BaoJiaMerModel.data> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_baojiaxuanzhe)

        Id = intent.getStringExtra("Id")
        Bg_total = intent.getStringExtra("Bg_total")
        Desc = intent.getStringExtra("Desc")
        Images = intent.getStringExtra("Images")
        Status = intent.getStringExtra("Status")
        Time = intent.getStringExtra("Time")
        Types = intent.getStringExtra("Types")
        Price = intent.getStringExtra("Price")
        mch_phone = intent.getStringExtra("mch_phone")

        isMch = intent.getStringExtra("isMch") != "0"

        // initView must run first because initData's callback uses baoJiaMerAdapter, which is
        // lateinit and assigned in initView.
        initView()
        initData(1)

    }

    fun initView() {
        head_left.setOnClickListener {
            finish()
        }
        head_title.setText(Types)
        name.setText(Types)
        danhao.setText("订单号:"+Id)
        neirong.setText(Desc)
        baojiarenshu.setText("(" + Bg_total + " 人)")

        // Any exception from the split or the banner setup is swallowed, so the rest of initView
        // still runs.
        try {
            var imgs = Images.split(",")

            //设置图片加载器
            banner.setImageLoader(GlideImageLoader())
            //设置图片集合
            banner.setImages(imgs)
            banner.setIndicatorGravity(BannerConfig.CENTER)
            // Five seconds between banner slides.
            banner.setDelayTime(5000)
            //banner设置方法全部调用完毕时最后调用
            banner.start()
        } catch (exception: Exception) {
        }


        baoJiaMerAdapter = BaoJiaMerAdapter(this@BaojiaxuanzheActivity, list)
        listview.setAdapter(baoJiaMerAdapter)

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        listview.setMode(PullToRefreshBase.Mode.BOTH)
        listview.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView> {
            /**
             * @Param: refreshView,封装了实际应用的View。  PullToRefreshView上下拉刷新View组合View，
             * 还有头部及底部刷新提示View。getRefreshableView()获取实际应用的View（ListView必须是包装后的）。
             */
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // Clearing before requesting page 1 matters because initData appends; without it,
                // reloaded rows would be duplicated.
                list.clear()
                baoJiaMerAdapter.notifyDataSetChanged()
                initData(1)
            }

            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                // The next page is one past the page last received; before any page has arrived it
                // is page 1.
                initData(if (::baoJiaMerModel.isInitialized) baoJiaMerModel.current_page + 1 else 1)
            }
        })

        // Every select flag is cleared first so that only one row is ever marked. Example: tapping
        // the first data row gives pos 1, which maps to list[0].
        listview.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, view, pos, l ->

            var size = list.size

            for (index in 0 until size){
                list[index].select  = false
            }

            // 列表带下拉头部，位置需减一
            list[pos - 1].select  = true

            // Stored for tijiaoxuanzhe, which sends it as order_no.
            selectMch = list[pos - 1].id

            baoJiaMerAdapter.notifyDataSetChanged()
        })

        // For each of the four known statuses, one side sees the plain status text and returns
        // early. That return skips the phone row and the button listener below. Example: "待报价"
        // with isMch false shows the status and leaves the phone hidden. Any other status shows
        // its text and still gets the listener, but that listener has no branch for it.
        when (Status) {
            "待报价" -> {
                if (!isMch) {
                    tijiao.setText(Status)
                    return
                } else {
                    tijiao.setText("我要报价")
                }
            }
            "待支付" -> {
                if (isMch) {
                    tijiao.setText(Status)
                    return
                } else {
                    tijiao.setText("立即支付")
                }
            }
            "报价中" -> {
                if (isMch) {
                    tijiao.setText(Status)
                    return
                } else {
                    tijiao.setText("提交选择")
                    // The selection hint is shown only in the one case where the user submits a
                    // chosen row.
                    xznr.visibility = View.VISIBLE
                }
            }
            "未处理" -> {
                if (!isMch) {
                    tijiao.setText(Status)
                    return
                } else {
                    tijiao.setText("确认订单")
                }
            }
            else -> {
                tijiao.setText(Status)
            }
        }

        // The phone row stays hidden when no number was passed.
        if (mch_phone.length > 0) {
            phone.setText("客户电话:" + mch_phone)
            phone.visibility = View.VISIBLE
        }


        // Asks for confirmation, then opens the dialer with a tel: URI; ACTION_DIAL fills in the
        // number without placing the call.
        phone.setOnClickListener {

            var dialog =
                AlertDialog.Builder(this@BaojiaxuanzheActivity).setTitle("温馨提示").setMessage("呼叫用户").setNegativeButton("取消", null).setPositiveButton(
                    "呼叫"
                ) { dia, which ->

                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mch_phone))//直接进入拨号界面
                    startActivity(dialIntent)

                }.create()
            dialog.show()
        }

        // Mirrors the label table above. Its empty branches cannot be reached, because initView
        // returned before this listener was set for those cases.
        tijiao.setOnClickListener {


            when (Status) {
                "待报价" -> {
                    if (!isMch) {

                    } else {
                        woyaobaojia()
                    }
                }
                "待支付" -> {
                    if (isMch) {

                    } else {
                        // The payment screen receives the order id as orderid and Price as
                        // service_price.
                        var intent = Intent(this@BaojiaxuanzheActivity, PayRepairActivity::class.java)
                        intent.putExtra("orderid", Id)
                        intent.putExtra("service_price", Price)
                        startActivity(intent)
                    }
                }
                "报价中" -> {
                    if (isMch) {

                    } else {
                        tijiaoxuanzhe()
                    }
                }
                "未处理" -> {
                    if (!isMch) {

                    } else {
                        querendingdan()
                    }
                }
            }

        }

    }

    // Posts the tapped row's id to select_mch. On success, the dialog's OK button closes this
    // activity; on failure, errmsg is shown.
    fun tijiaoxuanzhe() {
        if (selectMch.equals("")) {
            FPublic.FDialog(this@BaojiaxuanzheActivity, "请选择商户!")
            return
        }

        var appConfig: AppConfigPB = AppConfigManager.getInitedAppConfig()

        var url = "https://service.example/repair/select_mch?" + "token=" + appConfig!!.token

        // The post runs off the main thread, and only the runOnUiThread block touches views; every
        // request in this class follows this pattern.
        Thread(Runnable {

            var params: java.util.HashMap<String, String> = java.util.HashMap()
            params.put("order_no", selectMch)


            var str = FTHttpUtils.getmInstance().post(url, params)

            var status = PublicModel.status(str)

            this@BaojiaxuanzheActivity.runOnUiThread {

                // A code of 0 shows msg; any other code shows errmsg.
                if (status.code == 0) {
                    var dialog = AlertDialog.Builder(this@BaojiaxuanzheActivity).setTitle("温馨提示").setMessage(status.msg).setPositiveButton(
                        "确定"
                    ) { dialogInterface, i ->

                        finish()
                    }.create()
                    dialog.show()
                } else {
                    FPublic.FDialog(this@BaojiaxuanzheActivity, status.errmsg)
                }
            }

        }).start()
    }

    // Opens the price dialog: zbbj only dismisses it, and tjbj posts the order Id and the typed
    // price, as entered, to the offer endpoint.
    fun woyaobaojia() {
        val view =
            LayoutInflater.from(this@BaojiaxuanzheActivity).inflate(R.layout.dialog_baojia, null)
        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // its buttons do.
        val dialog = AlertDialog.Builder(this@BaojiaxuanzheActivity, R.style.dialogNoBg)
            .setView(view).setCancelable(false)

        var dia = dialog.show()

        view.findViewById<Button>(R.id.zbbj).setOnClickListener{
            dia.dismiss()
        }

        view.findViewById<Button>(R.id.tjbj).setOnClickListener{

            var appConfig: AppConfigPB = AppConfigManager.getInitedAppConfig()

            var url = "https://service.example/repair/offer?" + "token=" + appConfig!!.token

            Thread(Runnable {

                var params: java.util.HashMap<String, String> = java.util.HashMap()
                params.put("order_no", Id)
                params.put("price", view.findViewById<EditText>(R.id.price).text.toString())


                var str = FTHttpUtils.getmInstance().post(url, params)

                var status = PublicModel.status(str)

                this@BaojiaxuanzheActivity.runOnUiThread {
                    // On success, OK finishes the activity.
                    if (status.code == 0) {
                        var dialog = AlertDialog.Builder(this@BaojiaxuanzheActivity).setTitle("温馨提示").setMessage(status.msg).setPositiveButton(
                            "确定"
                        ) { dialogInterface, i ->
                            finish()
                        }.show()
                    } else {
                        FPublic.FDialog(this@BaojiaxuanzheActivity, status.errmsg)
                    }
                }

            }).start()
        }
    }

    // Asks whether the price should change. The negative button sends a fixed "0" to ord_price.
    // The positive button reuses dialog_baojia, relabelled, to send a typed price to the same
    // endpoint.
    fun querendingdan() {
        var dialog = AlertDialog.Builder(this@BaojiaxuanzheActivity).setMessage("确认订单已完成?是否需要更改订单金额?").setNegativeButton(
            "不需要,直接发送"
        ) { dialogInterface, i ->
            var appConfig: AppConfigPB = AppConfigManager.getInitedAppConfig()

            var url = "https://service.example/repair/ord_price?" + "token=" + appConfig!!.token

            Thread(Runnable {

                var params: java.util.HashMap<String, String> = java.util.HashMap()
                params.put("order_no", Id)
                params.put("price", "0")


                var str = FTHttpUtils.getmInstance().post(url, params)

                var status = PublicModel.status(str)

                this@BaojiaxuanzheActivity.runOnUiThread {
                    if (status.code == 0) {
                        // On this path, OK only closes the message, and the activity stays open.
                        var dialog = AlertDialog.Builder(this@BaojiaxuanzheActivity).setTitle("温馨提示").setMessage(status.msg).setPositiveButton(
                            "确定"
                        ) { dialogInterface, i ->
                        }.show()
                    } else {
                        FPublic.FDialog(this@BaojiaxuanzheActivity, status.errmsg)
                    }
                }

            }).start()
        }.setPositiveButton("需要,修改后发送"
        ) { dialogInterface, i ->

            val view =
                LayoutInflater.from(this@BaojiaxuanzheActivity).inflate(R.layout.dialog_baojia, null)
            val dialog = AlertDialog.Builder(this@BaojiaxuanzheActivity, R.style.dialogNoBg)
                .setView(view).setCancelable(false)

            var dia = dialog.show()

            // Same layout as woyaobaojia, with its title and buttons relabelled for editing the
            // price.
            view.findViewById<Button>(R.id.zbbj).setText("取消")
            view.findViewById<TextView>(R.id.title_fjsj).setText("修改价格")
            view.findViewById<Button>(R.id.tjbj).setText("确定")

            view.findViewById<Button>(R.id.zbbj).setOnClickListener{
                dia.dismiss()
            }

            view.findViewById<Button>(R.id.tjbj).setOnClickListener{

                var appConfig: AppConfigPB = AppConfigManager.getInitedAppConfig()

                var url = "https://service.example/repair/ord_price?" + "token=" + appConfig!!.token

                Thread(Runnable {

                    var params: java.util.HashMap<String, String> = java.util.HashMap()
                    params.put("order_no", Id)
                    params.put("price", view.findViewById<EditText>(R.id.price).text.toString())


                    var str = FTHttpUtils.getmInstance().post(url, params)

                    var status = PublicModel.status(str)

                    this@BaojiaxuanzheActivity.runOnUiThread {
                        if (status.code == 0) {
                            // On success, OK also dismisses the price dialog, which cannot be
                            // closed any other way except by its cancel button.
                            var dialog = AlertDialog.Builder(this@BaojiaxuanzheActivity).setTitle("温馨提示").setMessage(status.msg).setPositiveButton(
                                "确定"
                            ) { dialogInterface, i ->
                                dia.dismiss()
                            }.show()
                        } else {
                            FPublic.FDialog(this@BaojiaxuanzheActivity, status.errmsg)
                        }
                    }

                }).start()
            }

        }.create()
        dialog.show()
    }

    // Posts the order Id and page number to report_mch. On code 0, it parses status.data with
    // StringNullAdapter's gson into a result, keeps that result, and appends its rows.
    fun initData(page: Int) {
        var appConfig: AppConfigPB = AppConfigManager.getInitedAppConfig()

        var url = "https://service.example/repair/report_mch?" + "token=" + appConfig!!.token

        Thread(Runnable {

            var params: java.util.HashMap<String, String> = java.util.HashMap()
            params.put("order_no", Id)
            params.put("page", page.toString())


            var str = FTHttpUtils.getmInstance().post(url, params)

            var status = PublicModel.status(str)

            this@BaojiaxuanzheActivity.runOnUiThread {
                // Only a success appends rows; other codes leave the list as it was. The refresh
                // animation ends either way.
                if (status.code == 0) {
                    var baojiamerModel =
                        StringNullAdapter.gson.fromJson<BaoJiaMerModel.result>(status.data)
                    // Keeping the result lets pull-up ask for current_page + 1; for example, after
                    // page 2 arrives, the next pull-up requests page 3.
                    baoJiaMerModel = baojiamerModel
                    list.addAll(baojiamerModel.data)
                    baoJiaMerAdapter.notifyDataSetChanged()
                    listview.onRefreshComplete()

                } else {
                    listview.onRefreshComplete()
                }
            }

        }).start()
    }
}
