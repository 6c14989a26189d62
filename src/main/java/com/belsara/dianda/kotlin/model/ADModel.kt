/*
 * Holds one advertisement record as three strings, all defaulting empty.
 */
package com.belsara.dianda.kotlin.model

class ADModel {
    data class data(val images: String ="",val event:String ="" ,val value:String = "")
}
