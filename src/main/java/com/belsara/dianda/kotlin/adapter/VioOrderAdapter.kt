/*
 * Fills each row of the violation list from one record. The time, address and description go
 * straight into their text views. The fine and the points deducted are built as strings from the
 * record's price and score.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.mvp.model.VioModel

class VioOrderAdapter(var context: Context, var list: List<VioModel.Data.X>) :
    BaseQuickAdapter<VioModel.Data.X, BaseViewHolder>(R.layout.item_violation, list), Parcelable {

    constructor(parcel: Parcel) : this(TODO("context"), emptyList()) {
    }

    /**
     * helper and item are asserted non-null, so a null from the base adapter throws.
     */
    override fun convert(helper: BaseViewHolder?, item: VioModel.Data.X?) {
        helper!!.setText(R.id.text_violation_time, item!!.time)
        helper.setText(R.id.text_violation_address, item.address)
        helper.setText(R.id.text_violation_content, item.content)
        // The fine is the CNY string resource with the price appended, so a price of 200 shows
        // that symbol followed directly by 200.
        helper.setText(R.id.text_fine, context.resources.getString(R.string.CNY) + item.price)
        // score is turned into text and given a fixed suffix, so a score of 3 shows as 3 followed
        // by that suffix.
        helper.setText(R.id.text_deduction, item.score.toString() + "分")
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    companion object CREATOR : Parcelable.Creator<VioOrderAdapter> {
        override fun createFromParcel(parcel: Parcel): VioOrderAdapter {
            return VioOrderAdapter(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<VioOrderAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
