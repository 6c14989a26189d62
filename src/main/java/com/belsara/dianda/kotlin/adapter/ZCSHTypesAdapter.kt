/*
 * Shows selectable categories of type MchTypesModel2.Data.X as item_zcshtypes rows, with each
 * item's isChecked flag as the only selection state. getView inflates a new row per position and
 * styles it filled with white text when checked, or plain with dark text otherwise. The adapter
 * never changes isChecked itself, and getCheckedList reads the flags to collect the current
 * selection.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MchTypesModel2
import kotlinx.android.synthetic.main.item_zcshtypes.view.*

class ZCSHTypesAdapter(var context : Context,var list : List<MchTypesModel2.Data.X>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val root = LayoutInflater.from(context).inflate(R.layout.item_zcshtypes,parent,false)
        root.tv.text = list[position].name
        if(list[position].isChecked){
            root.tv.setBackgroundResource(R.drawable.types_a)
            root.tv.setTextColor(Color.parseColor("#ffffff"))
        }else{
            root.tv.setBackgroundResource(R.drawable.types)
            root.tv.setTextColor(Color.parseColor("#1a1a1a"))
        }
        return root
    }

    // 获取选中的种类
    fun getCheckedList() : List<MchTypesModel2.Data.X>{
        // Builds a new list holding the checked items in their order in list, and it is empty when
        // none are checked.
        val newList = ArrayList<MchTypesModel2.Data.X>()
        for(item in list){
            if(item.isChecked){
                newList.add(item)
            }
        }
        return newList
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
