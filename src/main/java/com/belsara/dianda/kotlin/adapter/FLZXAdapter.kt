/*
 * Binds FLZXModel.list items to item_flzx rows through BaseQuickAdapter, which calls convert once
 * for each row it shows. Each row displays the item's title and loads the item's thumb into the
 * img view through GlideLoadUtils.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.FLZXModel
import com.belsara.dianda.utils.GlideLoadUtils

class FLZXAdapter(var context: Context, var list: ArrayList<FLZXModel.list>) : BaseQuickAdapter<FLZXModel.list, BaseViewHolder>(R.layout.item_flzx, list), Parcelable {


    /**
     * Both parameters are forced non-null with !!, so a null holder or item throws here.
     */
    override fun convert(helper: BaseViewHolder?, item: FLZXModel.list?) {
        helper!!.setText(R.id.title, item!!.title)

        val view: ImageView = helper.getView(R.id.img)
        // The image load is skipped when GlideLoadUtils reports the context as unusable for Glide,
        // and the view keeps whatever it already shows.
        if (GlideLoadUtils.isValidContextForGlide(context)) {
            GlideLoadUtils.getInstance().glideLoad(context, item.thumb, view)
        }
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    companion object CREATOR : Parcelable.Creator<FLZXAdapter> {
        override fun createFromParcel(parcel: Parcel): FLZXAdapter {
            return FLZXAdapter(parcel)
        }

        override fun newArray(size: Int): Array<FLZXAdapter?> {
            return arrayOfNulls(size)
        }
    }


    constructor(parcel: Parcel) : this(TODO("context"), TODO("list")) {

    }
}
