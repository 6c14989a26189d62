/*
 * Fetches the list of service types with no parameters. On the UI thread it appends them to
 * activity.list_type and marks the ones the merchant has already chosen, then refreshes
 * adapter_types and re-measures the GridView. The marking reads activity.model, which
 * FetchDataRunnable fills in, so that data has to be loaded first when is_mch is "1".
 */
package com.belsara.dianda.kotlin.activity

import android.widget.GridView
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchTypesModel2
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.FPublic
import com.belsara.dianda.utils.ToastUtil

class FetchTypesRunnable(private val activity: ZhucechengweishanghuActivity, private val url: String) : Runnable {

    override fun run() {
        val map = HashMap<String, String>()
        val result = FTHttpUtils.getmInstance().post(url, map)
        val status = PublicModel.status(result)
        activity.runOnUiThread(ApplyTypesRunnable(status))
    }

    inner class ApplyTypesRunnable(private val status: PublicModel.model) : Runnable {

        override fun run() {
            if (status.code == 200) {
                val json = status.data
                val models = StringNullAdapter.gson.fromJson<MchTypesModel2.Data>(json)
                // addAll appends rather than replaces, so a second run adds every type again.
                activity.list_type.addAll(models.list)
                val application = MyApplication.getInstance()
                if (application.getUserInfo().is_mch == "1") {
                    for (model in activity.list_type) {
                        for (type in activity.model.mch_service) {
                            // This guard keeps a match once it is found. For a type with id "3"
                            // and mch_service ["3","5"], the "3" pass sets it true and the "5"
                            // pass is skipped instead of resetting it.
                            if (!model.isChecked) {
                                model.isChecked = model.id == type
                            }
                        }
                    }
                }
                activity.adapter_types.notifyDataSetChanged()
                // The grid is sized again after the data change so its height fits the new number
                // of items.
                val gv = activity.findViewById(R.id.gv) as GridView
                FPublic.setGridViewHeightBasedOnChildren(gv)
            } else {
                ToastUtil.showShort(status.msg)
            }
        }

    }

}
