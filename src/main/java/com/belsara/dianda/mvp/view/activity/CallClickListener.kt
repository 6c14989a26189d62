/*
 * Asks the user to confirm before a phone call. The user side is offered the merchant call and the
 * artist side the customer call. Each confirm button goes to its own listener, and cancelling does
 * nothing.
 */
package com.belsara.dianda.mvp.view.activity

import android.view.View

import com.chuxinbuer.myalertdialog.MyAlertDialog

internal class CallClickListener constructor(val activity: OrderDetailActivity_User) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = MyAlertDialog(activity).builder()
        // The dialog is built first but shown only inside a branch, so a from value that matches
        // neither branch shows nothing.
        when (activity.from) {
            OrderDetailActivity_User.FROM_USER -> {
                dialog.setTitle("提示").setMsg("立即拨打商家电话？")
                        .setPositiveButton("确认", CallMerchantClick(this))
                        .setNegativeButton("取消", DialNoOpClick)
                        .show()
            }
            OrderDetailActivity_User.FROM_ARTIST -> {
                dialog.setTitle("提示").setMsg("立即拨打客户电话？")
                        .setPositiveButton("确认", CallCustomerClick(this))
                        .setNegativeButton("取消", DialCancelNoOpClick)
                        .show()
            }
        }
    }


}
