/*
 * Wraps one required oid String in a data class with value equality and copy.
 */
package com.belsara.dianda.kotlin.model

class OrderModel {
    data class data(var oid:String)
}
