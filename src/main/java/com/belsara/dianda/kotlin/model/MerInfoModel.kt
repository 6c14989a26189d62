/*
 * Holds one merchant's details as string fields, plus the services the merchant can use, typed
 * with the service class from HomeDataModel.
 */
package com.belsara.dianda.kotlin.model

import com.belsara.dianda.mvp.model.HomeDataModel
import java.util.ArrayList

/**
 * 商户详情model
 */
class MerInfoModel {
    /**
     * Every field except mch_service defaults to an empty string, so each construction must pass
     * mch_service; only mch_lng can be reassigned.
     */
    data class data(
        val mch_name: String = "",
        val mch_logo: String = "",
        val mch_addr: String = "",
        val mch_region: String = "",
        val mch_lat: String = "",
        var mch_lng: String = "",
        val mch_phone: String = "",
        val mch_images: String = "",
        val mch_yyzz: String = "",
        val mch_bhours: String = "",
        val mch_sale: String = "",
        val status: String = "",
        val bill_total: String = "",
        val mch_service: ArrayList<HomeDataModel.Data.Mch.MchService> //商户可使用的服务
    )
}
