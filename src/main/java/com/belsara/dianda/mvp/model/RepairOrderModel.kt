/*
 * Models repair order records inside a data wrapper; every field has a default, so all three
 * Serializable classes can be built with no arguments.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class RepairOrderModel(
    var data: Data = Data()
) : Serializable {
    data class Data(
        var list: List<X> = ArrayList()
    ) : Serializable {
        data class X(
            var create_time: String = "",
            var images: String = "",
            var name: String = "",
            var oid: String = "",
            var bj: String = "",
            var bj_nums: String = "",
            var remark: String = "",
            var total: Double = 0.0
        ) : Serializable
    }
}
