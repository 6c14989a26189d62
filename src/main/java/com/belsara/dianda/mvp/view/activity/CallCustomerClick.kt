/*
 * Opens the dialer with detailModel.usermobile already filled in. ACTION_DIAL does not place the
 * call; the user still has to press call.
 */
package com.belsara.dianda.mvp.view.activity

import android.content.Intent
import android.net.Uri
import android.view.View

internal class CallCustomerClick constructor(private val outer: CallClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        // info: 拨打电话
        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + outer.activity.detailModel.usermobile))
        outer.activity.startActivity(dialIntent)
    }
}
