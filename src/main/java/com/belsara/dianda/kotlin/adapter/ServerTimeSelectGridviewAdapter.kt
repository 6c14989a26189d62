/*
 * Feeds a GridView from a list of slot models owned by the caller. When a model's select flag or
 * the list changes, the grid only shows it after notifyDataSetChanged.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.ServerTimeSelectModel

/**
 * The time slots of the selected day: each cell shows the slot's name and status, the selected
 * slot with a blue frame.
 */
class ServerTimeSelectGridviewAdapter(var context: Context, var list: ArrayList<ServerTimeSelectModel.list>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new cell is inflated on each call. parent is passed with attachToRoot false, so the
        // cell takes its layout params from the grid without being added to it.
        val view = LayoutInflater.from(context).inflate(R.layout.item_servertimeselect_gv, parent, false)
        val name = view.findViewById<TextView>(R.id.name)
        val status = view.findViewById<TextView>(R.id.status)
        name.text = list[position].name
        status.text = list[position].status
        // The select flag alone picks the look: the select drawable and a blue name, or the plain
        // drawable and a near-black name. The status text keeps its layout colour in both cases.
        if (list[position].select) {
            view.setBackgroundResource(R.drawable.bg_servertime_select)
            name.setTextColor(Color.parseColor("#1E88E5"))
        } else {
            view.setBackgroundResource(R.drawable.bg_servertime)
            name.setTextColor(Color.parseColor("#1a1a1a"))
        }
        return view
    }

    override fun getItem(position: Int): Any {
        // Returns the position rather than the model, so the model has to be read from list.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        // Follows the list's size, so an empty list shows an empty grid.
        return list.size
    }
}
