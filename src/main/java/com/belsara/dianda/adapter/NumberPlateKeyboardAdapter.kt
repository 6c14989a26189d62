package com.belsara.dianda.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belsara.dianda.R

/**
 * The number plate keyboard: mode 0 shows the province abbreviations, any other mode letters and
 * digits. The last key deletes. After each key the keyboard shows the provinces again when the
 * plate is back at its first cell, letters and digits otherwise.
 */
class NumberPlateKeyboardAdapter(private val context: Context) : RecyclerView.Adapter<NumberPlateKeyboardAdapter.ViewHolder>() {

    companion object {
        private val PROVINCES = listOf("京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
                "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼")
        private val LETTERS = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "A", "B", "C", "D", "E", "F", "G", "H",
                "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    }

    interface OnItemClickListener {
        /**
         * isAdd is false for the delete key. Returns the edit area's index after the key.
         */
        fun onItemClick(isAdd: Boolean, str: String): Int
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var keys = PROVINCES

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setMode(mode: Int) {
        keys = if (mode == 0) PROVINCES else LETTERS
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_number_plate_key, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val isDelete = position == keys.size
        holder.text.text = if (isDelete) context.getString(R.string.number_plate_delete) else keys[position]
        holder.itemView.setOnClickListener {
            val listener = onItemClickListener ?: return@setOnClickListener
            val index = if (isDelete) listener.onItemClick(false, "") else listener.onItemClick(true, keys[position])
            setMode(if (index == 0) 0 else 1)
        }
    }

    override fun getItemCount(): Int {
        return keys.size + 1
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
    }
}
