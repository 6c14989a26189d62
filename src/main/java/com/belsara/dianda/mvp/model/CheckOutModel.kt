/*
 * Keeps checkout amounts and order fields in a nested Data class, all as Strings defaulting to
 * empty.
 */
package com.belsara.dianda.mvp.model

class CheckOutModel {

    data class Data(
        var cash: String= "",
        var oid: String= "",
        var pre_amount: String= "",
        var pay_money: String= "",
        var zgb: String= "",
        var merch: String= "",
        var blackcrard: String= "",
        var total_pay: String= ""
    )
}
