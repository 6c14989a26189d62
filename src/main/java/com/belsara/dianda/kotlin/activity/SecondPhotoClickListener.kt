/*
 * Handles taps on the second photo slot in the same way as the first, but sets curPosition to 2.
 * The processed photo then lands in localPath2 and that path is uploaded. Position 0 of
 * ChoosePicDialog uses the camera and needs CAMERA, while any other position picks from storage
 * and needs READ_EXTERNAL_STORAGE. Without the permission, only a toast points to the app
 * settings.
 */
package com.belsara.dianda.kotlin.activity

import android.Manifest
import android.view.View
import com.belsara.dianda.dialog.ChoosePicDialog
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import pub.devrel.easypermissions.EasyPermissions

class SecondPhotoClickListener(private val activity: ZhucechengweishanghuActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        // Must be 2 before any photo comes back, or CompressPhotoRunnable would overwrite the
        // first slot's path instead.
        activity.curPosition = 2
        val choosePicDialog = ChoosePicDialog(activity)
        choosePicDialog.setOnCameraClick(CameraClick())
        choosePicDialog.show()
    }

    inner class CameraClick : ChoosePicDialog.OnCameraClick {
        override fun onCameraClick(view: View?, postion: Int) {
            if(postion==0){
                val camera = Manifest.permission.CAMERA
                if (EasyPermissions.hasPermissions(activity, camera)){
                    // A new image name is made for each camera capture; the storage branch passes
                    // an empty name with the true flag.
                    Common.selectPhotoOrPhotograph(activity, false, Common.getOneImagePathName())
                }else{
                    ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开")
                }
            }else{
                val read_storage = Manifest.permission.READ_EXTERNAL_STORAGE
                if (EasyPermissions.hasPermissions(activity, read_storage)){
                    Common.selectPhotoOrPhotograph(activity, true, "")
                }else{
                    ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开")
                }

            }

        }

    }

}
