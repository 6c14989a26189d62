/*
 * Turns each day entry of list into one row: getView fills in the name and date, then colours both
 * and shows an underline according to the entry's select flag. getCount follows the list size.
 * Flags are read only when a row is bound, so whoever changes a flag must call
 * notifyDataSetChanged before the row repaints.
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
 * The row of days on the service time screen: each cell shows the day's name and date, the
 * selected day in blue.
 */
class ServerTimeSelectListviewAdapter(var context: Context, var list: ArrayList<ServerTimeSelectModel.result>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A fresh row is inflated on each call, and convertView is not used.
        val view = LayoutInflater.from(context).inflate(R.layout.item_servertimeselect_lv, parent, false)
        val name = view.findViewById<TextView>(R.id.name)
        val date = view.findViewById<TextView>(R.id.date)
        name.text = list[position].name
        date.text = list[position].date
        val color = if (list[position].select) Color.parseColor("#1E88E5") else Color.parseColor("#1a1a1a")
        name.setTextColor(color)
        date.setTextColor(color)
        // INVISIBLE rather than GONE keeps the underline's space, so selected and plain cells stay
        // the same height.
        view.findViewById<View>(R.id.line).visibility = if (list[position].select) View.VISIBLE else View.INVISIBLE
        return view
    }

    /**
     * Returns the position itself, not the entry.
     */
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
