/*
 * Nests a list of items inside Data, and every field has a default, so each class can be built
 * with no arguments.
 */
package com.belsara.dianda.kotlin.model

data class MchTypesModel2(var data: Data = Data()) {
    data class Data(var list: List<X> = ArrayList()) {
        data class X(var icon: String = "", var id: String = "", var name: String = "", var isChecked: Boolean = false)
    }
}
