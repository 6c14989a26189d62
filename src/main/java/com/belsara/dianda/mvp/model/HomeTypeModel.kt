/*
 * Wraps one Int type inside Data, which is 0 when not set.
 */
package com.belsara.dianda.mvp.model

/**
 * 获取首页信息
 */
data class HomeTypeModel(
    var data: Data = Data()
) {
    data class Data(
        var type: Int = 0
    )
}
