/*
 * Fills item_customermanager rows for a list view of repair orders held in an ArrayList of
 * MchWeixiuOrderModel.data, inflating one new row per position. Each row shows the order's first
 * image, id, type, description, time and status. The status is always drawn as coloured text with
 * its background removed, whatever its value.
 */
package com.belsara.dianda.kotlin.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.model.MchWeixiuOrderModel
import com.shehuan.niv.NiceImageView

class MchWeixiuOrderAdapter(var context: Activity, var list: ArrayList<MchWeixiuOrderModel.data>) :
    BaseAdapter() {
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_customermanager, parent, false)
        val img = view.findViewById<NiceImageView>(R.id.img)
        // When the order has no images, loading is skipped and the NiceImageView keeps whatever
        // the layout gives it; otherwise only the first image is shown.
        if (list[position].images.size>0){
            Glide.with(context).load(Constant.getPicUrl(list[position].images[0])).into(img)
        }
        view.findViewById<TextView>(R.id.danhao).text = "订单号:" + list[position].id
        view.findViewById<TextView>(R.id.name).text = list[position].types
        view.findViewById<TextView>(R.id.neirong).text = list[position].desc
        view.findViewById<TextView>(R.id.time).text = list[position].time
        view.findViewById<TextView>(R.id.status).setTextColor(Color.parseColor("#74c5fa"))
        view.findViewById<TextView>(R.id.status).text = list[position].status
        view.findViewById<TextView>(R.id.status).background = null
        return view
    }

    /**
     * getItem returns the position itself rather than the data entry, so callers read the order
     * from list by index.
     */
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
