/*
 * Holds name, price and time entries in a list that starts empty.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class MchBillModel (
        var list: List<X> = ArrayList()
) : Serializable {
        /**
         * Also Serializable, since serializing the outer model writes each entry too.
         */
        data class X (
                var name: String = "",
                var price: String = "",
                var time: String = ""
        ): Serializable
}
