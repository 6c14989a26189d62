/*
 * Models a list of message entries nested as data.list; every field has a default, so each class
 * can be built with no arguments.
 */
package com.belsara.dianda.kotlin.model

import com.belsara.dianda.mvp.model.BaseModel

import java.io.Serializable

data class MessageModel(
        var data: Data = Data()
): BaseModel(){
    data class Data(
            var list: MutableList<X> = mutableListOf()
    ){
        /**
         * Unlike Data, this entry class declares Serializable, so it can be serialized apart from
         * its container.
         */
        data class X(
                var content: String ="",
                var id: Int =0,
                var status: Int =0,
                var time1: String ="",
                var title: String =""
        ):BaseModel(),Serializable
    }
}
