/*
 * Starts navigation in the Baidu Map app to the order's position. The destination is written as
 * lat,lng from detailModel, and the travel mode is riding.
 */
package com.belsara.dianda.mvp.view.activity

import android.content.Intent

import com.chuxinbuer.myalertdialog.ActionSheetDialog

import java.net.URISyntaxException

internal class BaiduMapItemClick constructor(private val outer: StatusClickListener) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) {
        try {
            val intent = Intent.getIntent("intent://map/direction?destination=latlng:"
                    + outer.activity.detailModel.lat
                    + "," + outer.activity.detailModel.lng
                    + "|name:我的目的地&mode=riding&&src=appname#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end")
            outer.activity.startActivity(intent)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

    }
}
