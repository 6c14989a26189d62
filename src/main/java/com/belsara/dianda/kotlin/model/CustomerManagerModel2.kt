/*
 * Nests a list of X entries, each made of five string fields, inside Data inside the outer object.
 * Every level defaults to empty and is Serializable, so the whole tree serializes together.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class CustomerManagerModel2(
        var data: Data = Data()
) : Serializable {

    data class Data(
            var list: MutableList<X> = mutableListOf()
    ) : Serializable {
        data class X(
                var create_time: String = "",
                var desc: String = "",
                var img_repa: String = "",
                var oid: String = "",
                var title: String = ""
        ) : Serializable
    }
}
