/*
 * Runnable that shows a short toast saying the rejection succeeded.
 */
package com.belsara.dianda.mvp.view.activity

import com.belsara.dianda.utils.ToastUtil

internal object ShowRejectToast : Runnable {
    override fun run() {
        ToastUtil.showShort("拒绝成功!")
    }
}
