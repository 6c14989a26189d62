/*
 * Posts the activity's mch_id to the given URL and reads the reply with PublicModel.status. It
 * then passes the result to the UI thread. There, code 200 parses data into MchInfoModel.Data,
 * stores it in activity.model and calls initData; any other code shows msg as a toast.
 */
package com.belsara.dianda.kotlin.activity

import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchInfoModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.utils.ToastUtil

class FetchDataRunnable(private val activity: ZhucechengweishanghuActivity, private val url: String) : Runnable {

    override fun run() {
        val map = HashMap<String, String>()
        map["mch_id"] = activity.mch_id.toString()
        // The response comes back from this call directly, so this thread waits for it before
        // anything is handed to the UI thread.
        val result = FTHttpUtils.getmInstance().post(url, map)
        val status = PublicModel.status(result)
        activity.runOnUiThread(ApplyMchInfoRunnable(status))
    }

    inner class ApplyMchInfoRunnable(private val status: PublicModel.model) : Runnable {

        override fun run() {
            if (status.code == 200) {
                val json = status.data
                val data = StringNullAdapter.gson.fromJson<MchInfoModel.Data>(json)
                activity.model = data
                activity.initData()
            } else {
                ToastUtil.showShort(status.msg)
            }
        }

    }

}
