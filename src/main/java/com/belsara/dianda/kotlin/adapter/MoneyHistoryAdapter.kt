/*
 * Binds wallet bill entries of type MyWalletModel.bill into item_coupon_history rows through
 * BaseQuickAdapter, which calls convert once for each item it shows. Each row shows the bill's
 * type, description, amount, time and status. The list is also stored in a field next to the copy
 * given to the base class.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MyWalletModel

class MoneyHistoryAdapter : BaseQuickAdapter<MyWalletModel.bill,BaseViewHolder>,Parcelable {
    lateinit var context: Context
    lateinit var list: List<MyWalletModel.bill>
    constructor(context: Context,list:List<MyWalletModel.bill>) : super(R.layout.item_coupon_history,list) {
        this.context = context
        this.list = list
    }

    /**
     * The base signature declares helper and item nullable, and both are asserted non-null here,
     * so a null argument throws.
     */
    override fun convert(helper: BaseViewHolder?, item: MyWalletModel.bill?) {
        helper!!.setText(R.id.textTitle,item!!.type)
        helper.setText(R.id.textTypeInfo,item.desc)
        // The amount is converted with toString so that this setText call receives a string.
        helper.setText(R.id.textPrice,item.money.toString())
        helper.setText(R.id.textDate,item.time)
        helper.setText(R.id.textStatus,item.status)

    }

    constructor(parcel: Parcel) : super(0) {
        TODO("context")
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    companion object CREATOR : Parcelable.Creator<MoneyHistoryAdapter> {
        override fun createFromParcel(parcel: Parcel): MoneyHistoryAdapter {
            return MoneyHistoryAdapter(parcel)
        }

        override fun newArray(size: Int): Array<MoneyHistoryAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
