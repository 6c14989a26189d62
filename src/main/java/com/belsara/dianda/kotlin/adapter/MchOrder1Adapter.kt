/*
 * Backs a list view of merchant orders held in an ArrayList of MchOrder1Model.data. getCount
 * reports the list size, and getView inflates a fresh item_wodedingdan row for each position,
 * filling it with the first product image, the order id, the product name and the price. The
 * action label ddqr depends on the order status. One status turns it into a button that opens
 * PayActivity with the order id and price, a second status only changes its text, and any other
 * status is shown as coloured text with no background.
 */
package com.belsara.dianda.kotlin.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bumptech.glide.Glide
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.model.MchOrder1Model
import com.belsara.dianda.mvp.view.activity.PayActivity
import com.shehuan.niv.NiceImageView

class MchOrder1Adapter(var context: Activity, var list: ArrayList<MchOrder1Model.data>) :
    BaseAdapter() {
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_wodedingdan, parent, false)
        val img = view.findViewById<NiceImageView>(R.id.img)

        // The images field holds comma-separated names. Because split always returns at least one
        // element, the size check passes even for an empty string, and the first entry is resolved
        // through Constant.getPicUrl and loaded by Glide.
        val imgs = list[position].mch_pro.images.split(",")
        if (imgs.size > 0) {
            Glide.with(context).load(Constant.getPicUrl(imgs.get(0))).into(img)
            Logger.d(Constant.getPicUrl(imgs.get(0)))
        }
        view.findViewById<TextView>(R.id.danhao).text = "订单号:" + list[position].oid
        view.findViewById<TextView>(R.id.name).text = list[position].mch_pro.name
        view.findViewById<TextView>(R.id.price).text = "￥" + list[position].mch_pro.price

        if (list[position].status == "等待支付") {
            view.findViewById<TextView>(R.id.ddqr).text = "立即支付"
            // The listener reads list[position] only when clicked, so it sends the order id and
            // price held at that index at click time. It always passes isOnline as false to
            // PayActivity.
            view.findViewById<TextView>(R.id.ddqr).setOnClickListener {
                val intent = Intent(context, PayActivity::class.java)
                intent.putExtra("orderid", list[position].oid)
                intent.putExtra("service_price", list[position].mch_pro.price)
                intent.putExtra("isOnline", false)
                context.startActivity(intent)
            }
        }else if (list[position].status=="支付成功"){
            view.findViewById<TextView>(R.id.ddqr).text = "完成订单"
        }
        else {
            view.findViewById<TextView>(R.id.ddqr).setTextColor(Color.parseColor("#74c5fa"))
            view.findViewById<TextView>(R.id.ddqr).text = list[position].status
            view.findViewById<TextView>(R.id.ddqr).background = null
        }
        return view
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }
}
