/*
 * Fetches the wash pictures for one order and shows them in two three-column grids, one for group
 * type "1" and one for type "2". initBundleData reads the order id into oid. init wires each
 * RecyclerView to an adapter over its list and then calls getData. getData runs the HTTP post on a
 * new thread and then switches to the UI thread. There it turns each picture path into a full URL,
 * sorts it into a list by group type and refreshes both adapters.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.support.v7.widget.GridLayoutManager
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.adapter.DynamicImageAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.WashPicModel
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_upload_pic.*

@SuppressLint("Registered")
class WashPicActivity:HeadActivity() {
    // Read from the "oid" extra, defaulting to empty, and sent as both the oid and order_id query
    // parameters.
    var oid=""
    lateinit var imgAdapter1:DynamicImageAdapter
    lateinit var imgAdapter2:DynamicImageAdapter

    // These are the lists handed to the adapters. getData adds to them without clearing, so each
    // call appends to what is already shown.
    var imgList1:MutableList<String> = ArrayList()
    var imgList2:MutableList<String> = ArrayList()


    override fun getContentViewId() = R.layout.activity_upload_pic


    override fun init() {
        mRecyclerView1.setHasFixedSize(true)
        mRecyclerView1.isNestedScrollingEnabled = false

        mRecyclerView2.setHasFixedSize(true)
        mRecyclerView2.isNestedScrollingEnabled = false

        mRecyclerView1.layoutManager = GridLayoutManager(mContext,3)
        mRecyclerView2.layoutManager = GridLayoutManager(mContext,3)

        imgAdapter1 = DynamicImageAdapter(mContext, imgList1)
        imgAdapter2 = DynamicImageAdapter(mContext, imgList2)

        mRecyclerView1.adapter = imgAdapter1
        mRecyclerView2.adapter = imgAdapter2
        getData()
    }

    override fun initBundleData() {
        mActionBar.setTitle("查看洗车图片")
        if(intent!=null){
            if (intent?.extras!=null){
                oid = intent?.extras!!.getString("oid","")
            }
        }
    }

    fun getData(){
        // For a token T and oid 42, the final URL is ...show_wash_pic?token=T&oid=42&order_id=42.
        var api = "https://api.example/index/index/show_wash_pic?token=${AppConfigManager.getInitedAppConfig().token}"
        Thread {
            val requestParams = HashMap<String,String>()

            api += "&oid=$oid"
            api += "&order_id=$oid"
            // The request parameter map is empty, because everything is carried in the URL. The
            // post runs on the worker thread, off the UI thread.
            val data = FTHttpUtils.getmInstance().post(api, requestParams)
            Logger.json(data)
            Logger.d(data)
            val result = PublicModel.status(data)

            // The lists and adapters are only touched on the UI thread.
            runOnUiThread(Runnable {
                // Any code other than 200 skips the list update, toasts the server message and
                // logs it.
                if(result.code==200){
                    val data = result.data
                    val model = StringNullAdapter.gson.fromJson<WashPicModel>(data)
                    val list = model.list
                    for(group in list){
                        var img = group.img
                        var imgstr:String = ""
                        for(item in img){
                            imgstr = item
                            if(!item.startsWith("http")){
                                imgstr = "https://api.example" + item
                            }
                           imgstr = imgstr.replace("\\","/")
                           imgstr = imgstr.replace("///","//")
                            var type = group.type
                            // Groups of any other type are dropped.
                            if(type.equals("1")){
                                imgList1.add(imgstr)
                            }else if(type.equals("2")){
                                imgList2.add(imgstr)
                            }
                        }
                    }
                    // Both grids are refreshed once, after every group has been sorted.
                    imgAdapter1.notifyDataSetChanged()
                    imgAdapter2.notifyDataSetChanged()
                }else{
                    ToastUtil.showShort(result.msg)
                    Logger.e(result.msg)
                }
            })
        }.start()
    }
}
