/*
 * Holds four read-only String fields, each defaulting to empty, so a no-argument instance is
 * possible.
 */
package com.belsara.dianda.kotlin.model

class ProductPinglunModel {
    data class data(
        val img: String = "",
        val name: String = "",
        val pinglun: String = "",
        val time: String = ""
    )
}
