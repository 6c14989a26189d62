/*
 * Shows the merchant's products as list rows with an image, name, current price and original
 * price, plus a delete button and an edit button. Delete clicks all share one confirmation dialog
 * built in init. On confirm, a background thread posts the item's id together with the stored
 * token. Back on the UI thread, a response code of 0 removes the item and refreshes the adapter;
 * any other code shows the server's message as a toast. Edit hands the row's item to the
 * product-editing activity in a Bundle.
 */
package com.belsara.dianda.kotlin.adapter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.kotlin.activity.XinzengshangpinActivity
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.ShangpinguanliModel2
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import me.jessyan.autosize.AutoSizeCompat
import java.io.Serializable

/**
 * 商品
 */
class ShangpinguanliAdapter2(context: Activity, list: MutableList<ShangpinguanliModel2.Data.X>):BaseAdapter() {

    var context: Activity
    var list: MutableList<ShangpinguanliModel2.Data.X>
    /**
     * Created once and reused by every row; each delete click installs a new OK listener before
     * showing it, so a confirm acts on the row clicked last.
     */
    var okCancelDialog: OkCancelDialog?

    init {
        this.context = context
        // The caller's list object is kept, not copied, so removals after a delete also change the
        // caller's list.
        this.list = list
        okCancelDialog = OkCancelDialog(context)
        okCancelDialog!!.setTitle("")
        okCancelDialog!!.setInfo("确定删除该产品?")
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Every call inflates a fresh row; convertView is not used, so nothing from an earlier row
        // carries over.
        var view = LayoutInflater.from(context).inflate(R.layout.item_shangpinguanli, parent, false)
        // When the context is not valid for Glide, no load starts and the image view keeps its
        // layout default.
        if(GlideLoadUtils.isValidContextForGlide(context)) {
            GlideLoadUtils.getInstance().glideLoad(context, Constant.getPicUrl(list[position].images), view.findViewById<ImageView>(
                R.id.images)
            )
        }
        view.findViewById<TextView>(R.id.name).setText(list[position].name)
        view.findViewById<TextView>(R.id.price).setText("￥" +list[position].price)
        // price2 shows the original price (oprice), while the price field shows the current price.
        view.findViewById<TextView>(R.id.price2).setText("￥" +list[position].oprice)

        view.findViewById<ImageView>(R.id.shanchu).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(it: View?) {

                AutoSizeCompat.autoConvertDensityOfGlobal(context.getResources())
                okCancelDialog!!.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener{
                    override fun onOkClick(colorText: String) {

                        var initedAppConfig = AppConfigManager.getInitedAppConfig()
                        // The model object is captured now, so the later remove(item) targets this
                        // object even if positions shift while the request runs.
                        val item = list[position]

                        var url = "https://shop-api.example/index/mch/mch_goods_del?token="+ initedAppConfig.token

                        // The result of the post call is read right away, so the request runs on a
                        // worker thread instead of the main thread.
                        Thread(object : Runnable {
                            override fun run() {

                                var data = HashMap<String, String>()
                                data["g_id"] = item.id

                                var post = FTHttpUtils.getmInstance().post(url, data)
                                val status = PublicModel.status(post)

                                // List changes and notifyDataSetChanged must happen on the UI
                                // thread, so they are posted back through the activity.
                                context.runOnUiThread(Runnable {

                                    if(status.code == 0){

                                        // Removes the first entry equal to the captured item; if
                                        // it is already gone, nothing changes and the refresh
                                        // still runs.
                                        list.remove(item)
                                        notifyDataSetChanged()
                                    }else{
                                        Toast.makeText(MyApplication.mContext, status.msg, Toast.LENGTH_LONG).show()
                                    }
                                })
                            }
                        }).start()
                    }
                })
                okCancelDialog!!.show()
            }
        })

        view.findViewById<ImageView>(R.id.bianji).setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                val bundle = Bundle()
                // The item is stored under the key "data"; the cast throws if the model class does
                // not implement Serializable.
                bundle.putSerializable("data", list[position] as Serializable)
                Common.openActivity(context, XinzengshangpinActivity::class.java, bundle, R.anim.push_right_in, R.anim.push_left_out)
            }
        })
        return view
    }



    /**
     * Returns the position itself, not the model, so callers must index list to get the product.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }
}
