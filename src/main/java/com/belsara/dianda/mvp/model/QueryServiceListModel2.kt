/*
 * Wraps a mutable list of X records; both classes are Serializable, so serializing the wrapper
 * also serializes each element.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class QueryServiceListModel2(

        var list: MutableList<X> = mutableListOf()

) : Serializable {

    /**
     * Every field, _lat and _lng included, is a String defaulting to empty.
     */
    data class X(

            var _lat: String = "",
            var _lng: String = "",
            var address: String = "",
            var color: String = "",
            var distance: String = "",
            var model: String = "",
            var oid: String = "",
            var plate: String = "",
            var region: String = "",
            var time1: String = ""

    ) : Serializable

}
