/*
 * Holds the details of one order as flat string fields, each defaulting to empty, and is
 * Serializable so an instance can be serialized whole.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class MchShopOrderDeModel(
        var brand: String = "",
        var create_time: String = "",
        var desc: String = "",
        var model: String = "",
        var oid: String = "",
        var plate: String = "",
        var price: String = "",
        var remark: String = "",
        var title: String = "",
        var images: String = "",
        var status: String = ""
) : Serializable
