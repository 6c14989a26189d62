/*
 * Nests an id-and-name item whose select flag is its only changeable field.
 */
package com.belsara.dianda.kotlin.model

class MchTypesModel {
    data class data(
            var select: Boolean = false,
            val id: String = "",
            val name: String = ""
    )
}
