/*
 * Runnable that shows a short network error toast.
 */
package com.belsara.dianda.mvp.view.activity

import com.belsara.dianda.utils.ToastUtil

internal object NetworkErrorToast : Runnable {
    override fun run() {
        ToastUtil.showShort("网络错误")
    }
}
