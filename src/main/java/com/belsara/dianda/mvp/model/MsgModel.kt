/*
 * Pairs a status code and message with a nested record holding another message.
 */
package com.belsara.dianda.mvp.model

data class MsgModel(
    var data: Data = Data(),
    var msg: String = "",
    var status: Int = 0
) {
  data class Data(
      var msg: String = ""
  )
}
