/*
 * Opens the dialer filled in with detailModel.usermobile, the same field CallCustomerClick uses,
 * without placing the call.
 */
package com.belsara.dianda.mvp.view.activity

import android.content.Intent
import android.net.Uri
import android.view.View

internal class CallMerchantClick constructor(private val outer: CallClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + outer.activity.detailModel.usermobile))
        outer.activity.startActivity(dialIntent)
    }
}
