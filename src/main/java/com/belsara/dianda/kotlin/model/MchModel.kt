/*
 * Holds one record of mch id, logo, name and phone. Every property has a default, so MchModel()
 * builds an empty record.
 */
package com.belsara.dianda.kotlin.model

import java.io.Serializable

data class MchModel(var data: Data = Data()) : Serializable {

    data class Data(var mch_id: Int = 0,
                    var mch_logo: String = "",
                    var mch_name: String = "",
                    var mch_phone: String = ""
    ) : Serializable
}
