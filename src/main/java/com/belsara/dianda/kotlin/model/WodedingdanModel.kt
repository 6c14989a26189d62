/*
 * Groups one order entry type whose fields are all read-only strings defaulting to empty.
 */
package com.belsara.dianda.kotlin.model

class WodedingdanModel {
    data class data(
        val danhao: String = "",
        val id: String = "",
        val name: String = "",
        val img: String = "",
        val price: String = ""
    )
}
