/*
 * Holds a car model name with a checked flag, defaulting to empty and false.
 */
package com.belsara.dianda.kotlin.model

data class CarModelModel(
        var name:String = "",
        var isChecked:Boolean = false
)
