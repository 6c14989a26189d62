/*
 * Fills each row of the wash order list from one record. It shows the money value, address and
 * creation time as they come, and joins the plate and the model into one line.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.mvp.model.WashOrderModel

class WashOrderAdapter(var context: Context, var list: List<WashOrderModel.list>) :
    BaseQuickAdapter<WashOrderModel.list, BaseViewHolder>(R.layout.item_wash_order, list), Parcelable {

    constructor(parcel: Parcel) : this(TODO("context"), emptyList()) {
    }

    override fun convert(helper: BaseViewHolder?, item: WashOrderModel.list?) {
        // stx is shown as is in the money view, with no currency prefix added.
        helper!!.setText(R.id.money, item!!.stx)
        helper.setText(R.id.address, item.address)
        helper.setText(R.id.time, item.create_time)
        // Plate and model are joined by one space, so plate A123 and model X3 show as A123 X3.
        helper.setText(R.id.mCarType, item.plate + " " + item.model)
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    companion object CREATOR : Parcelable.Creator<WashOrderAdapter> {
        override fun createFromParcel(parcel: Parcel): WashOrderAdapter {
            return WashOrderAdapter(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<WashOrderAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
