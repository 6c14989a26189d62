/*
 * Five mutable string fields, all defaulting to empty, allow no-argument construction.
 */
package com.belsara.dianda.mvp.model

data class PriceModel(

        var car_class: String = "",
        var car_id: String = "",
        var service_id: String = "",
        var service_name: String = "",
        var service_price: String = ""


)
