/*
 * Shows a list of plain strings, one per item_search row, through BaseQuickAdapter, which calls
 * convert for each row it shows.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R

class HotSearchAdapter(var context: Context, var list: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search, list), Parcelable {

    /**
     * The string goes into the view with id text from the com.yzy.voice R class, not this app's R.
     * The !! on both arguments makes a null holder or string throw.
     */
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(com.yzy.voice.R.id.text, item!!)
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    companion object CREATOR : Parcelable.Creator<HotSearchAdapter> {
        override fun createFromParcel(parcel: Parcel): HotSearchAdapter {
            return HotSearchAdapter(parcel)
        }

        override fun newArray(size: Int): Array<HotSearchAdapter?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(TODO("context"), TODO("list")) {

    }


}
