/*
 * Shows an order list with a row of order-type tabs and a row of status tabs, and loads orders
 * from a server. onCreateView inflates the layout and wires the tab listeners through initView.
 * Each resume calls initData for page 1, which posts the page and status on a background thread
 * and handles the reply on the UI thread. Tapping a type tab resets every tab through
 * clearOrderTypeStyle, which also clicks the all-status tab.
 */
package com.belsara.dianda.kotlin.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.activity.other.BaseFragment
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel

class UserOrderFragment:BaseFragment() {
    /**
     * Root view set in onCreateView; it is lateinit, so any helper called before inflation throws.
     */
    lateinit var viewm:View;
    /**
     * Picks the endpoint in initData: 0 uses the work-order path, and any other value uses the
     * merchant order path.
     */
    var module:Int = 0;
    /**
     * Sent as the status parameter with every request; it starts as the label of the all-status
     * tab.
     */
    var status:String = "全部";
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        viewm = inflater.inflate(R.layout.activity_userorder, container, false);
        initView();
        return viewm;
    }

    /**
     * Reads viewm, so it runs only after onCreateView has inflated the layout.
     */
    fun initView(){
        var headLeft: ImageView = viewm.findViewById(R.id.head_left);
        headLeft.visibility = View.INVISIBLE;
        var headtitle:TextView = viewm.findViewById(R.id.head_title);
        headtitle.text ="订单";




        // Order type tabs reset all three tabs, which also resets the status row, and then mark
        // the tapped tab white; view!! is the same root that viewm holds.
        viewm.findViewById<TextView>(R.id.xiche).setOnClickListener {
            clearOrderTypeStyle()
            view!!.findViewById<TextView>(R.id.xiche).setTextColor(Color.parseColor("#ffffff"))
        };
        viewm.findViewById<TextView>(R.id.shanghudingdan).setOnClickListener {
            clearOrderTypeStyle()
            view!!.findViewById<TextView>(R.id.shanghudingdan).setTextColor(Color.parseColor("#ffffff"))
        };
        viewm.findViewById<TextView>(R.id.weixiudingdan).setOnClickListener {
            clearOrderTypeStyle()
            view!!.findViewById<TextView>(R.id.weixiudingdan).setTextColor(Color.parseColor("#ffffff"))
        };

        // Status tabs clear all four tabs, then give the tapped one the highlight color and
        // background.
        viewm.findViewById<TextView>(R.id.quanbu).setOnClickListener {
            clearStatusStyle()
            view!!.findViewById<TextView>(R.id.quanbu).setTextColor(Color.parseColor("#74c1f4"))
            view!!.findViewById<TextView>(R.id.quanbu).setBackgroundResource(R.drawable.order_status_bg)
        };
        viewm.findViewById<TextView>(R.id.weichuli).setOnClickListener {
            clearStatusStyle()
            view!!.findViewById<TextView>(R.id.weichuli).setTextColor(Color.parseColor("#74c1f4"))
            view!!.findViewById<TextView>(R.id.weichuli).setBackgroundResource(R.drawable.order_status_bg)
        };
        viewm.findViewById<TextView>(R.id.jinxingzhong).setOnClickListener {
            clearStatusStyle()
            view!!.findViewById<TextView>(R.id.jinxingzhong).setTextColor(Color.parseColor("#74c1f4"))
            view!!.findViewById<TextView>(R.id.jinxingzhong).setBackgroundResource(R.drawable.order_status_bg)
        };
        viewm.findViewById<TextView>(R.id.yiwancheng).setOnClickListener {
            clearStatusStyle()
            view!!.findViewById<TextView>(R.id.yiwancheng).setTextColor(Color.parseColor("#74c1f4"))
            view!!.findViewById<TextView>(R.id.yiwancheng).setBackgroundResource(R.drawable.order_status_bg)
        };

    }

    fun initData(page:Int){
        var port = "index/index/work_order";

        if(module!=0){
            port = "mch/order";
        }
        var config = AppConfigManager.getInitedAppConfig();
        var url = "https://orders.example/"+port+"?token="+config.token;
        // The network call runs off the main thread; only the handling of the result is posted
        // back.
        Thread(object : Runnable {
            override fun run() {
                val params: HashMap<String, String> = HashMap<String, String>()
                params["page"] = page.toString()
                params["status"] = status
                val data = FTHttpUtils.getmInstance().post(url, params)
                val model = PublicModel.status(data);
                // If the fragment is no longer attached, activity is null and the reply is
                // dropped.
                activity?.runOnUiThread {
                    // A code of 0 counts as success here before data is parsed.
                    if(model.code==0){
                        StringNullAdapter.gson.fromJson<Unit>(model.data);
                    }
                }
            }
        }).start()

    }

    fun clearOrderTypeStyle(){
        viewm.findViewById<TextView>(R.id.xiche).setTextColor(Color.parseColor("#aedbf9"))
        viewm.findViewById<TextView>(R.id.shanghudingdan).setTextColor(Color.parseColor("#aedbf9"))
        viewm.findViewById<TextView>(R.id.weixiudingdan).setTextColor(Color.parseColor("#aedbf9"))
        // Clicking the all-status tab runs its listener, so changing the order type also returns
        // the status row to all.
        viewm.findViewById<TextView>(R.id.quanbu).performClick()
    }

    fun clearStatusStyle(){
        viewm.findViewById<TextView>(R.id.quanbu).setTextColor(Color.parseColor("#1a1a1a"))
        viewm.findViewById<TextView>(R.id.quanbu).setBackground(null)
        viewm.findViewById<TextView>(R.id.weichuli).setTextColor(Color.parseColor("#1a1a1a"))
        viewm.findViewById<TextView>(R.id.weichuli).setBackground(null)
        viewm.findViewById<TextView>(R.id.jinxingzhong).setTextColor(Color.parseColor("#1a1a1a"))
        viewm.findViewById<TextView>(R.id.jinxingzhong).setBackground(null)
        viewm.findViewById<TextView>(R.id.yiwancheng).setTextColor(Color.parseColor("#1a1a1a"))
        viewm.findViewById<TextView>(R.id.yiwancheng).setBackground(null)
    }

    /**
     * Reloads from page 1 every time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        initData(1);
    }

}
