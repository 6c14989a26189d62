/*
 * Shows the settings screen with the installed version name, then fetches an about text and the
 * official site address from the server. Each fetch posts an empty form with the stored config
 * token on its own background thread. The reply is unwrapped into a status code, a message and a
 * data string. Back on the UI thread, a success makes the matching row open a text screen or a web
 * view with the fetched value, and any other code shows the server message. Until a fetch
 * succeeds, its row has no click handler.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.activity.TextXActivity
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.AboutModel
import com.belsara.dianda.mvp.model.WebSiteModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

class SettingActivity : HeadActivity() {
    /**
     * The returned layout must contain textVersionNumber, linearAbout and linearWebSite, which
     * init and both fetch methods look up by id.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_about
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // The lookup uses the app's own package name; if it throws NameNotFoundException,
        // versionName keeps its empty default and the label shows only the prefix.
        try {
            val packageManager = this.packageManager
            val packageInfo = packageManager.getPackageInfo(this.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val view = findViewById<TextView>(R.id.textVersionNumber);
        view.text = "当前版本:" + versionName
        // Each call starts its own thread, so the replies can arrive in either order; each handler
        // touches only its own row and field.
        getWebSite_2()
        getAbout_2()

    }
    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.setting))
    }


    /**
     * webSite and about are only assigned when their fetch succeeds; until then they stay empty.
     */
    var versionName = ""
    var webSite=""
    var about=""

    /**
     * 说明：获取关于我们中的 内容
     */

    fun getAbout_2() {
        val map = HashMap<String, String>()
        val lastInitializedAppConfig=AppConfigManager.getInitedAppConfig()
        // The token travels only in the query string, since the posted map is empty.
        val url="https://app.example/index/about/about?token="+lastInitializedAppConfig.token
        Thread {
            val post = FTHttpUtils.getmInstance().post(url, map)

            Logger.json(post)
            Logger.d(post)
            val myData_2 = PublicModel.status(post)
            // Toasts, view lookups and listeners are handled back on the main thread.
            runOnUiThread {
                if (myData_2.code == 200) {
                    // The data string is decoded into AboutModel.Data. The listener captures this
                    // decoded object, so every later tap opens the text from this reply.
                    val fromJson = StringNullAdapter.gson.fromJson<AboutModel.Data>(myData_2.data)
                    about=fromJson.info

                    findViewById<LinearLayout>(R.id.linearAbout).setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("title","关于我们")
                        bundle.putString("text",fromJson.info)
                        Common.openActivity(this,TextXActivity::class.java,bundle,R.anim.push_right_in,R.anim.push_left_out)
                    }
                } else {
                    // Any code other than 200 leaves the row without a listener and shows the
                    // message.
                    ToastUtil.showShort(myData_2.msg)
                    Logger.e(myData_2.msg)
                }
            }
        }.start()
    }
    /**
     * 说明：获取当前app官方网站地址
     */
    fun getWebSite_2() {
        val map = HashMap<String, String>()
        val lastInitializedAppConfig=AppConfigManager.getInitedAppConfig()
        val url="https://app.example/index/about/site?token="+lastInitializedAppConfig.token
        Thread {
            val post = FTHttpUtils.getmInstance().post(url, map)

            Logger.json(post)
            Logger.d(post)
            val myData_2 = PublicModel.status(post)
            runOnUiThread {
                if (myData_2.code == 200) {
                    // This mirrors the about handler, but the site value is passed under the "url"
                    // key and opens WebViewActivity.
                    val fromJson = StringNullAdapter.gson.fromJson<WebSiteModel.Data>(myData_2.data)
                    webSite=fromJson.site

                    findViewById<LinearLayout>(R.id.linearWebSite).setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("title","点嗒官方网站")
                        bundle.putString("url",fromJson.site)
                        Common.openActivity(this,WebViewActivity::class.java,bundle,R.anim.push_right_in,R.anim.push_left_out)

                    }

                } else {
                    ToastUtil.showShort(myData_2.msg)
                    Logger.e(myData_2.msg)
                }
            }
        }.start()
    }

}
