/*
 * Serializable bill payload: a list of X entries, each holding four strings that default to empty.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class BillModel( var data: Data= Data()):Serializable{
    /**
     * Each instance gets its own new empty list, so callers can append to it directly.
     */
    data class Data(var list: MutableList<X> = mutableListOf()):Serializable{
        data class X(var desc: String ="", var money3: String ="", var time: String ="", var type: String =""):Serializable
    }
}
