/*
 * Shows the installed app's version name in textVersionNumber and titles the action bar with the
 * settings string.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager

import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity

import kotlinx.android.synthetic.main.activity_upload_pic_one.*

class UploadImageActivity: HeadActivity() {

    var versionName: String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_upload_pic_one
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        try {
            // If the package lookup throws, versionName stays empty and only the label prefix is
            // shown.
            versionName = packageManager.getPackageInfo(packageName,0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        textVersionNumber.text = "当前版本:"+versionName
    }

    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.setting))
    }
}
