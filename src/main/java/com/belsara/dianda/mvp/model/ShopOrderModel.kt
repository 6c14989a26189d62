/*
 * Nests an order list holder and its entry type; the outer class holds no fields.
 */
package com.belsara.dianda.mvp.model

class ShopOrderModel {
    /**
     * list has no default, so callers must supply it.
     */
    data class data(
        var list: MutableList<list>
    )

    data class list(
        var oid: String? = "",
        var title: String? = "",
        var create_time: String? = "",
        var price: Float? = 0f,
        var images: MutableList<String> = ArrayList()
    )
}
