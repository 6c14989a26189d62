/*
 * Holds a paged listing: result carries the total, per_page, current_page and last_page counters
 * plus a list of data entries made of string fields. Every parameter has a default, so each class
 * can be built with no arguments.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

class CustomerManagerModel {

    data class result(
            val total: Int = 0,
            val per_page: Int = 0,
            val current_page: Int = 0,
            val last_page: Int = 0,
            val data: MutableList<CustomerManagerModel.data> = mutableListOf()
    ):Serializable

    /**
     * Must stay Serializable because result serializes its data list.
     */
    data class data (

            var id: String = "",
            var types: String = "",
            var desc: String = "",
            var images: String = "",
            var time: String = "",
            var range: String = "",
            var status: String = ""
    ):Serializable

}
