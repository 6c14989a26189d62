/*
 * Holds one repair record with nested car and user details; every class is a Serializable data
 * class whose properties all have defaults, so an instance can be built with no arguments and
 * filled in later.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable
import java.util.ArrayList

data class RepairDeShopModel(
    var car: Car = Car(),
    var create_time: String = "",
    var desc: String = "",
    var img_repa: String = "",
    var img_repa_: ArrayList<String> = ArrayList(),
    var oid: String = "",
    var status: Int = 0,
    var status_: String = "",
    var title: String = "",
    var uid: Int = 0,
    var user: User = User()
) :
    Serializable {
    /**
     * The nested types must be Serializable too, otherwise serializing the outer model throws
     * NotSerializableException.
     */
    data class Car(
        var brand: String = "",
        var color: String = "",
        var model: String = "",
        var plate: String = ""
    ) : Serializable

    data class User(
        var nick: String = "",
        var photo: String = "",
        var usermobile: String = ""
    ) : Serializable
}
