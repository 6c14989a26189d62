/*
 * Holds one read-only menu entry with an id, icon and name, each defaulting to empty.
 */
package com.belsara.dianda.kotlin.model

class MenuGVModel {
    data class menu(val id:String="",val icon:String="",val name :String="")
}
