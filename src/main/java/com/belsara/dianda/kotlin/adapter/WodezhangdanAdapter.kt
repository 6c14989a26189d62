/*
 * Lists bill entries of type WodezhangdanModel.data, one item_wodezhangdan row each, through a
 * BaseAdapter whose count is the size of list. getView inflates a fresh row every time, ignoring
 * convertView, and copies name, price and the tiem field into the row's text views. getItem and
 * getItemId both just return the position.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.WodezhangdanModel
import kotlinx.android.synthetic.main.item_wodezhangdan.view.*

//我的账单适配器
class WodezhangdanAdapter(var context : Context,list: ArrayList<WodezhangdanModel.data>) : BaseAdapter() {
    var list = list
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val root = LayoutInflater.from(context).inflate(R.layout.item_wodezhangdan,parent,false)
        root.name.text = list[position].name
        root.price.text = list[position].price
        root.time.text = list[position].tiem
        return root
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
