/*
 * Serializable upload response holding status, msg and a nested Data res, each defaulting to zero
 * or empty.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class UploadFileModel(
    var data: Data = Data(),
    var msg: String = "",
    var status: Int = 0
) : Serializable {
    data class Data(
        var res: Int = 0
    ) : Serializable
}
