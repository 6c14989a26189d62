/*
 * Fills an AdapterView with one row per entry of list, each showing a logo loaded through
 * FrescoUtil, a name and a price. A check image is set only for entries whose select flag is true.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.belsara.dianda.R
import com.belsara.dianda.fresco.FrescoUtil
import com.belsara.dianda.kotlin.model.BaoJiaMerModel

class BaoJiaMerAdapter(var context: Context, var list: ArrayList<BaoJiaMerModel.data>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on every call, so nothing carries over from an earlier row, and
        // an unselected row keeps whatever image the layout declares for gougou.
        var view = LayoutInflater.from(context).inflate(R.layout.item_baojiamer, parent, false)
        var mImage = view.findViewById(R.id.mImage) as SimpleDraweeView
        FrescoUtil.display(mImage, list[position].mch_logo, true)
        var name = view.findViewById(R.id.name) as TextView
        name.text = list[position].mch_name
        var price = view.findViewById(R.id.price) as TextView
        price.text = list[position].price

        if (list[position].select) {
            var gougou = view.findViewById(R.id.gougou) as ImageView
            gougou.setImageResource(R.mipmap.gou_a)
        }

        return view
    }

    override fun getItem(position: Int): Any {
        return position
    }

    /**
     * Ids are the row positions, so an entry's id shifts when entries before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The row count follows list directly, so after changing list a caller must call
     * notifyDataSetChanged before the view updates.
     */
    override fun getCount(): Int {
        return list.size
    }
}
