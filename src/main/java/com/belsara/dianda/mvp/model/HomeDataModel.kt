/*
 * Holds a nested tree of data: one Base holding a phone string, and a list of Mch entries that
 * each carry their own list of MchService items. Every field has a default (empty string, 0 or
 * empty list), so each class can be built without arguments.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class HomeDataModel(
    var data: Data = Data()
) : Serializable {
    data class Data(
        var base: Base = Base(),
        var mch: MutableList<Mch> = mutableListOf()
    ) : Serializable {
        data class Base(
            var phone: String = ""
        ): Serializable

        data class Mch(
            var mch_addr: String = "",
            var mch_bhours: String = "",
            var mch_id: Int = 0,
            var mch_lat: String = "",
            var mch_lng: String = "",
            var mch_logo: String = "",
            var mch_name: String = "",
            var mch_service: MutableList<MchService> = mutableListOf(),
            var status: String = ""
        ): Serializable {
            /**
             * MchService must stay Serializable, because Java serialization of an Mch fails if any
             * nested element is not.
             */
            data class MchService(
                var image: String = "",
                var name: String = "",
                var s_id: Int = 0
            ): Serializable
        }
    }
}
