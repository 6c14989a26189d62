package com.belsara.dianda.mvp.view.activity

import android.os.Bundle
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.OrderModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.QRModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

/**
 * Runs on the UI thread with the reply to the face-to-face order post. With status 200 the new
 * order is shown as a pay QR and the form closes; any other status shows the server message and
 * leaves the form as it was.
 */
internal class OrderNoResultRunnable(
    private val runnable: GetOrderNoRunnable,
    private val model: PublicModel.model
) : Runnable {

    override fun run() {
        val activity = runnable.activity
        if (model.code == 200) {
            val order = StringNullAdapter.gson.fromJson<OrderModel.data>(model.data)
            // QRPayActivity encodes its "oid" extra as it is, so the text is put in the form the
            // scanner accepts: "diandasaoma=" followed by the QRModel JSON.
            val b = Bundle()
            b.putString("oid", "diandasaoma=" + StringNullAdapter.gson.toJson(QRModel("dianda", 1, order.oid)))
            Common.openActivity(activity, QRPayActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
            activity.finish()
        } else {
            ToastUtil.showShort(model.msg)
        }
    }
}
