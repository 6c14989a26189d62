/*
 * Wraps a required list of HomeDataModel.Data.Mch entries, and with no default, callers must
 * always pass one.
 */
package com.belsara.dianda.kotlin.model

import com.belsara.dianda.mvp.model.HomeDataModel

class FJSJModel {
    data class data(
            var list: MutableList<HomeDataModel.Data.Mch>
    )
}
