/*
 * Wraps a list of strings in a nested data object, defaulting to an empty list.
 */
package com.belsara.dianda.mvp.model

data class StringModel(var  data: Data =Data()){
    data class Data(var list:List<String> = ArrayList())
}
