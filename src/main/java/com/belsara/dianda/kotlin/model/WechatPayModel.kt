/*
 * Nests payment request fields under data.info; every field defaults to empty or zero.
 */
package com.belsara.dianda.kotlin.model

data class WechatPayModel(
    var data: Data = Data()
) {
    data class Data(
        var info: Info = Info()
    ) {
        data class Info(
            var `package`: String = "",
            var appid: String = "",
            var noncestr: String = "",
            var partnerid: String = "",
            var prepayid: String = "",
            var sign: String = "",
            var timestamp: Long = 0
        )
    }
}
