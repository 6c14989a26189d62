/*
 * Holds a serializable product list nested as data.list; every field has an empty default, so each
 * class can be built without arguments.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class ShangpinguanliModel2(
    var data: Data = Data()
):Serializable{
    data class Data(
        var list: List<X> = mutableListOf()
    ):Serializable{
        data class X(
            var id: String = "",
            var images: String = "",
            var images_url: String = "",
            var name: String = "",
            var oprice: String = "",
            var price: String = ""
        ):Serializable
    }
}
