/*
 * Shows repair orders of type MchWeixiuOrderModel.data as rows of item_customermanager in a
 * BaseAdapter-backed list. getCount reports the size of list. getView inflates a new row for each
 * position without reusing convertView, then fills the image, order number, type, description,
 * time and status from the entry at that position.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.bumptech.glide.Glide
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MchWeixiuOrderModel
import kotlinx.android.synthetic.main.item_customermanager.view.*

class WeixiuOrderAdapter(var context :Context,list: ArrayList<MchWeixiuOrderModel.data>) : BaseAdapter() {
    var list = list
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val root = LayoutInflater.from(context).inflate(R.layout.item_customermanager,parent,false)
        // Only the first entry of images is loaded, after the fixed host prefix. An empty images
        // list leaves the image view as it was inflated.
        if(list[position].images.size>0){
            Glide.with(context).load("https://shop.example"+list[position].images[0]).into(root.img)
        }
        root.danhao.text = "订单号:${list[position].id}"
        root.name.text = list[position].types
        root.neirong.text = list[position].desc
        root.time.text = list[position].time
        // The pending-payment status keeps the layout's button styling with a pay label. Any other
        // status is shown as plain text in #74c5fa with no background.
        if(list[position].status=="等待支付"){
            root.status.text = "立即支付"
        }else{
            root.status.setTextColor(Color.parseColor("#74c5fa"))
            root.status.text = list[position].status
            root.status.background = null
        }
        return root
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
