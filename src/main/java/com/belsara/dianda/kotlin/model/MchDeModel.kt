/*
 * Nests one record as MchDeModel, Data, then Info; every Info field has a default (empty string,
 * zero or empty mutable list), so Info() needs no arguments.
 */
package com.belsara.dianda.kotlin.model

data class MchDeModel(
    var data: Data
) {
    data class Data(
        var info : Info
    ){
        data class Info(
            var mch_addr: String = "",
            var mch_bhours: String = "",
            var mch_id: Int = 0,
            var mch_images: MutableList<String> = mutableListOf(),
            var mch_name: String = "",
            var mch_phone: String = "",
            var mch_region: String = "",
            var mch_service: MutableList<MchService> = mutableListOf()
        ){
            /**
             * select starts false and is a var that can change in place, and it counts in equals
             * and hashCode.
             */
            data class MchService(
                var image: String = "",
                var name: String = "",
                var s_id: Int = 0,
                var select: Boolean = false
            )
        }
    }
}
