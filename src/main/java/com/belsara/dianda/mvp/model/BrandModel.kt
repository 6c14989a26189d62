/*
 * Groups two nested classes where data wraps one list record of id, name and logo.
 */
package com.belsara.dianda.mvp.model

class BrandModel {

    /**
     * Needs an explicit list argument because this property has no default.
     */
    data class data(var list: list)

    data class list(var id: Int =0, var name: String ="", var logo: String ="")
}
