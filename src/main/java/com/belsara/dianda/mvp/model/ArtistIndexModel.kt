/*
 * Serializable holder for an order count and rob string, defaulting to 0 and empty.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class ArtistIndexModel(var data: Data = Data()) : Serializable {
    data class Data(var order_num: Int = 0, var rob: String = "") : Serializable
}
