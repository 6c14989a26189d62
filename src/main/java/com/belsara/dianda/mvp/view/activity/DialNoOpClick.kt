/*
 * Empty click listener for the cancel button of the merchant call dialog.
 */
package com.belsara.dianda.mvp.view.activity

import android.view.View

internal object DialNoOpClick : View.OnClickListener {
    override fun onClick(v: View) {}
}
