/*
 * Wraps one mutable record of user fields, all defaulting to zero or empty strings.
 */
package com.belsara.dianda.mvp.model

data class LoginModel(var data:Data = Data()){
  data class Data(
      var level_c1: Int = 0,
      var nick: String = "",
      var photo: String = "",
      var real: String = "",
      var token: String = "",
      var usermobile: String = "",
      var vip: String = ""
  )
}
