/*
 * Fills each row of the order list with the order number, creation time, quoted price and title,
 * and at most one picture. The picture path is normalised before loading. A path not starting with
 * http gets a fixed host prefix, backslashes become forward slashes, and a triple slash shrinks to
 * two. The load goes through GlideLoadUtils and runs only when it reports the context usable for
 * Glide. Clicks on the call button are registered with the adapter, so the hosting screen's
 * child-click listener receives them.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.mvp.model.ShopOrderModel
import com.belsara.dianda.utils.GlideLoadUtils

class ShopOrderAdapter(var context: Context, var list: List<ShopOrderModel.list>) :
    BaseQuickAdapter<ShopOrderModel.list, BaseViewHolder>(R.layout.item_shoporder, list), Parcelable {

    constructor(parcel: Parcel) : this(TODO("context"), emptyList()) {
    }

    override fun convert(helper: BaseViewHolder?, item: ShopOrderModel.list?) {
        // The order number and the price each get a fixed text label in front of the raw value.
        helper!!.setText(R.id.order_id, "订单号:${item!!.oid}")
        helper.setText(R.id.time, item.create_time)
        helper.setText(R.id.price, "商户报价:${item.price}")
        helper.setText(R.id.order_title, item.title)

        val img = helper.getView<ImageView>(R.id.remark)

        // Only the first image is used. With no images, the remark view is cleared.
        if (item.images.isNotEmpty() && item.images.isNotEmpty()) {
            var image = item.images[0]
            // relative paths are served from the app's image host
            if (!image.startsWith("http")) {
                image = "https://api.example" + image
            }
            image = image.replace("\\", "/")
            // A single pass over non-overlapping matches, so /// becomes // but //// becomes ///.
            image = image.replace("///", "//")
            // When the context fails this check, the load is skipped for this bind.
            if (GlideLoadUtils.isValidContextForGlide(context)) {
                GlideLoadUtils.getInstance().glideLoad(context, image, img)
            }
        } else {
            // clear also cancels a load still running for the order this row showed before
            Glide.with(context).clear(img)
        }


        // The click goes to the adapter's child-click listener together with the row position.
        helper.addOnClickListener(R.id.call)
    }


    companion object CREATOR : Parcelable.Creator<ShopOrderAdapter> {
        override fun createFromParcel(parcel: Parcel): ShopOrderAdapter {
            return ShopOrderAdapter(parcel)
        }

        override fun newArray(size: Int): Array<ShopOrderAdapter?> {
            return arrayOfNulls(size)
        }
    }


    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }


}
