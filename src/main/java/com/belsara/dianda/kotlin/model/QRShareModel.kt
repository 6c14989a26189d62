/*
 * Holds share links: data wraps one share, whose reg and down links default to empty.
 */
package com.belsara.dianda.kotlin.model

class QRShareModel {
    data class data(
        var share: share
    )

    /**
     * down : 下载页链接
     * reg : 注册页链接
     */
    data class share(
        var reg: String = "",
        var down: String = ""
    )
}
