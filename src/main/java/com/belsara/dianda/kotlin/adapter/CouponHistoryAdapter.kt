/*
 * Binds bill records into coupon history rows of a BaseQuickAdapter, copying time, type and money3
 * into the row's text views.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.mvp.model.BillModel

class CouponHistoryAdapter(var context: Context, var list: List<BillModel.Data.X>): BaseQuickAdapter<BillModel.Data.X, BaseViewHolder>(R.layout.item_coupon_history, list), Parcelable {
    constructor(parcel: Parcel) : this(TODO("context"), TODO("list"))

    /**
     * The library calls this once for each row it binds, passing that row's holder and its item
     * from list.
     */
    override fun convert(helper: BaseViewHolder?, item: BillModel.Data.X?) {
        // The !! operators throw a NullPointerException if a null holder or item is passed, before
        // any text is set.
        helper!!.setText(R.id.textDate, item!!.time)
        helper.setText(R.id.textTypeInfo, item.type)
        helper.setText(R.id.textMoney, item.money3)
        helper.setText(R.id.textAmount, item.time)
    }

    /**
     * The CREATOR builds each instance through the constructor that takes a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CouponHistoryAdapter> {
        override fun createFromParcel(parcel: Parcel): CouponHistoryAdapter {
            return CouponHistoryAdapter(parcel)
        }

        override fun newArray(size: Int): Array<CouponHistoryAdapter?> {
            return arrayOfNulls(size)
        }
    }


    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }
}
