/*
 * Wraps one required order String in a data class, with no default value.
 */
package com.belsara.dianda.kotlin.model

class OrderModel2 {
    data class data(var order:String)
}
