/*
 * Describes one page of records: result holds the paging counters and an ArrayList of data
 * entries, and data is the entry type.
 */
package com.belsara.dianda.kotlin.model

class MchWeixiuOrderModel {
    data class result(var total: Int = 0,
                      var per_page: Int = 0,
                      var current_page: Int = 0,
                      var last_page: Int = 0,
                      var data: ArrayList<data>)
    /**
     * images has no default, so every data must be given one; because it is an Array, equals and
     * hashCode compare it by reference.
     */
    data class data(var id: String = "",
                    var types: String = "",
                    var desc: String = "",
                    var time: String = "",
                    var status: String = "",
                    var bg_total: String = "",
                    var mch_phone: String = "",
                    var range: String = "",
                    var price: String = "",
                    var images: Array<String>)
}
