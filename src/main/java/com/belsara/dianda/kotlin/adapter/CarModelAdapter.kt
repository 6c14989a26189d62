/*
 * Shows car models as a BaseQuickAdapter list and tracks the chosen one in each model's isChecked
 * field. Tapping a row clears isChecked on every item in data, sets it on the tapped item and
 * redraws the list, leaving exactly one item checked. getCheckedModel then reads the chosen name
 * back from the same flags, so anyone holding the models sees the same selection.
 */
package com.belsara.dianda.kotlin.adapter

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.model.CarModelModel

class CarModelAdapter(var context: Context, var list: List<CarModelModel>) : BaseQuickAdapter<CarModelModel, BaseViewHolder>(R.layout.item_car_model, list), Parcelable {
    constructor(parcel: Parcel) : this(TODO("context"), TODO("list"))

    companion object CREATOR : Parcelable.Creator<CarModelAdapter> {
        override fun createFromParcel(parcel: Parcel): CarModelAdapter {
            return CarModelAdapter(parcel)
        }

        override fun newArray(size: Int): Array<CarModelAdapter?> {
            return arrayOfNulls(size)
        }
    }

    override fun convert(helper: BaseViewHolder, item: CarModelModel) {
        helper.setText(R.id.textTitle, item.name)

        // Both branches set the color and the background, because a recycled holder would
        // otherwise keep the previous item's styling.
        if (item.isChecked) {
            helper.setTextColor(R.id.textTitle, context.resources.getColor(R.color.car_model_border_focus))
            helper.setBackgroundRes(R.id.textTitle, R.drawable.bg_car_model_focus)
        } else {
            helper.setTextColor(R.id.textTitle, context.resources.getColor(R.color.car_model_border))
            helper.setBackgroundRes(R.id.textTitle, R.drawable.bg_car_model)
        }

        val rootLinear = helper.getView<LinearLayout>(R.id.rootLinear)
        rootLinear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Clearing every flag first is what keeps the selection to a single item. item is
                // the model bound in this convert call, so each listener marks its own row's
                // model.
                for (model in data) {
                    model.isChecked = false
                }
                item.isChecked = true
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Walks all of data and keeps the last checked name. It returns "" when no item is checked,
     * and after any tap exactly one item matches.
     */
    fun getCheckedModel():String {//获得车系型号
        var model = ""
        for (item in data) {
            if (item.isChecked) {
                model = item.name
            }
        }
        return model
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        TODO("not implemented")
    }

    override fun describeContents(): Int {
        TODO("not implemented")
    }
}
