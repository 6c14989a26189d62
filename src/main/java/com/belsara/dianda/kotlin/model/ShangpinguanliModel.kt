/*
 * Declares a plain data class nested in an empty wrapper, where images is the only field without a
 * default, so every construction must pass the list.
 */
package com.belsara.dianda.kotlin.model

class ShangpinguanliModel {
    data class data(
        val id:String = "",
        val name:String = "",
        val tagname:String = "",
        val images:ArrayList<String>,
        val price:String = "",
        val oprice:String = "",
        val module:String = "",
        val type_name:String = ""
    )
}
