/*
 * Serializable holders for a list of product records, nested in a plain outer class.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

class ShopInfoProductModel {
    data class data(
        var list: List<list> = mutableListOf()
    ):Serializable

    data class list(
        val id: String = "",
        val name: String = "",
        val tagname: String = "",
        val module: String = "",
        val images: ArrayList<String>,
        val price: String = "",
        val type_name: String = "",
        val oprice: String = ""
    ):Serializable
}
