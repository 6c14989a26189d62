/*
 * Holds a repair record with its merchant list and one merchant's details as mutable,
 * default-filled properties. Because every property has a default, each class also gets a
 * no-argument constructor, and all three classes are Serializable so the whole object can be
 * serialized together.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class RepairDeUserModel(
    var bj: String = "",
    var create_time: String = "",
    var desc: String = "",
    var img_repa: ArrayList<String> = arrayListOf(),
    var mch: ArrayList<Mch> = arrayListOf(),
    var mch_infos: MchInfos = MchInfos(),
    var mch_nums: Int = 0,
    var oid: String = "",
    var status: Int = 0,
    var status_: String = "",
    var title: String = ""
) : Serializable {
    /**
     * Must stay Serializable itself, because the outer model holds it in mch_infos and Java
     * serialization fails on any field that is not serializable.
     */
    data class MchInfos(
            var mch_addr: String = "",
            var mch_bhours: String = "",
            var mch_father: String = "",
            var mch_images: String = "",
            var mch_lat: String = "",
            var mch_lng: String = "",
            var mch_logo: String = "",
            var mch_name: String = "",
            var mch_phone: String = "",
            var mch_region: String = "",
            var mch_sale: Double = 0.0,
            var mch_service: String = ""
    )  : Serializable {}

    /**
     * isChecked starts false. mch_nums in the outer class is a separate Int, and nothing here
     * keeps it equal to the size of the mch list.
     */
    data class Mch(
            var create_time: String = "",
            var id: Int = 0,
            var mch_addr: String = "",
            var mch_logo: String = "",
            var mch_name: String = "",
            var phone: String = "",
            var price: String = "",
            var isChecked: Boolean = false
    ) : Serializable
}
