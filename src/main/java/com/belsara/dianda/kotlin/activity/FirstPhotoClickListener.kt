/*
 * Handles taps on the first photo slot. It sets curPosition to 1 and then shows ChoosePicDialog.
 * Choosing position 0 in the dialog opens the camera if the CAMERA permission is held; any other
 * position picks from storage if READ_EXTERNAL_STORAGE is held. Permissions are only checked,
 * never requested here, so a missing one just shows a toast pointing to the app settings.
 */
package com.belsara.dianda.kotlin.activity

import android.Manifest
import android.view.View
import com.belsara.dianda.dialog.ChoosePicDialog
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import pub.devrel.easypermissions.EasyPermissions

class FirstPhotoClickListener(private val activity: ZhucechengweishanghuActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        // Set before the dialog opens, because CompressPhotoRunnable and its upload step read
        // curPosition to decide that the result belongs in localPath1.
        activity.curPosition = 1
        val choosePicDialog = ChoosePicDialog(activity)
        choosePicDialog.setOnCameraClick(CameraClick())
        choosePicDialog.show()
    }

    inner class CameraClick : ChoosePicDialog.OnCameraClick {
        override fun onCameraClick(view: View?, postion: Int) {
            if(postion==0){
                if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)){
                    // The camera branch passes false and a new name from getOneImagePathName; the
                    // storage branch passes true and an empty name.
                    Common.selectPhotoOrPhotograph(activity, false, Common.getOneImagePathName())
                }else{
                    ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开")
                }
            }else{
                if(EasyPermissions.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    Common.selectPhotoOrPhotograph(activity, true, "")
                }else{
                    ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开")
                }

            }

        }

    }

}
