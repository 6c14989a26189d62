/*
 * RegisterTask validates the registration form on ZhucechengweishanghuActivity in a fixed order,
 * builds a parameter map and posts it to url. The first failed check shows a toast and returns, so
 * nothing is sent. When the user's is_mch is "1", a missing logo or location falls back to
 * activity.model, and these fallbacks are written back into the activity's own fields. All UI work
 * goes through runOnUiThread. A 200 response finishes the activity; any other response toasts the
 * server message.
 */
package com.belsara.dianda.kotlin.activity

import android.widget.EditText
import android.widget.TextView

import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

internal class RegisterTask(private val activity: ZhucechengweishanghuActivity, private val url: String) : Runnable {
    override fun run() {
        val params = HashMap<String, String>()
        if (MyApplication.getInstance().getUserInfo().is_mch == "1") {
            // The !! throws if mch_id is null, but only when is_mch is "1".
            params["mch_id"] = activity.mch_id!!
        }
        if (activity.touxiangUrl.isEmpty()) {
            if (MyApplication.getInstance().getUserInfo().is_mch != "1") {
                activity.runOnUiThread { ToastUtil.showShort("请上传Logo") }
                return
            } else {
                // This assignment persists on the activity, so a later run sees touxiangUrl as
                // already set.
                activity.touxiangUrl = activity.model.mch_logo
            }
        }
        params["mch_logo"] = activity.touxiangUrl
        if (Common.empty(activity.findViewById<EditText>(R.id.name).text.toString())) {
            activity.runOnUiThread { ToastUtil.showShort("请填写商户名") }
            return
        } else {
            params["mch_name"] = activity.findViewById<EditText>(R.id.name).text.toString()
        }
        if (Common.empty(activity.mch_lat) || Common.empty(activity.mch_lng)) {
            if (MyApplication.getInstance().getUserInfo().is_mch != "1") {
                activity.runOnUiThread { ToastUtil.showShort("请选择地址") }
                return
            } else {
                activity.mch_lat = activity.model.mch_lat
                activity.mch_lng = activity.model.mch_lng
                // mch_region is replaced along with the coordinates, and it is sent
                // unconditionally at the mch_addr step below.
                activity.mch_region = activity.model.mch_region
            }

        }
        if (MyApplication.getInstance().getUserInfo().is_mch != "1") {
            // The JSON is built by concatenation with unquoted values; for example, lng 120.1 and
            // lat 30.2 give {"lng":120.1,"lat":30.2}.
            val position = "{\"lng\":" + activity.mch_lng + ",\"lat\":" + activity.mch_lat + "}"
            params["position"] = position
        } else {
            params["mch_lng"] = activity.mch_lng
            params["mch_lat"] = activity.mch_lat
        }

        params["mch_addr"] = activity.findViewById<EditText>(R.id.dizhi).text.toString()
        params["mch_region"] = activity.mch_region

        if (!Common.empty(activity.findViewById<TextView>(R.id.shijian).text.toString()) && !Common.empty(activity.findViewById<TextView>(R.id.shijianend).text.toString())) {
            // For example, "08:00" and "22:00" become "08:00-22:00".
            params["mch_bhours"] = activity.findViewById<TextView>(R.id.shijian).text.toString() + "-" + activity.findViewById<TextView>(R.id.shijianend).text.toString()
        } else {
            activity.runOnUiThread { ToastUtil.showShort("请选择营业时间") }
            return
        }
        val types_list = activity.adapter_types.getCheckedList()
        if (types_list.size < 1) {
            activity.runOnUiThread { ToastUtil.showShort("请选择至少一个支持的服务") }
            return
        }
        var typeser = ""
        for (item in types_list) {
            typeser += item.id + ","
        }
        // The size check above guarantees at least one trailing comma, so this trim cannot
        // underflow; for example, ids 3 and 5 give "3,5," and then "3,5".
        typeser = typeser.substring(0, typeser.length - 1)
        params["mch_service"] = typeser
        if (Common.empty(activity.findViewById<EditText>(R.id.phone).text.toString())) {
            activity.runOnUiThread { ToastUtil.showShort("请填写电话") }
            return
        } else {
            params["mch_phone"] = activity.findViewById<EditText>(R.id.phone).text.toString()
        }
        if (MyApplication.getInstance().getUserInfo().is_mch != "1") {
            // The tuijianren field is required only when is_mch is not "1".
            if (Common.empty(activity.findViewById<EditText>(R.id.tuijianren).text.toString())) {
                activity.runOnUiThread { ToastUtil.showShort("请填写推荐人") }
                return
            } else {
                params["mch_father"] = activity.findViewById<EditText>(R.id.tuijianren).text.toString()
            }
        }
        // A new merchant must upload a business licence
        if (MyApplication.getInstance().getUserInfo().is_mch != "1") {
            if (activity.yyzzUrl.isEmpty()) {
                activity.runOnUiThread { ToastUtil.showShort("请上传营业执照") }
                return
            }
            params["mch_yyzz"] = activity.yyzzUrl
        }
        if (activity.model.mch_images.size < 1) {
            activity.runOnUiThread { ToastUtil.showShort("请上传广告图片") }
            return
        }

        var adsstr = ""
        if (activity.model.mch_images.size > 0) {
            for (item in activity.model.mch_images) {
                // Each img_id is prefixed with a comma, so a non-empty result always starts with
                // one; for example, ids 7 and 9 give ",7,9".
                adsstr += "," + item.img_id
            }
        }
        // A single image with an empty img_id leaves only "," (length 1), which falls through to
        // the toast below.
        if (adsstr.length > 1) {
            if (adsstr.startsWith(",")) {
                // For example, ",7,9" becomes "7,9".
                adsstr = adsstr.substring(1)
            } else {
                adsstr = adsstr.replace(",,", ",")
            }
            params["mch_images"] = adsstr
        } else {
            activity.runOnUiThread { ToastUtil.showShort("请上传广告图片") }
            return
        }
        // The response body is parsed by PublicModel.status, and the outcome is handled on the UI
        // thread.
        val res: String = FTHttpUtils.getmInstance().post(url, params)
        val model = PublicModel.status(res)
        activity.runOnUiThread {
            if (model.code == 200) {
                activity.finish()
            } else ToastUtil.showShort(model.msg)
        }
    }

}
