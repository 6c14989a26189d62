/*
 * Turns a response JSON string into plain holder objects. status reads the status code and message
 * and copies the message into errmsg. It keeps the data field as raw text only when the code is
 * 200 or 0. page reads the paging fields, all as text, so nested payloads stay JSON text for a
 * later parse.
 */
package com.belsara.dianda.kotlin.model

import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger

/**
 *
 * 类的用途：    公共model
 *
 */
class PublicModel {

    companion object {
        /**
         * 返回 status 状态码
         */
        fun status(data: String): model {
            Logger.e("${data}")
            val model = model()
            try {
                val obj = JSON.parseObject(data)
                // A missing status makes the unboxing to Int throw, which lands in the outer
                // catch.
                model.code = obj.getInteger("status")
                model.msg = obj.getString("msg")
                model.errmsg = model.msg
                if (model.code == 200 || model.code == 0) {
                    // Data is read for status 200 and for the legacy endpoints' success status 0;
                    // any other code leaves it empty.
                    try {
                        model.data = obj.getString("data")
                    } catch (e: Exception) {
                        // A failed data read keeps the code and message already set and leaves
                        // data empty.
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                //解析失败
                Logger.d(e)
                Logger.e(data)
                // Any parse failure ends here with code -1 and a fixed message, while errmsg keeps
                // whatever was set before the failure.
                model.code = -1
                model.msg = "服务器繁忙"
            }
            return model
        }

        /**
         *
         * 返回分页状态
         */
        fun page(data: String): pageModel {
            val model = pageModel()
            // Unlike status, nothing here is caught, so malformed input throws to the caller.
            val obj = JSON.parseObject(data)
            model.total = obj.getString("total")
            model.per_page = obj.getString("per_page")
            model.current_page = obj.getString("current_page")
            model.last_page = obj.getString("last_page")
            model.data = obj.getString("data")
            return model
        }
    }

    /**
     * 接口通用返回数据
     */
    data class model(
        var code: Int = -1,
        var data: String = "",
        var errmsg: String = "",
        var msg: String = ""
    )


    /**
     * data分页数据
     */
    data class pageModel(
        var total: String = "",
        var per_page: String = "",
        var current_page: String = "",
        var last_page: String = "",
        var data: String = ""
    )
}
