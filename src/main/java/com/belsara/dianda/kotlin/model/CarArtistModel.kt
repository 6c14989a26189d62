/*
 * Models a contact list plus a separate default entry; list entries implement IndexableEntity so
 * the indexablerv library can index them by nick.
 */
package com.belsara.dianda.kotlin.model

import java.util.ArrayList

import me.yokeyword.indexablerv.IndexableEntity

class CarArtistModel {

    data class data(var list : ArrayList<list>,var default : default = default())

    data class default(var photo: String = "", var nick: String = "", var usermobile: String = "")

    data class list(var photo: String = "", var nick: String = "", var usermobile: String = "") : IndexableEntity {
        /**
         * Setting the index field overwrites nick, because nick is also the index key.
         */
        override fun setFieldIndexBy(indexField: String) {
            nick = indexField
        }

        /**
         * The pinyin value is ignored and nothing is stored.
         */
        override fun setFieldPinyinIndexBy(pinyin: String?) {

        }

        override fun getFieldIndexBy(): String {

            return nick
        }
    }
}
