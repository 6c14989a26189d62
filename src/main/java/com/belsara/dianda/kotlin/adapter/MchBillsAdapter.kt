/*
 * Binds MchBillModel.X entries to rows of the item_system_message layout through BaseQuickAdapter.
 * Each row shows the entry's time, name and price in the mTime, mTitle and mContent views. The
 * divider is hidden under the last entry.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MchBillModel

class MchBillsAdapter(var context: Context, var list: List<MchBillModel.X>) : BaseQuickAdapter<MchBillModel.X, BaseViewHolder>(R.layout.item_system_message, list), Parcelable {

    override fun convert(helper: BaseViewHolder, item: MchBillModel.X) {
        helper.setText(R.id.mTime, item.time)
        helper.setText(R.id.mTitle, item.name)
        // price is shown exactly as stored, with no formatting here.
        helper.setText(R.id.mContent, item.price)

        val line = helper.getView<View>(R.id.line)
        // lastIndex is size minus 1, and indexOf returns the first entry that is equal. With two
        // entries, the second row hides its line only if it does not also equal the first entry.
        // An empty list gives -1, but then no rows are bound.
        if (list.indexOf(item) == list.lastIndex) {
            line.visibility = View.INVISIBLE
        } else {
            line.visibility = View.VISIBLE
        }

    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    companion object CREATOR : Parcelable.Creator<MchBillsAdapter> {
        override fun createFromParcel(parcel: Parcel): MchBillsAdapter {
            return MchBillsAdapter(parcel)
        }

        override fun newArray(size: Int): Array<MchBillsAdapter?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(TODO("context"), TODO("list")) {

    }


}
