/*
 * Serializable holder whose nested data carries a title and a cont string, both empty by default.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class WebTextModel(
        var `data`: Data=Data()
) : Serializable {
    data class Data(
            var title: String="",
            var cont: String=""
    ):Serializable
}
