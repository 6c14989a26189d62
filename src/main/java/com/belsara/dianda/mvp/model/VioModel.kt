/*
 * Nests three data classes: VioModel wraps one Data, and Data holds string fields plus a list of X
 * entries, all defaulting to empty.
 */
package com.belsara.dianda.mvp.model

data class VioModel(var data: Data = Data()) {
    data class Data(
            var carorg: String = "",
            var list: List<X> = ArrayList(),
            var lsnum: String = "",
            var lsprefix: String = "",
            var usercarid: String = ""
    ) {
        /**
         * Every X field, including price and score, is kept as a string rather than a number.
         */
        data class X(
                var address: String = "",
                var content: String = "",
                var id: String = "",
                var legalnum: String = "",
                var price: String = "",
                var score: String = "",
                var time: String = ""
        )
    }
}
