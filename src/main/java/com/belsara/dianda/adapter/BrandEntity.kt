/*
 * Holds brand entries for an indexed list: each list item offers its name as the index field, and
 * data wraps a mutable list of them.
 */
package com.belsara.dianda.adapter

import me.yokeyword.indexablerv.IndexableEntity

class BrandEntity{
    class list : IndexableEntity {
        var id: Int = 0
        var logo: String? =null
        var name: String? = null
        override fun getFieldIndexBy(): String {

            // Throws if name is still null, so each entry needs a name before indexing.
            return name!!
        }

        override fun setFieldIndexBy(indexField: String?) {
           name = indexField
        }

        override fun setFieldPinyinIndexBy(pinyin: String?) {

        }

    }
    data class data(
        var list: MutableList<list> = mutableListOf())
}
