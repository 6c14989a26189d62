/*
 * Models a list of service entries inside a serializable data wrapper, with defaults so every
 * level can be built empty.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class ServiceModel(
    var data: Data = Data()
) : Serializable {
    data class Data(
        var list: List<X> = ArrayList()
    ) : Serializable {
        data class X(
            var icon: String = "",
            var id: Int = 0,
            var name: String = ""
        ) : Serializable
    }
}
