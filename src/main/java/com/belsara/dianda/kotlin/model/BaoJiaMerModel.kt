/*
 * Models a paged set of merchant quotes: result carries the paging counters and the quote entries
 * for the current page.
 */
package com.belsara.dianda.kotlin.model

import java.util.ArrayList

class BaoJiaMerModel {

    data class result(var total : Int = 0,var per_page : Int = 0,var current_page : Int = 0,var last_page : Int = 0,var data : ArrayList<data>)

    /**
     * select is a mutable flag defaulting to false, kept beside the merchant fields.
     */
    data class data(var  id : String = "", var  price  : String = "", var  time  : String = "", var select:Boolean = false,
                    var  mch_name : String = "", var mch_logo : String = "",var mch_addr  : String = "")
}
