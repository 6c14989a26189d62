/*
 * Builds ListView rows for the merchant entries in a list of HomeDataModel.Data.Mch. Each getView
 * call inflates fjsj_item and fills in the logo, name and address. It then adds one small icon to
 * the types container for each entry in the merchant's mch_service list. Glide loads every image
 * from a URL built by Constant.getPicUrl.
 */
package com.belsara.dianda.kotlin.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.mvp.model.HomeDataModel
import com.shehuan.niv.NiceImageView

@SuppressLint("SetTextI18n")
class FJSJAdapter (
    var context: Context,
    var list: ArrayList<HomeDataModel.Data.Mch>,
) : BaseAdapter() {
    /**
     * The row count follows the list size, so any change to the list must be followed by notifying
     * the adapter.
     */
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is not reused, so the types
        // container always starts empty before the icons are added.
        val view: View = LayoutInflater.from(context).inflate(R.layout.fjsj_item, parent, false)
        view.findViewById<NiceImageView>(R.id.img).setImageResource(R.mipmap.fjsj_img)
        Glide.with(context).load(Constant.getPicUrl(list[position].mch_logo)).into(view.findViewById<NiceImageView>(R.id.img))
        val view1 = view.findViewById<TextView>(R.id.title_fjsj)
        view1.text = list[position].mch_name
        val view2 = view.findViewById<TextView>(R.id.addr)
        view2.text = list[position].mch_addr
        for (item in list[position].mch_service) {
            val img = ImageView(context)
            // Each icon is dp_28 wide and takes the full height of the container.
            val param = LinearLayout.LayoutParams(
                context.resources.getDimensionPixelOffset(R.dimen.dp_28),
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
            img.layoutParams = param
            // param is the same object already assigned to img, so this 30-pixel right margin
            // still takes effect.
            param.rightMargin = 30
            Glide.with(context).load(Constant.getPicUrl(item.image)).into(img)
            img.setImageResource(R.mipmap.juxingzhanwei)
            view.findViewById<LinearLayout>(R.id.types).addView(img)
        }
        return view
    }
}
