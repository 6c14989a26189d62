/*
 * Serializable list of X entries, each pairing image strings with a type.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class WashPicModel(var list: MutableList<X> = ArrayList()) : Serializable {
    data class X(var img: MutableList<String> = ArrayList(), var type: String = "") : Serializable
}
