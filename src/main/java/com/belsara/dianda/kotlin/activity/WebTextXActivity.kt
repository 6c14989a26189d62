/*
 * Shows a scrollable block of text fetched from a URL passed in the launching intent.
 * initBundleData reads the url and title extras, and init sets the bar title and starts getText.
 * getText posts an empty request on a background thread. On the UI thread it either fills the text
 * view and replaces the title with the server's title, or shows the server message as a toast.
 */
package com.belsara.dianda.kotlin.activity

import android.text.method.ScrollingMovementMethod
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.constraint.ConstraintLayout

import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.WebTextModel
import com.belsara.dianda.utils.ToastUtil

class WebTextXActivity : HeadActivity() {

    private val context = this
    private var linear: LinearLayout? = null
    private var constraintToolbar: ConstraintLayout? = null
    private var imgBack: ImageView? = null
    private var textTitle: TextView? = null
    var url = ""
    private var title:String = ""
    private var content = ""

    override fun getContentViewId(): Int {
        return R.layout.textx_layout
    }

    /**
     * Uses title as initBundleData filled it; without extras it stays empty until a successful
     * reply sets it.
     */
    override fun init() {
        mActionBar.setTitle(title)
        getText()

    }

    override fun initBundleData() {
        val intent = intent
        // Without an intent or extras, url and title keep their empty defaults.
        if (null == intent)
            return
        if (null == intent.extras) {
            return
        }
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
    }


    fun getText(){
        Thread(object : Runnable {
            override fun run() {
                val params: HashMap<String, String> = HashMap<String, String>()
                val data = FTHttpUtils.getmInstance().post(url, params)
                Logger.json(data);
                Logger.d(data);
                val model = PublicModel.status(data);
                runOnUiThread {
                    // Success here is code 200; the data is parsed into the cont and title fields
                    // shown below.
                    if(model.code==200){
                        val msgs = StringNullAdapter.gson.fromJson<WebTextModel.Data>(model.data);
                        // A scrolling movement method lets long text scroll inside the TextView
                        // itself.
                        findViewById<TextView>(R.id.text)!!.setMovementMethod(ScrollingMovementMethod.getInstance());
                        findViewById<TextView>(R.id.text)!!.setText(msgs.cont);
                        mActionBar.setTitle(msgs.title);
                    }else{
                        ToastUtil.showShort(model.msg)

                    }

                }
            }
        }).start()
    }




    override fun onDestroy() {
        super.onDestroy()
    }

}
