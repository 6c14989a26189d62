/*
 * Describes a paged list of orders. Each result carries page counts and a list of data entries,
 * and each entry holds an order id, a status and one mch_pro product record. All mch_pro fields,
 * including the prices, are strings.
 */
package com.belsara.dianda.kotlin.model

import com.belsara.dianda.mvp.model.BaseModel
import java.io.Serializable

class MchOrder1Model : BaseModel() {
    /**
     * The data list has no default value, so a result can only be built by passing a list.
     */
    data class result(var total: Int = 0,
                      var per_page: Int = 0,
                      var current_page: Int = 0,
                      var last_page: Int = 0,
                      var data : ArrayList<data>):Serializable

    /**
     * Serializing a result also serializes every entry in its list and each entry's mch_pro, so
     * all three types must stay Serializable.
     */
    data class data(var oid: String = "",
                    var status: String = "",
                    var mch_pro: mch_pro
    ):Serializable

    data class mch_pro(var mch_pid: String = "",
                       var mch_id: String = "",
                       var name: String = "",
                       var tagname: String = "",
                       var images: String = "",
                       var price: String = "",
                       var oprice: String = "",
                       var module: String = ""
    ):Serializable

}
