/*
 * Wraps a list of entries, each holding an id, title, url and thumb.
 */
package com.belsara.dianda.kotlin.model

class FLZXModel {
    data class data (
            var list : ArrayList<list>
    )

    data class list (
            var id: Int = 0,
            var title: String = "",
            var url: String = "",
            var thumb: String = ""
    )
}
