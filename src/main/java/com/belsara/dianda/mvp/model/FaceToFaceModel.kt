package com.belsara.dianda.mvp.model

/**
 * 面对面实体类
 */
data class FaceToFaceModel(
    var oid: String = "",
    var secondCheckCode: String = "",
    var time: Int = 0,
    var type: Int = 0
)
