/*
 * Supplies menu_item cells for a grid of menu entries held in an ArrayList of MenuGVModel.menu. It
 * inflates a new cell per position, loads the entry's icon with Glide through Constant.getPicUrl
 * and puts the entry name in title_fjsj.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.model.MenuGVModel

class MenuGVAdapter(var context: Context, var list: ArrayList<MenuGVModel.menu>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false)
        val icon = view.findViewById<ImageView>(R.id.icon)
        // Glide ties this request to the context passed to the adapter.
        Glide.with(context).load(Constant.getPicUrl(list[position].icon))
            .into(icon)
        view.findViewById<TextView>(R.id.title_fjsj).text = list[position].name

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
