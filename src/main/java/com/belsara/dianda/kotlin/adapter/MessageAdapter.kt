/*
 * Binds system messages of type MessageModel.Data.X into item_system_message rows through
 * BaseQuickAdapter, which calls convert for each item it shows. The same list is handed to the
 * base class and also kept in a field, so convert can find each item's place. Each row shows the
 * time, content and title. The divider is hidden after the final item, and a new-message marker
 * appears for entries whose status is 0.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MessageModel

class MessageAdapter : BaseQuickAdapter<MessageModel.Data.X, BaseViewHolder>, Parcelable {
    lateinit var context: Context
    lateinit var list: List<MessageModel.Data.X>
    constructor(context: Context, list:List<MessageModel.Data.X>) : super(R.layout.item_system_message,list) {
        this.context = context
        this.list = list
    }

    override fun convert(helper: BaseViewHolder?, item: MessageModel.Data.X?) {
        helper!!.setText(R.id.mTime,item!!.time1)
        helper.setText(R.id.mInfo,item.content)
        helper.setText(R.id.mContent,item.title)
        val line = helper.getView<View>(R.id.line1)
        // indexOf compares by equals and returns the first match. Only the row whose item is found
        // at lastIndex hides its divider, and INVISIBLE keeps the row's height unchanged.
        if (list.indexOf(item)==list.lastIndex){
            line.visibility = View.INVISIBLE
        }else{
            line.visibility = View.VISIBLE
        }
        val newStatus = helper.getView<ImageView>(R.id.mNewMessage)
        if (item.status==0) {
            newStatus.visibility = View.VISIBLE
        }else{
            newStatus.visibility = View.INVISIBLE
        }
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

    companion object CREATOR : Parcelable.Creator<MessageAdapter> {
        override fun createFromParcel(parcel: Parcel): MessageAdapter {
            return MessageAdapter(parcel)
        }

        override fun newArray(size: Int): Array<MessageAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
