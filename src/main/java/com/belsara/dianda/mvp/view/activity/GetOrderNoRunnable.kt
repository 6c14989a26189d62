/*
 * Collects the face-to-face order form from the activity's views, its selected service, the
 * application's stored address and location, and its car model as JSON into one string map. It
 * then posts the map to the given url, logs the response and passes the parsed status back on the
 * UI thread.
 */
package com.belsara.dianda.mvp.view.activity

import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.PublicModel

/**
 * Posts the face-to-face order form to [url] and hands the parsed status back to the UI thread.
 */
internal class GetOrderNoRunnable(
    val activity: AddFaceToFaceActivity,
    private val url: String
) : Runnable {

    override fun run() {
        val map = HashMap<String, String>()

        val textService = activity.findViewById<TextView>(R.id.text_service_address)
        // Spaces in the region text become commas, so "A B C" is sent as "A,B,C".
        map["region"] = textService.text.toString().replace(" ", ",")

        // An index outside listService throws here, before any request is sent.
        val service = activity.listService[activity.target]
        map["serve"] = service.name

        //金额
        val textPrice = activity.findViewById<EditText>(R.id.textPrice)
        map["money"] = textPrice.text.toString()

        //电话
        val phone = activity.findViewById<EditText>(R.id.textPhone)
        map["phone"] = phone.text.toString()

        //地址
        val address = MyApplication.getInstance().address
        map["address"] = address

        //纬度
        val sLocation = MyApplication.getInstance().sLocation
        // The latitude and the longitude both come from the application's sLocation, read with no
        // null check.
        map["lat"] = sLocation.latitude.toString()
        //经度
        val sLocation1 = MyApplication.getInstance().sLocation
        map["lng"] = sLocation1.longitude.toString()
//        车辆
        val car = JSON.toJSONString(activity.carModel)
        map["car"] = car

        // post returns the response body directly, so this blocks the thread that runs this
        // runnable.
        val result = FTHttpUtils.getmInstance().post(url, map)
        Logger.json(result)
        Logger.d(result, *emptyArray<Any>())
        val model = PublicModel.status(result)
        //更新UI
        activity.runOnUiThread(OrderNoResultRunnable(this,model))
    }

}
