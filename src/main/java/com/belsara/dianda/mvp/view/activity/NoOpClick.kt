/*
 * Empty click listener used by the cancel button of the cancel-order dialog.
 */
package com.belsara.dianda.mvp.view.activity

import android.view.View

internal object NoOpClick : View.OnClickListener {
    override fun onClick(v: View) {}
}
