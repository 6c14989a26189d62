/*
 * Supplies rows for a classic list view of product reviews. Each row is inflated from
 * item_productpinglun, gets the same placeholder avatar, and shows the entry's name, time and
 * review text by position.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.ProductPinglunModel

class ProductPinglunAdapter(var context: Context,var list: ArrayList<ProductPinglunModel.data>) : BaseAdapter() {
    override fun getCount(): Int {
        return list.size
    }

    /**
     * Returns the position itself as an Int rather than the data entry, so callers of getItem
     * never receive a model object.
     */
    override fun getItem(position: Int): Any = position

    override fun getItemId(position: Int) = position.toLong()


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is not reused, so every call inflates a new row and no state carries over
        // from earlier rows.
        val view = LayoutInflater.from(context).inflate(R.layout.item_productpinglun, parent,false)
        var img_touxaing: ImageView = view.findViewById(R.id.touxaing);
        // The avatar is the same fixed drawable for every entry, whatever the entry's data.
        img_touxaing.setImageResource(R.mipmap.zw_touxiang)

        var txname = view.findViewById<TextView>(R.id.name);
        txname.text= list[position].name;
        var timePj = view.findViewById<TextView>(R.id.time);
        timePj.text = list[position].time

        var txpinglun = view.findViewById<TextView>(R.id.pinglun);
        txpinglun.text = list[position].pinglun

        return view
    }

}
