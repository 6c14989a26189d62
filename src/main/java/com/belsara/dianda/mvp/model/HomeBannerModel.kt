/*
 * Nested data classes hold a list of banner entries, each with link, name and src strings that
 * default to empty.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class HomeBannerModel(
    var data: Data = Data()
): Serializable {
    /**
     * Each nested level also implements Serializable, because Java serialization of the outer
     * object needs its field types serializable too.
     */
    data class Data(
        var list: MutableList<X> = mutableListOf()
    ): Serializable {
        data class X(
            var link: String = "",
            var name: String = "",
            var src: String = ""
        ): Serializable
    }
}
