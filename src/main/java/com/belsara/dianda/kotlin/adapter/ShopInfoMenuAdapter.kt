/*
 * Shows service menu names, one per row. A row whose select flag is false gets its indicator line
 * hidden and its name greyed. Selected rows keep the layout's default look, because each row is
 * inflated fresh and needs no reset.
 */
package com.belsara.dianda.kotlin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MchDeModel

class ShopInfoMenuAdapter(context: Context, list: List<MchDeModel.Data.Info.MchService>):BaseAdapter() {

    var context: Context
    var list: List<MchDeModel.Data.Info.MchService>
    init {
        this.context = context
        this.list = list
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_shopinfomenu, parent, false)
        view.findViewById<TextView>(R.id.name).setText(list[position].name)

        // Only the unselected case is styled; a selected row relies on the freshly inflated layout
        // for a visible line and default text colour.
        if(!list[position].select){
            view.findViewById<View>(R.id.line).setVisibility(View.INVISIBLE)
            view.findViewById<TextView>(R.id.name).setTextColor(Color.parseColor("#A4A4A4"))
        }

        return view
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }
}
