/*
 * Nested data classes hold an order detail: data wraps one info with order and merchant fields and
 * a list of mch_service name and image pairs.
 */
package com.belsara.dianda.kotlin.model

import java.util.ArrayList

class ShopOrderDeModel {
    /**
     * info has no default value, unlike the other nested classes' fields, so data must be given
     * one.
     */
    data class data(
        var info: info
    )
    data class info(
        var status: String = "",
        var create_time: String = "",
        var price: Double = 0.0,
        var oid: String = "",
        var title: String = "",
        var desc: String = "",
        var mch_name: String = "",
        var mch_logo: String = "",
        var mch_addr: String = "",
        var mch_service: List<mch_service> = ArrayList<mch_service>(),
        var images: String = ""
    )
    data class mch_service(
        var name: String = "",
        var image: String = ""
    )
}
