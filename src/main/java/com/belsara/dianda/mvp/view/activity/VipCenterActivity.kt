/*
 * Shows the signed-in user's VIP expiry date, nickname and avatar, and opens MyVipActivity from
 * the continue button. The user info cached in MyApplication is drawn straight away in init and
 * again in onNewIntent. A request to index/user/my is also sent, and its reply arrives in
 * showResult. showResult parses the reply, writes it back to the application cache and redraws the
 * same views through initData.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.mvp.model.Network_Token
import com.belsara.dianda.mvp.model.UserInfoModel2
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import com.shehuan.niv.NiceImageView

class VipCenterActivity : HeadActivity(), IBaseView {
    private lateinit var mHttpsPresenter: HttpsPresenter       // 网络请求引擎
    private var userInfo: UserInfoModel2.Data.Info? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_vip_center
    }

    override fun init() {
        // 网络请求初始化
        mHttpsPresenter = HttpsPresenter(this, this)
        // The reply to this request is handled in showResult, which replaces the cached info drawn
        // at the end of init.
        mHttpsPresenter.request(Network_Token(), "index/user/my", "GET",false)

        findViewById<TextView>(R.id.textContinue).setOnClickListener{
            Common.openActivity(mContext, MyVipActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }

        //刷新用户信息
        val app= MyApplication.getInstance()
        initData(app.userInfo)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent makes later getIntent calls return it rather than the one that
        // first started the activity.
        setIntent(intent)
        //刷新用户信息
        val app= MyApplication.getInstance()
        initData(app.userInfo)
    }

    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.vip_center))
    }

    //请求成功后的数据回调
    override fun showResult(status: String, pRows: String, url: String) {
        if (!Common.empty(pRows)) {
            // Only the info part of the parsed Data is kept. It is saved to the application so
            // that a later onNewIntent redraw shows this fresh copy.
            userInfo=StringNullAdapter.gson.fromJson<UserInfoModel2.Data>(pRows).info
            val app = MyApplication.getInstance()
            app.userInfo=userInfo!!
            initData(userInfo!!)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData(userInfo: UserInfoModel2.Data.Info?) {
        // With no user info yet, the views keep their layout defaults.
        if (userInfo!=null){
            // At most the first 11 characters of vip_end are shown,
            // followed by 到期.
            findViewById<TextView>(R.id.textTime).text="${userInfo.vip_end.orEmpty().take(11)}到期"
            findViewById<TextView>(R.id.textNickName).text=userInfo.nick
            // The avatar is loaded only when GlideLoadUtils accepts the context. Otherwise it is
            // left as it is.
            if (GlideLoadUtils.isValidContextForGlide(mContext)){
                GlideLoadUtils.getInstance().glideLoad(mContext,
                        Constant.getPicUrl(userInfo.photo),findViewById<NiceImageView>(R.id.cir_img))
            }
        }
    }

}
