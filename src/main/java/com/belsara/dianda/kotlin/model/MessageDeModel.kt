/*
 * Wraps a message's title, content and time1 in Data and Info layers, all defaulting to empty.
 */
package com.belsara.dianda.kotlin.model

data class MessageDeModel(
    var data: Data = Data()
) {
    data class Data(
        var info: Info = Info()
    ) {
        data class Info(
            var content: String = "",
            var time1: String = "",
            var title: String = ""
        )
    }
}
