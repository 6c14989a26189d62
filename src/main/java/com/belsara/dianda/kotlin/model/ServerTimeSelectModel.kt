/*
 * Each result groups a date and name with its list entries; the mutable select flags mark chosen
 * items, and result needs an explicit list.
 */
package com.belsara.dianda.kotlin.model

import java.util.ArrayList

class ServerTimeSelectModel {

    data class result(val date: String = "", val name: String = "",var select: Boolean = false, val list: ArrayList<list>)

    data class list(val name: String = "", val date: String = "", val status: String = "",var select: Boolean = false)
}
