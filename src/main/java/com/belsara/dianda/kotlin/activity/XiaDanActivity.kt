/*
 * Shows an order form for one service item and submits it as a booking. onCreate fills the name,
 * prices, address and image banner from intent extras. initView wires two tabs that switch between
 * a details panel and a comment list, and two pickers whose results come back through
 * onActivityResult. The time picker fills the time field and the car picker fills car_id. The
 * booking button posts mch_pid, car_id, the note and the chosen time on a worker thread. On
 * success it opens PayActivity with the returned order number and amount.
 */
package com.belsara.dianda.kotlin.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.ProductPinglunAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.ProductPinglunModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.FPublic
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.belsara.dianda.mvp.view.activity.MyCarActivity
import com.belsara.dianda.mvp.view.activity.PayActivity
import com.belsara.dianda.mvp.view.map.bean.LocationBean
import com.belsara.dianda.utils.Common
import com.youth.banner.Banner

/**
 * Keeps the order fields in plain properties; they are filled from the intent in onCreate and from
 * picker results in onActivityResult.
 */
class XiaDanActivity : Activity() {

    lateinit var adapter_pinglun: ProductPinglunAdapter
    /**
     * Same list instance the comment adapter wraps, so appending here and calling
     * notifyDataSetChanged refreshes the ListView.
     */
    var list_pinglun = ArrayList<ProductPinglunModel.data>()

    var mch_pid = ""
    var mch_addr = ""

    /**
     * Coordinates and region text start empty and are only set by the location result branch.
     */
    var mch_lng = ""
    var mch_lat = ""
    var mch_region = ""

    /**
     * Stays empty until the car picker returns; the booking post sends whatever value it holds at
     * click time.
     */
    var car_id = ""
    private var isNeedCode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xiadan)
        mch_pid = intent.getStringExtra("mch_pid")
        mch_addr = intent.getStringExtra("mch_addr")
        findViewById<TextView>(R.id.name).setText(intent.getStringExtra("name"))
        findViewById<TextView>(R.id.price).setText("\u00A5" + intent.getStringExtra("price"))
        findViewById<TextView>(R.id.oprice).setText("\u00A5" + intent.getStringExtra("oprice"))
        findViewById<TextView>(R.id.dizhi).setText(mch_addr)
        val imgs = ArrayList<String>()
        // The extra is a comma-separated list of relative paths, and each one gets the fixed host
        // prefix; for example "a.jpg,b.jpg" yields two URLs in that order.
        val images = intent.getStringExtra("images").split(",")
        Logger.d("images:" + images)
        for (item in images) {
            imgs.add("https://shop.example" + item)
        }
        // Any exception thrown while configuring or starting the banner is caught and dropped, so
        // the rest of the screen still initialises; slides advance every 5000 ms.
        try {
            findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
            findViewById<Banner>(R.id.banner).setImages(imgs)
            findViewById<Banner>(R.id.banner).setIndicatorGravity(6)
            findViewById<Banner>(R.id.banner).setDelayTime(5000)
            findViewById<Banner>(R.id.banner).start()
        } catch (e: Exception) {
        }
        // initView must run first because it assigns the lateinit adapter that initPinglun
        // notifies; reversing the calls would throw on the uninitialised property.
        initView()
        initPinglun()
    }

    fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        adapter_pinglun = ProductPinglunAdapter(this, list_pinglun)
        findViewById<ListView>(R.id.pinglun_nr).setAdapter(adapter_pinglun)

        // Each tab first calls clearStyle to hide both panels and dim both labels, then shows and
        // highlights only its own panel, underline and label.
        findViewById<LinearLayout>(R.id.fuwu_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clearStyle()
                findViewById<LinearLayout>(R.id.fuwu_nr).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.fuwu_ling).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.fuwu_tv).setTextColor(Color.parseColor("#ffffff"))
            }
        })
        findViewById<LinearLayout>(R.id.pingjia_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clearStyle()
                findViewById<ListView>(R.id.pinglun_nr).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.pingjia_line).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.pingjia_tv).setTextColor(Color.parseColor("#ffffff"))
            }
        })
        // Places the order on a background thread, then offers payment on success
        findViewById<TextView>(R.id.lijiyuyue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The token is read from the app config on the UI thread and appended to the query
                // string before the worker thread starts.
                var url = ""
                val app = AppConfigManager.getInitedAppConfig()
                url = "https://shop.example/mch/buy?token=" + app.token
                Thread(object : Runnable {
                    override fun run() {
                        // Form values are taken from the views at the moment the request runs, so
                        // the time field holds whatever the time picker last wrote.
                        val map = HashMap<String, String>()
                        map.put("mch_pid", mch_pid)
                        map.put("car_id", car_id)
                        map.put("ord_desc", findViewById<EditText>(R.id.beizhu).text.toString())
                        map.put("times", findViewById<TextView>(R.id.shijian).text.toString())
                        // post returns the response body directly, which is why the call sits
                        // inside a new Thread rather than on the main thread.
                        val data = FTHttpUtils.getmInstance().post(url, map)
                        val status = PublicModel.status(data)
                        // Dialogs and activity starts must happen on the UI thread, so the parsed
                        // status is handed back through runOnUiThread.
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                if (status.code == 0) {
                                    // A code of 0 is the success branch: the server message is
                                    // shown, and pressing the button parses result.money and
                                    // result.order_no and passes them to PayActivity with isOnline
                                    // false.
                                    AlertDialog.Builder(this@XiaDanActivity).setMessage(status.msg).setNegativeButton("\u786E\u5B9A", DialogInterface.OnClickListener { dialog, which ->
                                        val obj = JSON.parseObject(data)
                                        val dataObj = JSON.parseObject(obj.getString("result"))
                                        val money = dataObj.getString("money")
                                        val oid = dataObj.getString("order_no")
                                        val intent = Intent(this@XiaDanActivity, PayActivity::class.java)
                                        intent.putExtra("orderid", oid)
                                        intent.putExtra("service_price", money)
                                        intent.putExtra("isOnline", false)
                                        startActivity(intent)
                                    }).create().show()
                                } else {
                                    // Any non-zero code shows the status errmsg instead and stays
                                    // on this screen.
                                    FPublic.FDialog(this@XiaDanActivity, status.errmsg)
                                }
                            }
                        })
                    }
                }).start()
            }
        })

        findViewById<LinearLayout>(R.id.fusj_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Request code 1 matches the branch in onActivityResult that writes the returned
                // "sj" extra into the time field.
                val intent = Intent(this@XiaDanActivity, ServerTimeSelectActivity::class.java)
                intent.putExtra("mch_pid", mch_pid)
                startActivityForResult(intent, 1)
            }

        })

        findViewById<LinearLayout>(R.id.car_ll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // isSelect true asks MyCarActivity to act as a picker; request code 4 routes its
                // answer to the car branch below.
                val b = Bundle()
                b.putBoolean("isSelect", true)
                Common.openActivity(this@XiaDanActivity, MyCarActivity::class.java, b, 4, R.anim.push_right_in, R.anim.push_left_out)
            }

        })


    }

    /**
     * Appends five identical fixed entries to the shared list, then notifies the adapter once.
     */
    fun initPinglun() {
        for (i in 1..5) {
            list_pinglun.add(ProductPinglunModel.data("", "示例用户", "书画册微博讽刺艺术工程业务", "2018-12-13 16:19:45"))
        }
        adapter_pinglun.notifyDataSetChanged()
    }


    /**
     * Content panels use GONE so they take no space, while the underlines use INVISIBLE so the tab
     * row keeps its height.
     */
    fun clearStyle() {
        findViewById<LinearLayout>(R.id.fuwu_nr).setVisibility(View.GONE)
        findViewById<ListView>(R.id.pinglun_nr).setVisibility(View.GONE)
        findViewById<View>(R.id.fuwu_ling).setVisibility(View.INVISIBLE)
        findViewById<View>(R.id.pingjia_line).setVisibility(View.INVISIBLE)
        findViewById<TextView>(R.id.fuwu_tv).setTextColor(Color.parseColor("#d7d7d7"))
        findViewById<TextView>(R.id.pingjia_tv).setTextColor(Color.parseColor("#d7d7d7"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; cancelled or other result codes leave every field unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        if (data != null) {
                            val sj = data.getStringExtra("sj")
                            findViewById<TextView>(R.id.shijian).setText(sj)
                        }
                    }
                    2 -> {
                        if (data != null) {
                            // The location picker returns a serialized LocationBean under "item".
                            val locationBean=data.getSerializableExtra("item")as LocationBean
                            if (!Common.empty(locationBean.lat) && !Common.empty(locationBean.lat)){
                                isNeedCode = false
                                // Rounds to six decimals: 31.2345678 × 1E6 = 31234567.8, which
                                // rounds to 31234568 and divides back to 31.234568.
                                locationBean.lat = Math.round(locationBean.lat * 1E6) / 1E6
                                locationBean.lng = Math.round(locationBean.lng * 1E6) / 1E6
                                mch_lng=locationBean.lng.toString()
                                mch_lat= locationBean.lat.toString()
                                // When province and city are equal, the city is left out so the
                                // name is not repeated: the region becomes "province district"
                                // instead of "province city district".
                                if (locationBean.province==locationBean.city){
                                    mch_region=locationBean.province + " " + locationBean.district
                                    // The displayed address concatenates the parts without
                                    // separators, unlike mch_region, which joins them with single
                                    // spaces.
                                    findViewById<TextView>(R.id.dizhi).text= locationBean.province + locationBean.district + locationBean.street + locationBean.streetNumber
                                }else {
                                    mch_region = locationBean!!.province + " " + locationBean.city + " " +locationBean.district
                                    findViewById<TextView>(R.id.dizhi).text= locationBean.province+locationBean.city + locationBean.district + locationBean.street +locationBean.streetNumber
                                }
                            }
                        }
                    }
                    4 -> {
                        if (data != null) {
                            // The car picker answers with the car's id, plate and brand: brand
                            // and plate are joined with two spaces; car_id is kept for the order post.
                            findViewById<TextView>(R.id.car).setText(data.getStringExtra("brand") + "  " + data.getStringExtra("plate"))
                            car_id = data.getStringExtra("id")
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

}
