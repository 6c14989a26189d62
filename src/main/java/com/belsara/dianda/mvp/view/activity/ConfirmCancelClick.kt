/*
 * Confirm button of the cancel dialog. It posts network_order_detail to cancel_order through the
 * activity's presenter.
 */
package com.belsara.dianda.mvp.view.activity

import android.view.View

internal class ConfirmCancelClick constructor(private val outer: ActionClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        outer.activity.mHttpsPresenter!!.request(outer.activity.network_order_detail, "index/user/cancel_order", "POST")
    }
}
