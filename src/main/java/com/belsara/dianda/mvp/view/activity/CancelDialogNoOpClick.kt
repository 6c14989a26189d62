/*
 * Click listener whose body is empty, so clicking it only closes its dialog.
 */
package com.belsara.dianda.mvp.view.activity

import android.view.View

internal object CancelDialogNoOpClick : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
