/*
 * Holds a user's profile, nested as data.info, with a list of tags. Every class here is
 * Serializable and every field has a default, so an empty instance can be built without arguments.
 */
package com.belsara.dianda.mvp.model

import java.io.Serializable

data class UserInfoModel2(

        var data: Data = Data()

) : Serializable {


    data class Data(var info: Info = Info()) : Serializable {

        /**
         * Count-like fields such as unread_ms, real and the level_c values are strings defaulting
         * to "0", so callers must parse them before doing arithmetic.
         */
        data class Info(
                var level: String = "",
                var nick: String = "",
                var vip: String = "",
                var photo: String = "", //用户头像
                var unread_ms: String = "0", //未读消息
                var vip_end: String = "",
                var real: String = "0",
                var level_c1: String = "0",
                var level_c2: String = "0",
                var level_c3: String = "0",
                var is_mch: String = "0",
                var usermobile: String= "",
                var tag: List<Tag> = ArrayList()

        ) : Serializable {

            data class Tag(var logo:String = "",var name:String = "") : Serializable
        }

    }

}
