/*
 * Binds each ColorEntity in the list to a row showing a CircleView swatch and the colour's name. A
 * tap reports that entry's text, not its colour value, to the listener set through
 * setOnItemClickListener.
 */
package com.belsara.dianda.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belsara.dianda.R
import com.belsara.dianda.widget.CircleView
import com.belsara.dianda.widget.ColorSelectDialog

/**
 * Colour swatches with their names; a tap hands the colour's name to the listener.
 */
class ColorSelectAdapter(private val context: Context, private val list: MutableList<ColorSelectDialog.ColorEntity>) : RecyclerView.Adapter<ColorSelectAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; taps made before then do nothing.
     */
    private var onItemClickListener: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: (String) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_color_select, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = list[position]
        holder.cir.setColor(entity.color.toInt())
        holder.text.text = entity.text
        // The listener field is read at tap time rather than at bind time. A listener set after
        // the rows were bound therefore still gets their taps.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(entity.text)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cir: CircleView = view.findViewById(R.id.cir)
        val text: TextView = view.findViewById(R.id.text)
    }
}
