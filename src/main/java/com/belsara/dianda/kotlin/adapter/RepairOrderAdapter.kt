/*
 * Binds repair orders into item_shoporder rows showing the order number, the creation time, a
 * price line, the name and remark, and an image. It also registers the menu view as a child click
 * target, so the host's child-click listener receives taps on it.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.mvp.model.RepairOrderModel
import com.belsara.dianda.utils.GlideLoadUtils

class RepairOrderAdapter(
        var context: Context,
        var list: List<RepairOrderModel.Data.X>) :
        BaseQuickAdapter<RepairOrderModel.Data.X, BaseViewHolder>(R.layout.item_shoporder, list),
        Parcelable {


    companion object CREATOR : Parcelable.Creator<RepairOrderAdapter> {
        override fun createFromParcel(parcel: Parcel): RepairOrderAdapter {
            return RepairOrderAdapter(parcel)
        }

        override fun newArray(size: Int): Array<RepairOrderAdapter?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
            TODO("context"),
            TODO("list")
    )

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    override fun convert(helper: BaseViewHolder?, item: RepairOrderModel.Data.X?) {
        helper!!.setText(R.id.textTitle,"订单号:${item!!.oid}")
        helper.setText(R.id.time,item.create_time)
        // bj is parsed as a number. If it is zero or less, or cannot be parsed, the row shows the
        // count of quoting merchants (bj_nums). Otherwise it shows the quote itself. For example,
        // "150.5" shows the quote, while "0" or "" shows the count.
        val price = try {
            if ( item.bj.toDouble()<=0f){
                "报价商户数:${item.bj_nums}"
            }else {
                "维修报价:${item.bj}"
            }
        }catch (e:Exception){
            e.printStackTrace()
            "报价商户数:${item.bj_nums}"
        }
        helper.setText(R.id.price,price)
        helper.setText(R.id.textRemark,"${item.name} ${item.remark}")
        // The order image is loaded into the view whose id is remark.
        val img = helper.getView<ImageView>(R.id.remark)
        var image = item.images
        // relative image paths are resolved against the image host
        if (!image.startsWith("http")){
            image = "https://img.example$image"
        }
        image = image.replace("\\","/")
        image = image.replace("///","//")

        if (GlideLoadUtils.isValidContextForGlide(context)){
            GlideLoadUtils.getInstance().glideLoad(context,image,img)
        }



        // BaseQuickAdapter sends taps on this child view to the listener set with
        // setOnItemChildClickListener, not to the row's item click listener.
        helper.addOnClickListener(R.id.menu)
    }


}
