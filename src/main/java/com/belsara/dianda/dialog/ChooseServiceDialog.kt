/*
 * Shows a centered, fixed-size popup with three image choices. Tapping any choice first closes the
 * popup. The wash image then opens the car wash screen with a slide transition, while the other
 * two report back through onOkClickListener. The constructor sets the layout and window size
 * before initView wires the clicks.
 */
package com.belsara.dianda.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.AppCompatImageView
import android.view.Gravity
import android.view.View
import com.belsara.dianda.R
import com.belsara.dianda.mvp.view.activity.CarWashActivity
import com.belsara.dianda.utils.Common

class ChooseServiceDialog(activity: Activity) : Dialog(activity) {

    var view: View
    lateinit var activity: Activity

    companion object {

        private var tab: Int = 0

    }

    init {
        this.activity = activity
        view = View.inflate(context, R.layout.dialog_service_class, null)
        setContentView(view)
        var window = window!!
        // The transparent drawable replaces the default dialog background, so only the inflated
        // layout's own shapes show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(Gravity.CENTER)
        var lp = window.attributes
        lp.width = context.resources.getDimensionPixelOffset(R.dimen.dp_260)
        lp.height = context.resources.getDimensionPixelOffset(R.dimen.dp_160)
        window.setAttributes(lp)
        // This must run after setContentView, because findViewById searches the content view and
        // would return null earlier.
        initView()

        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        var imgBaoyang = findViewById<AppCompatImageView>(R.id.imgBaoyang)
        var imgWash = findViewById<AppCompatImageView>(R.id.imgWash)
        var imgRepair = findViewById<AppCompatImageView>(R.id.imgRepair)

        imgBaoyang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                dismiss()
                onOkClickListener?.onOkClick()
            }

        })
        imgWash.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                dismiss()
                // The stored host activity, rather than the dialog context, launches the new
                // screen and runs its transition.
                Common.openActivity(activity, CarWashActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
            }

        })
        imgRepair.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                dismiss()
                onOkClickListener?.onOkClick()
            }

        })
    }

    /**
     * This is read at click time, so it can be set after construction. When it is null, these two
     * taps only dismiss.
     */
    var onOkClickListener: OnOkClickListener? = null

    interface OnOkClickListener {
        fun onOkClick()
    }

}
