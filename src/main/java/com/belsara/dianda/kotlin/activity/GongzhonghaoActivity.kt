/*
 * Shows a QR-code page whose button saves a bundled QR image to the gallery and then opens an
 * external app so the user can scan that image from their album. The click handler first checks
 * through PackageUtils that the target app is installed, then calls saveImageToGallery and reads
 * the imageSaved flag that the call leaves behind. Saving writes a JPEG under the app's folder on
 * external storage, registers it with MediaStore and asks the media scanner to index it.
 */
package com.belsara.dianda.kotlin.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.TextView
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.utils.PackageUtils
import com.belsara.dianda.utils.ToastUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

@SuppressLint("Registered")
/**
 * 关注公众号页面
 */
class GongzhonghaoActivity : HeadActivity() {

    /**
     * Reset to false at the start of every save and set true only after the JPEG stream has
     * closed, so the click handler sees the result of the save it just made.
     */
    private var imageSaved = false

    override fun getContentViewId(): Int {
        return R.layout.activity_gongzhonghao
    }

    override fun initBundleData() {
        mActionBar.setTitle("提现")
    }

    override fun init() {
        //立即预约
        findViewById<TextView>(R.id.text_btn_reservation_now).setOnClickListener {

            // A negative value is treated as "not installed"; the handler returns before any file
            // is written.
            var systemId = PackageUtils.isWeChatAppInstalled(mContext)
            if (systemId < 0) {
                ToastUtil.showShort("请先安装微信")
                return@setOnClickListener
            }

            //先保存二维码到相册
            val bmp = BitmapFactory.decodeResource(resources, R.drawable.gongzhonghao)
            // The save runs synchronously on the click thread, so imageSaved is already final when
            // it is checked on the next line.
            saveImageToGallery(bmp)
            if (!imageSaved) {
                ToastUtil.showShort("二维码保存失败")
                return@setOnClickListener
            }

            //然后跳转微信
            val intent = Intent()
            intent.action = "Android.intent.action.VIEW"
            // An explicit component opens the target app's launcher screen directly; the toast
            // below tells the user how to scan the saved image from there.
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

            ToastUtil.showLong("请点击微信右上扫一扫→从相册选择二维码，并关注公众号")

        }
    }


    /**
     * 保存二维码到相册
     */
    fun saveImageToGallery(bitmap: Bitmap) {
        // Millisecond timestamp names keep repeated saves from overwriting each other, e.g.
        // 123456789 gives 123456789.jpg.
        val fileName: String = System.currentTimeMillis().toString() + ".jpg"
        var file: File? = null
        val sdCardDir = Environment.getExternalStorageDirectory()
        val sdCardDirFile = File(sdCardDir, packageName)
        var appDir = File(sdCardDirFile, "images");
        // appDir.mkdirs()创建成功, 或 appDir.isDirectory()目录已经存在
        imageSaved = false
        // mkdirs() returns false when the folder already exists, so isDirectory covers the
        // repeat-click case.
        if (appDir.mkdirs() || appDir.isDirectory) {
            file = File(appDir, fileName)
        }
        if (file == null) return

        var fos: FileOutputStream
        try {
            fos = FileOutputStream(file!!)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            // Set only after flush and close succeed; any exception above leaves it false and
            // skips gallery registration.
            imageSaved = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        try {
            // A failure here is only logged and does not reset imageSaved, because the file itself
            // was written.
            MediaStore.Images.Media.insertImage(contentResolver,
                    file!!.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= 19) {
            //4.4及以上  只扫描图片即可
            MediaScannerConnection.scanFile(this,
                    arrayOf(file!!.absolutePath), null) { path, uri ->
                val mediaScanIntent = Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                // The scanner hands back the content Uri of the indexed file, and that Uri is
                // rebroadcast as a scan request.
                mediaScanIntent.data = uri
                sendBroadcast(mediaScanIntent)
            }
        } else {
            //4.4 以下
            val file_dir = file!!.parent
            val file_dir1 = File(file_dir)
            sendBroadcast(Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(file_dir1.absoluteFile)))
        }
    }
}
