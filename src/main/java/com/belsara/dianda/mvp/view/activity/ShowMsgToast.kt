/*
 * Runnable that shows the server's msg as a toast. The ObjectRef is read only when run, so the
 * toast shows whatever value it holds at that moment. An element that is not a PublicModel.model
 * throws on the cast.
 */
package com.belsara.dianda.mvp.view.activity

import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.utils.ToastUtil

import kotlin.jvm.internal.Ref

internal class ShowMsgToast constructor(private val model: Ref.ObjectRef<*>) : Runnable {
    override fun run() {
        ToastUtil.showShort((model.element as PublicModel.model).msg)
    }
}
