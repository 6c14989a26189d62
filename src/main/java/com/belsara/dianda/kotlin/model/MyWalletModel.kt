/*
 * Groups one wallet with its bill records; every balance and bill field is a String that defaults
 * to empty.
 */
package com.belsara.dianda.kotlin.model

class MyWalletModel {

    /**
     * wallet has no default and must be supplied; bill defaults to an empty list.
     */
    data class data (var wallet:wallet,var bill:List<bill> = arrayListOf())

    data class wallet(var cash:String = "",var gold:String = "" ,var merch:String = "", var blackcrard:String = "")

    data class bill(var type:String = "",var money:String = "",var time:String = "",var status:String = "",var desc:String = "")

}
