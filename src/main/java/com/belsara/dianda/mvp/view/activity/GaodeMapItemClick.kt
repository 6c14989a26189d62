/*
 * Opens route planning in the AMap app toward the order's position, using lat and lng from
 * detailModel. The address name is URL-encoded so that spaces and Chinese characters survive
 * inside the URI. Setting the package makes the intent go only to that app.
 */
package com.belsara.dianda.mvp.view.activity

import android.content.Intent
import android.net.Uri

import com.chuxinbuer.myalertdialog.ActionSheetDialog

internal class GaodeMapItemClick constructor(private val outer: StatusClickListener) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) {
        try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse("amapuri://route/plan/?did=BGVIS2&"
                    + "dlat=" + outer.activity.detailModel.lat
                    + "&dlon=" + outer.activity.detailModel.lng
                    + "&dname=" + Uri.encode(outer.activity.detailModel.address)
                    + "&dev=0&t=3"))
            intent.`package` = "com.autonavi.minimap"
            outer.activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
