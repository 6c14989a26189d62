/*
 * Wraps a list of entries; every entry field has a default, so an entry can be built with no
 * arguments.
 */
package com.belsara.dianda.kotlin.model

class FindModel {
    data class data (
            var list : ArrayList<list>
    )

    data class list (
            var id: Int = 0,
            var title: String = "",
            var thumb: String = "",
            var see: String = "",
            var url: String = "",
            var good: String = "",
            var has_like: Int = 0
    )
}
