package com.belsara.dianda.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belsara.dianda.R

/**
 * The cells of a number plate being typed on the plate keyboard, filled from the left. index is
 * the cell the next character goes to; the cell under it is framed.
 */
open class NumberPlateEditAreaAdapter(private val context: Context, size: Int) : RecyclerView.Adapter<NumberPlateEditAreaAdapter.ViewHolder>() {

    private val cells = arrayOfNulls<String>(size)

    var index = 0
        private set

    /** The characters typed so far, run together. */
    val numberPlate: String
        get() = cells.filterNotNull().joinToString("")

    /** Puts str in the next cell; a full plate takes nothing more. */
    fun add(str: String) {
        if (index < cells.size) {
            cells[index] = str
            index++
            notifyDataSetChanged()
        }
    }

    /** Removes the last character typed. */
    fun backPress() {
        if (index > 0) {
            index--
            cells[index] = null
            notifyDataSetChanged()
        }
    }

    fun clear() {
        cells.fill(null)
        index = 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_number_plate_edit, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = cells[position] ?: ""
        holder.text.setBackgroundResource(if (position == index) R.drawable.bg_number_plate_cell_focus else R.drawable.bg_number_plate_cell)
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
    }
}
