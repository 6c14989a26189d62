/*
 * Displays a single coupon in the item_coupon_center layout and sends a tap on its use button to
 * one of two activities, chosen by coupon type. newInstance stores the coupon as a Serializable
 * argument under the key "data", and initView reads it back to fill the title, price, source, type
 * and end date. When no arguments are present, the whole card is hidden. initImmersionBar styles
 * the status and navigation bars, and onDestroy releases that styling.
 */
package com.belsara.dianda.kotlin.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.kotlin.model.MyCouponModel
import com.belsara.dianda.mvp.view.activity.CarWashActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.TimeUtils
import java.text.SimpleDateFormat

class CouponFragment: BaseImmersionFragment() {

    /**
     * Stays null until initView reads it back from the arguments.
     */
    var data: MyCouponModel.Data.X?=null

    companion object {
        /**
         * Uses the key "data", which initView reads back, so the two must stay in sync; the model
         * has to be Serializable for putSerializable to accept it.
         */
        fun newInstance(data: MyCouponModel.Data.X): CouponFragment {
            val fragment = CouponFragment()
            val args = Bundle()
            args.putSerializable("data", data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentViewLayoutID(): Int = R.layout.item_coupon_center

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .flymeOSStatusBarFontColor(R.color.white) //修改flyme OS状态栏字体颜色
                .fitsSystemWindows(true)
                .init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        isTransparentStatusColor(hidden);
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown, releasing the ImmersionBar state bound to this fragment.
        if (ImmersionBar.with(this) != null) ImmersionBar.with(this).destroy()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun initView() {
        // With no arguments, the card is hidden instead of filled.
        if (arguments != null) {
            data = arguments?.getSerializable("data") as MyCouponModel.Data.X
            view!!.findViewById<ConstraintLayout>(R.id.constraintRoot).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.textTitle).text = data!!.name
            // The price is the currency string resource followed directly by du_money.
            view!!.findViewById<TextView>(R.id.textPrice).text = "${mActivity.resources?.getString(R.string.CNY)}${data!!.du_money}"
            view!!.findViewById<TextView>(R.id.textSource).text = "来源:${data?.from}"
            view!!.findViewById<TextView>(R.id.textType).text = data?.type_name
            // The date-only pattern means only year, month and day of end_time are shown.
            view!!.findViewById<TextView>(R.id.textTime).text = "期限至:${TimeUtils.timestamp2Date(data?.end_time, SimpleDateFormat("yyyy-MM-dd"))}"
            view!!.findViewById<TextView>(R.id.textUser).setOnClickListener(View.OnClickListener {
                // Types "1" and "8" open CarWashActivity; any other value, null included, opens
                // FJSJActivity.
                when(data?.type){
                    "1","8"->{
                        Common.openActivity(context, CarWashActivity::class.java,null, R.anim.push_right_in,R.anim.push_left_out)
                    }
                    else->{
                        Common.openActivity(context, FJSJActivity::class.java,null, R.anim.push_right_in,R.anim.push_left_out)
                    }

                }
            })
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.constraintRoot).visibility = View.GONE
        }
    }
}
