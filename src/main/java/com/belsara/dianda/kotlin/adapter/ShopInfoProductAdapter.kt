/*
 * Shows product template rows with a placeholder image, name, member price, tag name and original
 * price. A row loads its first image through Glide when the item has any images. Tapping anywhere
 * on the row toggles its checkbox. This changes only the view, and no list item is updated.
 */
package com.belsara.dianda.kotlin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.model.ShopInfoProductModel
import com.shehuan.niv.NiceImageView

/**
 * 产品模版
 */
class ShopInfoProductAdapter(context:Context, list:ArrayList<ShopInfoProductModel.list>):BaseAdapter() {

    var context:Context
    var list:ArrayList<ShopInfoProductModel.list>
    init {
        this.context = context
        this.list = list
    }

    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = LayoutInflater.from(context).inflate(R.layout.item_shopinfoproduct, parent, false)

        // The placeholder is set first, so a product with an empty images list still shows an
        // image.
        view.findViewById<NiceImageView>(R.id.img).setImageResource(R.mipmap.zw_product)
        view.findViewById<TextView>(R.id.name).setText(list[position].name)
        // price_vip gets price and the price field gets oprice, both prefixed with the yuan sign.
        view.findViewById<TextView>(R.id.price_vip).setText("￥"+list[position].price)
        view.findViewById<TextView>(R.id.jianjie).setText(list[position].tagname)
        view.findViewById<TextView>(R.id.price).setText("￥"+list[position].oprice)



        var image = list[position].images

        // Only index 0 is loaded; with zero images the placeholder from above stays.
        if(image.size>0){

            Glide.with(context).load(Constant.getPicUrl(image[0])).into(view.findViewById<NiceImageView>(R.id.img))
        }




        view.findViewById<ConstraintLayout>(R.id.constraint_root).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {

                // Reads the checkbox's current state and writes its negation, so each tap flips it
                // once.
                view.findViewById<CheckBox>(R.id.checkbox).isChecked = !view.findViewById<CheckBox>(R.id.checkbox).isChecked

            }
        })

        return view
    }

    /**
     * Returns the position rather than the product; callers must look up list themselves.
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
