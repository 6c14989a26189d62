/*
 * Serializable model that wraps one Data record of string fields, an image list and a string list;
 * every property defaults to empty, so each class can be built without arguments and filled in
 * later.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class MchInfoModel(
        var data: Data = Data()
):Serializable{
    /**
     * Each nested class also implements Serializable, because Java serialization of the wrapper
     * fails on any member value that does not.
     */
    data class Data(
            var mch_addr: String = "",
            var mch_bhours: String = "",
            var mch_father: String = "",
            var mch_images: MutableList<MchImage> = mutableListOf(),
            var mch_lat: String = "",
            var mch_lng: String = "",
            var mch_logo: String = "",
            var mch_logo_url: String = "",
            var mch_name: String = "",
            var mch_phone: String = "",
            var mch_region: String = "",
            var mch_sale: String = "",
            var mch_service: List<String> = mutableListOf()
    ):Serializable{
        /**
         * One image entry pairing an id with a URL string.
         */
        data class MchImage(
                var img_id: String = "",
                var img_url: String = ""
        ):Serializable
    }
}
