/*
 * Sheet item shown when neither map app is installed; it only asks the user to install one.
 */
package com.belsara.dianda.mvp.view.activity

import com.chuxinbuer.myalertdialog.ActionSheetDialog
import com.belsara.dianda.utils.ToastUtil

internal object NoMapItemClick : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) {
        ToastUtil.showShort("请安装百度地图或高德地图后再试")
    }
}
