/*
 * Shows the same service menu as a BaseQuickAdapter, which recycles row holders. For each item,
 * convert sets the name, then sets both the indicator line's visibility and the text colour from
 * the select flag.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.MchDeModel

/**
 * The list goes to the superclass, which drives the rows; the stored copy of the reference is kept
 * alongside it.
 */
class ShopInfoMenuAdapter2(context: Context, list: List<MchDeModel.Data.Info.MchService>) : BaseQuickAdapter<MchDeModel.Data.Info.MchService, BaseViewHolder>(R.layout.item_shopinfomenu, list) {

    var context: Context
    var list: List<MchDeModel.Data.Info.MchService>
    init {
        this.context = context
        this.list = list
    }

    override fun convert(helper: BaseViewHolder?, item: MchDeModel.Data.Info.MchService?) {
        helper!!.setText(R.id.name, item!!.name)

        // Both branches set visibility and colour, because a recycled holder may still show the
        // other state from a previous item.
        if(item!!.select){
            helper!!.getView<View>(R.id.line).setVisibility(View.VISIBLE)

            helper!!.setTextColor(R.id.name, Color.parseColor("#000000"))



        }else{
            helper!!.getView<View>(R.id.line).setVisibility(View.INVISIBLE)
            helper!!.setTextColor(R.id.name,Color.parseColor("#A4A4A4"))
        }
    }

}
