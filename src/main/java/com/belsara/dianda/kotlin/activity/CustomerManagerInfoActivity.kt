/*
 * Shows one order's details from intent extras and lets the user submit a price quote for it.
 * onCreate copies the extras into the string fields before initView reads them to fill the header,
 * text views and image banner. The quote dialog's submit button posts the order number and the
 * entered price on a background thread. It then returns to the UI thread to show either the reply
 * message, which closes the screen, or the error text.
 */
package com.belsara.dianda.kotlin.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText

import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.FPublic
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.youth.banner.Banner

import kotlinx.android.synthetic.main.activity_customermanagerinfo.*

import java.util.HashMap

class CustomerManagerInfoActivity : HeadActivity() {

    var id:String = ""
    var desc:String = ""
    var images:String = ""
    var range:String = ""
    var status:String = ""
    var time:String = ""
    var types:String = ""


    /**
     * All extras are read before initView, because initView uses these fields to fill the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customermanagerinfo)
        id=intent.getStringExtra("id")
        desc=intent.getStringExtra("desc")
        images=intent.getStringExtra("images")
        range=intent.getStringExtra("range")
        status=intent.getStringExtra("status")
        time=intent.getStringExtra("time")
        types=intent.getStringExtra("types")

        initView()

    }

    fun  initView(){
        head_left.setOnClickListener{
            finish()
        }
        head_title.text="订单详情"
        name.text=types
        danhao.text="订单号:"+id
        neirong.text=desc
        var imagelist=ArrayList<String>()
        // images holds comma-separated names, so "a.jpg,b.jpg" becomes two URLs built by
        // Constant.getPicUrl.
        images.split(",").forEach {
            imagelist.add(Constant.getPicUrl(it))
        }
        // Any exception from the banner setup is caught and dropped, so the rest of the screen and
        // the quote button still get set up.
        try {
            (banner as Banner).setImageLoader(GlideImageLoader())
            banner.setImages(imagelist)
            banner.setIndicatorGravity(6)
            // The banner moves to the next image every 5000 milliseconds.
            banner.setDelayTime(5000)
            banner.start()
        }catch (e: Exception) { }



        woyaobaojia.setOnClickListener {
            var view=LayoutInflater.from(this).inflate(R.layout.dialog_baojia,null)
            // With setCancelable(false), the dialog's own buttons are the only way to close it;
            // zbbj just dismisses it.
            val dialog = AlertDialog.Builder(this, R.style.dialogNoBg).setView(view).setCancelable(false)
            val dia = dialog.show()
            view.findViewById<Button>(R.id.zbbj).setOnClickListener { dia.dismiss() }
            view.findViewById<Button>(R.id.tjbj).setOnClickListener {
                var url="https://api.example/repair/offer?token="+AppConfigManager.getInitedAppConfig().token
                // The HTTP post runs off the main thread, where Android does not allow network
                // calls.
                Thread(Runnable {
                    var map=HashMap<String,String>()
                    map.put("order_no",id)
                    // The price is sent as the raw text of the field.
                    map.put("price",view.findViewById<EditText>(R.id.price).text.toString())
                    var data= FTHttpUtils.getmInstance().post(url,map)

                    val model= PublicModel.status(data)
                    // The result is handled on the UI thread because it creates dialogs.
                    runOnUiThread {
                        when(model.code){
                            // A code of 0 shows msg, and confirming it finishes the activity; any
                            // other code shows errmsg.
                            0->{
                                AlertDialog.Builder(this).setTitle("温馨提示").setMessage(model.msg).setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                                    finish()
                                }).show()
                            }
                            else->{
                                FPublic.FDialog(this, model.errmsg)
                            }
                        }
                    }
                }).start()

             }
        }

    }



    override fun getContentViewId(): Int {
        return R.layout.activity_customermanagerinfo
    }

    override fun initBundleData() {

    }

    override fun init() {

    }
}
