/*
 * Describes a paged list: result holds page counters defaulting to zero, plus a required list of
 * data entries.
 */
package com.belsara.dianda.kotlin.model

class WodezhangdanModel {
    data class result(
        var total: Int = 0,
        var per_page: Int = 0,
        var current_page: Int = 0,
        var last_page: Int = 0,
        var data: ArrayList<data>
    )

    data class data(
        val name: String = "",
        val tiem: String = "",
        val price: String = ""
    )
}
