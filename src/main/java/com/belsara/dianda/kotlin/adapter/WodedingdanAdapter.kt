/*
 * Binds shop orders of type MchOrderModel.Data.X to item_wodedingdan rows through
 * BaseQuickAdapter, which calls convert with a possibly recycled holder for each visible row.
 * convert loads the image from the URL that Constant.getPicUrl builds from item.images. It then
 * fills the order number, name, total and creation time, and styles ddqr by status.
 */
package com.belsara.dianda.kotlin.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.model.MchOrderModel

//我的订单
class WodedingdanAdapter(var context : Activity,list: ArrayList<MchOrderModel.Data.X>) :  BaseQuickAdapter<MchOrderModel.Data.X, BaseViewHolder>(R.layout.item_wodedingdan, list){


    override fun convert(helper: BaseViewHolder, item: MchOrderModel.Data.X) {
        val img = helper.getView<ImageView>(R.id.img)
        Glide.with(context).load(Constant.getPicUrl(item.images)).into(img)

        // The total is shown unformatted after a ￥ sign, so a total of 12.5 reads ￥12.5.
        helper.setText(R.id.danjuhao , "订单号:${item.oid}")
            .setText(R.id.name , item.name)
            .setText(R.id.price , "￥"+item.total)
            .setText(R.id.time , item.create_time)

        // A successful payment shows ddqr as the layout defines it, also on a recycled row. Other
        // statuses replace it with the status text in blue and remove its background.
        if(item.status=="支付成功"){
            helper.setText(R.id.ddqr, "完成订单")
                .setTextColor(R.id.ddqr, context.resources.getColor(R.color.white))
                .setBackgroundRes(R.id.ddqr, R.drawable.adapters_button)
        }else{
            // Text, color and background are all set here, so nothing left by the other branch
            // carries over on a reused holder.
            val TextView = helper.getView<TextView>(R.id.ddqr)
            TextView.setTextColor(context.resources.getColor(R.color.blue74))
            TextView.setText(item.status)
            TextView.background = null
        }

    }
}
