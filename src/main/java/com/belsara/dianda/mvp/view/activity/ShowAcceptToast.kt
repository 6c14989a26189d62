/*
 * Runnable that shows a short toast saying the order was accepted.
 */
package com.belsara.dianda.mvp.view.activity

import com.belsara.dianda.utils.ToastUtil

internal object ShowAcceptToast : Runnable {
    override fun run() {
        ToastUtil.showShort("接单成功!")
    }
}
