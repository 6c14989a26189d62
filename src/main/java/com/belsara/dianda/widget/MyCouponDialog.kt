/*
 * Bottom-anchored, full-width dialog that shows the adapter's coupons in a horizontal list, where
 * at most one coupon can be checked. Tapping an item toggles it and clears all the others.
 * getCheckedId reads the resulting selection, and the confirm button notifies onOkClickListener.
 */
package com.belsara.dianda.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.adapter.MyCouponAdapter
import kotlinx.android.synthetic.main.dialog_mycoupon.*

class MyCouponDialog(var mContext: Context, var themeResId: Int, var adapter: MyCouponAdapter) : Dialog(mContext, themeResId) {
    // Returns the id of the last checked entry, or -1 when none is checked; because the toggle
    // handler allows only one checked entry, this is the single selection.
    fun getCheckedId():Int{
        var id = -1
        adapter.list.forEach {
            if (it.isChecked){
                id = it.id.toInt()
            }
        }
        return id
    }
    lateinit var view: View
    var onOkClickListener: OnOkClickListener? = null

    // setContentView must come before initView, because the synthetic recycler and button
    // references are looked up in the dialog's content.
    init {
        view = View.inflate(context, R.layout.dialog_mycoupon, null)
        setContentView(view)
        initView()
        setCanceledOnTouchOutside(true)
    }

    override fun show() {
        super.show()
        // The window attributes are applied after super.show() and replace the theme's gravity and
        // size for this window.
        window!!.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            val lp: WindowManager.LayoutParams = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        val list = adapter.list
        // Example: with item 0 checked, tapping item 1 checks it and clears item 0; tapping item 1
        // again unchecks it, so getCheckedId returns -1.
        adapter.setOnItemClickListener { adapter, view, position ->
            list[position].isChecked = !list[position].isChecked
            list.forEach {
                if(list.indexOf(it)==position){
                    return@forEach
                }
                it.isChecked = false
            }
            adapter.notifyDataSetChanged()
        }
        // This click does not dismiss the dialog itself, and it does nothing when no listener is
        // set.
        text_btn_reservation_now.setOnClickListener{
            if (onOkClickListener!=null){
                onOkClickListener!!.onOkClick()
            }
        }
    }

    interface OnOkClickListener {
        fun onOkClick()
    }

}
