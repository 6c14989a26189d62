/*
 * Nests data holders: data pairs price with privilege strings, and price holds month, season and
 * year tiers.
 */
package com.belsara.dianda.kotlin.model

class VipPriceModel {
    data class data(
            var price: price,
            var privilege: List<String>
    )

    data class price(
            var month: month,
            var season: season,
            var year: year
    )

    /**
     * All three tiers share this shape, both values defaulting to 0.
     */
    data class month(
            var price: Int = 0,
            var ori_price: Int = 0
    )

    data class season(
            var price: Int = 0,
            var ori_price: Int = 0
    )

    data class year(
            var price: Int = 0,
            var ori_price: Int = 0
    )
}
