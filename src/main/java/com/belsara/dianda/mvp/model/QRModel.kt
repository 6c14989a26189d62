/*
 * Mutable holder whose type defaults to 1; the strings default to empty.
 */
package com.belsara.dianda.mvp.model

data class QRModel(

        var platform: String = "",
        var type: Int = 1,
        var oid: String = ""

)
