/*
 * Flat mutable record of eight text fields, each defaulting to an empty string, so it can be built
 * without arguments.
 */
package com.belsara.dianda.mvp.model

data class MyOrderModelkt(var oid: String = "",
                          var stx: String = "",
                          var create_time: String = "",
                          var model: String = "",
                          var color: String = "",
                          var plate: String = "",
                          var region: String = "",
                          var address: String = "")
