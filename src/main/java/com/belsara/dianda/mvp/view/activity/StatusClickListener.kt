/*
 * Handles the secondary status button of the order detail screen. Status 0 asks the activity to
 * show its cancel dialog. Status 1 offers navigation in whichever supported map apps are
 * installed. Statuses 3, 4 and 6 open the wash-pictures screen for the order. Any other status
 * does nothing.
 */
package com.belsara.dianda.mvp.view.activity

import android.os.Bundle
import android.view.View

import com.chuxinbuer.myalertdialog.ActionSheetDialog
import com.belsara.dianda.utils.Common

internal class StatusClickListener constructor(val activity: OrderDetailActivity_User) : View.OnClickListener {
    override fun onClick(v: View) {
        when (activity.detailModel.status) {
            0 -> activity.showcancelDialog()
            1 -> // 开启导航
            {
                val dialog = ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                dialog.setTitle("选择地图")
                // appNum counts the map apps found. With both installed the sheet lists two items,
                // with one it lists one, and with none it lists only the hint item that opens no
                // map.
                var appNum = 0
                if (activity.isInstallByread(activity, "com.baidu.BaiduMap")) {
                    appNum++
                    dialog.addSheetItem("百度地图", ActionSheetDialog.SheetItemColor.Blue, BaiduMapItemClick(this))
                }
                if (activity.isInstallByread(activity, "com.autonavi.minimap")) {
                    appNum++
                    dialog.addSheetItem("高德地图", ActionSheetDialog.SheetItemColor.Blue, GaodeMapItemClick(this))
                }
                if (appNum < 1) {
                    dialog.addSheetItem("找不到地图应用", ActionSheetDialog.SheetItemColor.Blue, NoMapItemClick)
                }
                dialog.show()
            }

            // These three statuses share the same view of the wash pictures, with only the order
            // number passed in.
            3, 4, 6 -> {
                val b = Bundle()
                b.putString("oid", activity.network_order_detail.order_no)
                Common.openActivity(activity, WashPicActivity::class.java, b)
            }
        }

    }


}
