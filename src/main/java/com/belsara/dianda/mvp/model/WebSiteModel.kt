/*
 * Serializable wrapper carrying one site string, empty by default.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class WebSiteModel(var data:Data = Data()) : Serializable{
    data class Data(var site: String = "") : Serializable
}
