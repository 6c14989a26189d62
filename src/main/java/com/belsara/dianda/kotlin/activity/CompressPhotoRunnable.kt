/*
 * Gets the photo at the given path ready for the slot named by the activity's curPosition, then
 * uploads it on the UI thread. If BitmapUtil reports a nonzero degree, the image from
 * getimageCompress is decoded, rotated and saved as a PNG. Otherwise the "path" entry of
 * getimageCompress is used as it is. The result goes into localPath1 or localPath2, and
 * UploadPhotoRunnable reads that same field back, so curPosition must not change between the two
 * steps.
 */
package com.belsara.dianda.kotlin.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.belsara.dianda.utils.BitmapUtil
import com.belsara.dianda.widget.RLoadingDialog

class CompressPhotoRunnable(private val activity: ZhucechengweishanghuActivity, private val photos: String, private val dialog: RLoadingDialog?) : Runnable {

    override fun run() {
        val degree = BitmapUtil.getBitmapDegree(photos)
        // A degree of 0 needs no rotation, so no bitmap is decoded or redrawn.
        if (degree != 0) {
            val m = Matrix()
            m.postRotate(degree.toFloat())
            val info = BitmapUtil.getimageCompress(photos)
            val bm = BitmapFactory.decodeFile(info["path"].toString())
            // Drawing through the rotation matrix turns the image. For example, at 90 degrees a
            // 400x300 bitmap becomes 300x400.
            val returnBm = Bitmap.createBitmap(bm, 0, 0, bm.width,
                    bm.height, m, false)
            if (activity.curPosition == 1) {
                activity.localPath1 = BitmapUtil.saveBmpToSdPNG(returnBm, photos, 100)
            } else if (activity.curPosition == 2) {
                activity.localPath2 = BitmapUtil.saveBmpToSdPNG(returnBm, photos, 100)
            }

        } else {
            if (activity.curPosition == 1) {
                val info = BitmapUtil.getimageCompress(photos)
                activity.localPath1 = info["path"].toString()
            } else if (activity.curPosition == 2) {
                val info = BitmapUtil.getimageCompress(photos)
                activity.localPath2 = info["path"].toString()
            }
        }
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        activity.runOnUiThread(UploadPhotoRunnable())
    }

    inner class UploadPhotoRunnable : Runnable {
        override fun run() {
            if (activity.curPosition == 1) {
                activity.uploadFile(activity.localPath1)
            } else if (activity.curPosition == 2) {
                activity.uploadFile(activity.localPath2)
            } else {
                // Only for a curPosition other than 1 or 2, where no local path was stored, so the
                // original photo path is sent.
                activity.uploadFile(photos)
            }
        }
    }

}
