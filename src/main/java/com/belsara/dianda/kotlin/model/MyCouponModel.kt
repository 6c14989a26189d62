/*
 * Models a list of coupons nested as data.list; all three levels implement Serializable, and every
 * field has a default, so each class can be built with no arguments.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class MyCouponModel(
        var data: Data = Data()
):Serializable{
    data class Data(
            var list: MutableList<X> = mutableListOf()
    ):Serializable{
        /**
         * Amounts are Int and end_time is a String; isChecked starts as false on every new entry.
         */
        data class X(
                var du_money: Int = 0,
                var id: Int = 0,
                var money: Int = 0,
                var name: String = "",
                var remark: String = "",
                var type: String = "",
                var end_time: String = "",
                var from: String = "",
                var type_name: String = "",
                var isChecked: Boolean = false
        ):Serializable
    }
}
