/*
 * Binds FindModel.list entries to item_find rows through BaseQuickAdapter, which calls convert
 * once for each row it shows. Each row shows the title, view count and like count, and picks the
 * like icon from has_like. It loads the thumb with GlideLoadUtils and hides the divider under the
 * last entry.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.FindModel
import com.belsara.dianda.utils.GlideLoadUtils

class FindAdapter(var context: Context, var list: ArrayList<FindModel.list>) : BaseQuickAdapter<FindModel.list, BaseViewHolder>(R.layout.item_find, list), Parcelable {

    override fun convert(helper: BaseViewHolder?, item: FindModel.list?) {

        // Both parameters are forced non-null with !!, so a null holder or item throws here.
        helper!!.setText(R.id.title, item!!.title)
        helper.setText(R.id.textSee, item.see)
        val goodTextView = helper.getView<TextView>(R.id.textAwesome)
        goodTextView.text = item.good
        // Only a has_like of exactly 1 shows the focused icon, and any other value, including 0,
        // shows the plain one.
        if (item.has_like == 1) {
            goodTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_awesome_focus, 0, 0, 0)
        } else {
            goodTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_awesome, 0, 0, 0)
        }
        val view: AppCompatImageView = helper.getView(R.id.img)
        // When the context is unusable for Glide, no load starts and the view keeps its previous
        // image.
        if (GlideLoadUtils.isValidContextForGlide(context)) {
            GlideLoadUtils.getInstance().glideLoad(context, item.thumb, view)
        }
        val line = helper.getView<View>(R.id.line)
        // indexOf compares with equals and returns the first match. In a list of 3 where list[2]
        // equals list[0], it returns 0 rather than 2, so that last row keeps its line. INVISIBLE
        // hides the line but keeps its space in the layout.
        if (list.indexOf(item) == list.size - 1) {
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

    companion object CREATOR : Parcelable.Creator<FindAdapter> {
        override fun createFromParcel(parcel: Parcel): FindAdapter {
            return FindAdapter(parcel)
        }

        override fun newArray(size: Int): Array<FindAdapter?> {
            return arrayOfNulls(size)
        }
    }


    constructor(parcel: Parcel) : this(TODO("context"), TODO("list")) {

    }
}
