/*
 * Binds each coupon entry into an item_coupon row, showing its name, the discount amount after the
 * CNY string resource, and its end_time formatted by TimeUtils as year-month-day after a "至:"
 * prefix. The row background and the title and amount colours follow the item's isChecked flag.
 * convert only reads that flag, so whatever code changes it must also refresh the adapter before
 * the new look appears.
 */
package com.belsara.dianda.kotlin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MyCouponModel
import com.belsara.dianda.utils.TimeUtils
import java.text.SimpleDateFormat

class MyCouponAdapter(var context: Context,
                      var list: List<MyCouponModel.Data.X>) :
    BaseQuickAdapter<MyCouponModel.Data.X, BaseViewHolder>(R.layout.item_coupon, list), Parcelable {
    constructor(parcel: Parcel) : this(TODO("context"), TODO("list")) {
    }

    @SuppressLint("SimpleDateFormat")
    override fun convert(helper: BaseViewHolder?, item: MyCouponModel.Data.X?) {

        // The !! operators throw a NullPointerException if the library ever passes a null holder
        // or item, so convert assumes both are always present.
        helper!!.setText(R.id.textTitle, item!!.name)
        // The currency string and du_money are joined with no separator, so the amount text begins
        // with the currency resource.
        helper.setText(R.id.textMan, context.resources.getString(R.string.CNY)+item.du_money)
        helper.setText(R.id.textDate, "至:${TimeUtils.timestamp2Date(item.end_time, SimpleDateFormat("yyyy-MM-dd"))}")

        val rootConstraint = helper.getView<ConstraintLayout>(R.id.rootConstraint)
        val titleText = helper.getView<TextView>(R.id.textTitle)
        val moneyText = helper.getView<TextView>(R.id.textMan)

        // Both branches set all three values (background, title colour and amount colour), so a
        // reused row never keeps the checked styling of the entry it showed before.
        if (item.isChecked){
            rootConstraint.background = context.resources.getDrawable(R.drawable.bg_coupon_focus)
            titleText.setTextColor(context.resources.getColor(R.color.greed0094))
            moneyText.setTextColor(context.resources.getColor(R.color.greed0094))
        }else{
            rootConstraint.background =  context.resources.getDrawable(R.drawable.bg_coupon)
            titleText.setTextColor(context.resources.getColor(R.color.grayb0))
            moneyText.setTextColor(context.resources.getColor(R.color.grayb0))
        }


    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyCouponAdapter> {
        override fun createFromParcel(parcel: Parcel): MyCouponAdapter {
            return MyCouponAdapter(parcel)
        }

        override fun newArray(size: Int): Array<MyCouponAdapter?> {
            return arrayOfNulls(size)
        }
    }


}
