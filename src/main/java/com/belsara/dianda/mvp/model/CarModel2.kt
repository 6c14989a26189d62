/*
 * Wraps one car's details two levels deep, data then info, both nullable, so readers must
 * null-check each level.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

class CarModel2 : BaseModel(), Serializable {

    var data : DataBean ?= null

    class DataBean : BaseModel(), Serializable {
        var info : InfoBean ?= null

        class InfoBean : BaseModel(), Serializable {
            /**
             * Unlike the String fields beside it, default is an Int starting at 0.
             */
            var default: Int = 0
            var brand = ""
            var model = ""
            var color = ""
            var plate = ""
            var engine_no = ""
            var frame_no = ""
        }
    }
}
