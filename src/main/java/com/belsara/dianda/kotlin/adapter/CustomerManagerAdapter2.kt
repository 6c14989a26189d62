/*
 * Binds customer records into rows that show an image, a title and a description. The image URL
 * comes from Constant.getPicUrl applied to img_repa and is loaded through GlideLoadUtils. The load
 * only runs while isValidContextForGlide accepts the context, and the title and description are
 * set in every case.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.model.CustomerManagerModel2
import com.belsara.dianda.utils.GlideLoadUtils
import com.shehuan.niv.NiceImageView

class CustomerManagerAdapter2(var context: Context, var list: List<CustomerManagerModel2.Data.X>): BaseQuickAdapter<CustomerManagerModel2.Data.X, BaseViewHolder>(R.layout.item_customermanager2, list), Parcelable {
    constructor(parcel: Parcel) : this(TODO("context"), TODO("list"))

    companion object CREATOR : Parcelable.Creator<CustomerManagerAdapter2> {
        override fun createFromParcel(parcel: Parcel): CustomerManagerAdapter2 {
            return CustomerManagerAdapter2(parcel)
        }

        override fun newArray(size: Int): Array<CustomerManagerAdapter2?> {
            return arrayOfNulls(size)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: CustomerManagerModel2.Data.X?) {
        val mImage = helper!!.getView<NiceImageView>(R.id.mImage)
        // When the check fails, no load is started and the image view is left unchanged.
        if (GlideLoadUtils.isValidContextForGlide(context)) {
            GlideLoadUtils.getInstance().glideLoad(context, Constant.getPicUrl(item!!.img_repa), mImage)
        }
        // The second !! is needed because the first one sits inside the context check and is
        // skipped when that check fails.
        helper.setText(R.id.textTitle, item!!.title)
        helper.setText(R.id.textType, item.desc)
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }
}
