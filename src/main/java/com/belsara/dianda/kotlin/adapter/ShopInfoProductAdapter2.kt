/*
 * Binds each product entry to a row of the product item layout. For every row, convert first shows
 * a placeholder picture. It then fills the name, the current and old prices with a yuan sign, and
 * the tag name. Last, it starts a Glide load of the first image, resolved through
 * Constant.getPicUrl, which replaces the placeholder when it arrives.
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
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.model.ShopInfoProductModel

/**
 * context is kept for Glide, which ties each image load to it.
 */
class ShopInfoProductAdapter2(var context: Context, var list: List<ShopInfoProductModel.list>) :
    BaseQuickAdapter<ShopInfoProductModel.list,
            BaseViewHolder>(R.layout.item_shopinfoproduct, list), Parcelable {
    constructor(parcel: Parcel) : this(TODO("context"), emptyList()) {
    }

    /**
     * helper and item are asserted non-null, so a null from the base adapter throws at once.
     */
    override fun convert(helper: BaseViewHolder?, item: ShopInfoProductModel.list?) {
        // Setting the placeholder on every bind replaces whatever picture a recycled row last
        // showed, and it stays when the item has no images.
        helper!!.setImageResource(R.id.imageView, R.mipmap.zw_product)
        helper.setText(R.id.product_name, item!!.name)
        helper.setText(
            R.id.aci_proGoodPrice, "￥${item.price}"
        )
        helper.setText(
            R.id.aci_proHistoryPrice, "￥${item.oprice}"
        )

        helper.setText(
            R.id.tag, item.tagname
        )

        val image = item.images
        val img = helper.getView<ImageView>(R.id.imageView)
        // Only the first image is loaded, and an empty list leaves the placeholder in place.
        if (image.size > 0) {
            Glide.with(context).load(Constant.getPicUrl(image[0])).into(img)
        }
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    companion object CREATOR : Parcelable.Creator<ShopInfoProductAdapter2> {
        override fun createFromParcel(parcel: Parcel): ShopInfoProductAdapter2 {
            return ShopInfoProductAdapter2(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ShopInfoProductAdapter2?> {
            return arrayOfNulls(size)
        }
    }

}
