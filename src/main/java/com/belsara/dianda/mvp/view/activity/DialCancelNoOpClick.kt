/*
 * Empty click listener for the cancel button of the customer call dialog.
 */
package com.belsara.dianda.mvp.view.activity

import android.view.View

internal object DialCancelNoOpClick : View.OnClickListener {
    override fun onClick(v: View) {}
}
