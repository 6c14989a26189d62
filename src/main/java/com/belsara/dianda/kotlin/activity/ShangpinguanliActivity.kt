/*
 * Shows the goods list for the merchant id passed in the intent extras, reloading it on every
 * resume. Each reload clears the list, then posts a request on a background thread. Back on the UI
 * thread it parses the reply, adds the items and refreshes the adapter. The adapter holds the same
 * list, so the list is changed in place. Code 201 leaves the list empty without a message, and any
 * other non-200 code shows a toast.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.view.View
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.ShangpinguanliAdapter2
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.ShangpinguanliModel2
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_shangpinguanli.*

class ShangpinguanliActivity : BaseActivity() {

    // The adapter holds this same list, so it is filled in place and never replaced; this lets
    // notifyDataSetChanged pick up the new items.
    var list: MutableList<ShangpinguanliModel2.Data.X> = ArrayList()
    var adapter: ShangpinguanliAdapter2? = null

    override fun init() {
        initView()
    }
    // Stays 0 when there are no extras or no "mch_id" key. It is sent both as a post parameter and
    // in the query string.
    var mch_id = 0;
    override fun initBundleData() {
        if (intent!=null)intent.extras?.let {
            mch_id=    it.getInt("mch_id",0);
        }
    }

    override fun getContentViewId(): Int {
       return R.layout.activity_shangpinguanli
    }
    fun initView() {
        head_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        head_title.setText("商品管理")
        adapter = ShangpinguanliAdapter2(this, list);
        listview.setAdapter(adapter)
        fabAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Coming back from the add screen runs onResume, which reloads the list.
                startActivity(Intent(this@ShangpinguanliActivity, XinzengshangpinActivity::class.java))
            }
        })
    }

    fun initData() {
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        var bzurl = "https://shop.example/index/mch/mch_goods?"
        val url = bzurl + "token=" + initedAppConfig.token

        Thread(object : Runnable {
            override fun run() {
                val params = HashMap<String, String>()
                params["mch_id"] = mch_id.toString()
                // For example, mch_id 5 gives "...mch_goods?token=<token>&mch_id=5".
                var url = url + "&mch_id=" + mch_id;
                val json = FTHttpUtils.getmInstance().post(url, params)
                val status = PublicModel.status(json)
                // The list and adapter are changed only on the UI thread.
                runOnUiThread(object : Runnable {
                    override fun run() {
                        if (status.code == 200) {
                            val r = StringNullAdapter.gson.fromJson<ShangpinguanliModel2.Data>(status.data)
                            list.addAll(r.list)
                            adapter!!.notifyDataSetChanged()
                        } else if (status.code != 201) {
                            ToastUtil.showShort(status.msg)
                        }
                    }
                })
            }
        }

        ).start()

    }

    override fun onResume() {
        super.onResume()
        // Clearing first keeps items from doubling on each resume, since initData only appends.
        list.clear()
        initData()
    }

}
