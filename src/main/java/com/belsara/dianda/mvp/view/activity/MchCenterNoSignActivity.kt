/*
 * Shows the profile of the current user from MyApplication's userInfo: the avatar through Glide,
 * the nickname, and the mobile number after an "ID" prefix. A button opens
 * ZhucechengweishanghuActivity with slide animations.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint

import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.kotlin.activity.ZhucechengweishanghuActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import kotlinx.android.synthetic.main.activity_merch_center_no_sign.*

class MchCenterNoSignActivity : HeadActivity(){

    var versionName : String=""
    override fun getContentViewId(): Int {
        return R.layout.activity_merch_center_no_sign
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        imgBack.setOnClickListener { finish() }
        // The avatar is loaded only when GlideLoadUtils accepts the context; otherwise the image
        // view keeps its layout default.
        if(GlideLoadUtils.isValidContextForGlide(this.mContext)) {
            GlideLoadUtils.getInstance().glideLoad(this.mContext, Constant.getPicUrl(
                MyApplication.getInstance().userInfo.photo
            ), imgHeader)
        }
        textName.text = MyApplication.getInstance().userInfo.nick
        textId.text = "ID"+MyApplication.getInstance().userInfo.usermobile


        btn.setOnClickListener {
            // The target activity opens without extras (null bundle), using push_right_in and
            // push_left_out animations.
            Common.openActivity(this.mContext,ZhucechengweishanghuActivity::class.java,null,R.anim.push_right_in,R.anim.push_left_out)
        }

    }

    override fun initBundleData() {
        mActionBar.setTitle(this.resources.getString(R.string.setting))

    }
}
