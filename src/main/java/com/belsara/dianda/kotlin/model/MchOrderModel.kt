/*
 * Holds a list of orders, reached as data.list, with every field defaulted so each class can be
 * built with no arguments.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class MchOrderModel(
        var data: Data = Data()
) : Serializable {
    data class Data(
            var list: List<X> = ArrayList()
    ) : Serializable {
        /**
         * Each order row keeps all its values as strings, the numeric ones included.
         */
        data class X(
                var images: String = "",
                var name: String = "",
                var oid: String = "",
                var total: String = "",
                var price: String = "",
                var status: String = "",
                var create_time: String = ""
        ) : Serializable
    }
}
