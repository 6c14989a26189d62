/*
 * Serializable order list: the outer class holds no fields and only nests the data and list types.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

class WashOrderModel : Serializable {

    data class data(var list : List<list>) : Serializable

    /**
     * Fields are nullable strings defaulting to empty, so callers must check for both null and
     * empty.
     */
    data class list(var oid : String ?= "",
                    var stx : String ?= "",
                    var create_time : String ?= "",
                    var model : String ?= "",
                    var color : String ?= "",
                    var plate : String ?= "",
                    var region : String ?= "",
                    var address : String ?= "") : Serializable

}
