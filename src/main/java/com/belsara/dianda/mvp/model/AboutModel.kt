/*
 * Serializable wrapper holding one info string inside a nested Data object.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class AboutModel(var data: Data = Data()) : Serializable {
    data class Data(var info: String = "") : Serializable
}
