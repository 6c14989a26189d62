/*
 * Holds an item's detail as nested Serializable data classes, and every field has a default, so
 * building it with no arguments gives empty strings and an empty image list.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class ShangPingXiangQingModel(
    var data:Data = Data()
): Serializable{
    data class Data(
        var info:Info = Info()
    ):Serializable{
        data class Info(
            var cate:String = "",
            var id:String ="",
            var images:MutableList<Image> = arrayListOf(),
            var name:String = "",
            var oprice:String = "",
            var price:String = "",
            var tagname:String = "",
            var disc:String = ""
        ):Serializable{
            /**
             * Each nested class must be Serializable, because serializing the outer model also
             * writes every Image in the list.
             */
            data class Image(
                var img_id:String = "",
                var img_url:String = ""
            ):Serializable
        }
    }
}
