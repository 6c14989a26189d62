/*
 * Runs the real-name verification screen, where the user types a name and ID number and supplies a
 * front and a back ID photo. Tapping either image slot records that slot in targetImageView and
 * opens a bottom menu to take a photo or pick one from the album. onActivityResult passes the
 * chosen file to uploadFile. uploadFile compresses it with Luban, uploads it, and stores the
 * server's id in image1Id or image2Id. real() then posts the name, the ID number and both ids, so
 * each upload must succeed before submission passes validation. imgPathOri carries the camera file
 * path from openCamera to onActivityResult.
 */
package com.belsara.dianda.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.ProgressDialog
import com.belsara.dianda.http.FileInfo
import com.belsara.dianda.http.HttpUtils
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.UploadFileModel
import com.belsara.dianda.mvp.model.Network_Certification
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ImageUtils
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_certification.*

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * @描述   实名认证
 */
class CertificationActivity : HeadActivity(), IBaseView, View.OnClickListener {
    /**
     * Built once, on the first image tap, by showImageSelectMenu and reused after that; it stays
     * null until then.
     */
    private var imageSelectDialog: Dialog? = null
    /**
     * Uri given to the camera as EXTRA_OUTPUT; the camera branch of onActivityResult only uploads
     * when this is set.
     */
    private var imgUriOri: Uri? = null
    /**
     * Assigned in init; onDestroy reads it, so reading it before init would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: RLoadingDialog
    private var mHttpsPresenter: HttpsPresenter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Request body for the presenter path; the commit branch of onClick fills realname and cert_no
     * as each check passes, then sends it to "profile/real".
     */
    private val network_certification = Network_Certification()

    override fun getContentViewId(): Int {
        return R.layout.activity_certification
    }

    override fun initBundleData() {
        mActionBar.setTitle(R.string.certification)
    }

    /**
     * The two image views route to this activity's onClick. The commit button gets its own lambda,
     * so tapping it runs real().
     */
    override fun init() {
        mHttpsPresenter = HttpsPresenter(this, this)

        loadingDialog = RLoadingDialog(this, false)
        progressDialog = ProgressDialog(this)
        mImage1.setOnClickListener(this)
        mImage2.setOnClickListener(this)
        btn_commit.setOnClickListener {
            real()
        }
    }

    /**
     * Presenter callback. Only status "200" acts, by showing a toast and closing the screen; any
     * other status is ignored without feedback.
     */
    override fun showResult(
        status: String,
        pRows: String,
        url: String
    ) {
        if (status == "200") {
            ToastUtil.showShort("认证成功")
            finish()
        }
    }

    /**
     * Anchors the menu to the bottom at full width. The window attributes are read, changed and
     * assigned back, because the new width and height only apply on reassignment.
     */
    private fun showImageSelectMenu() {
        if (imageSelectDialog == null) {
            imageSelectDialog = Dialog(mContext, R.style.BottomDialog)
            val window = imageSelectDialog!!.window!!
            imageSelectDialog!!.setContentView(R.layout.image_select_bottom_menu)
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.BottomDialog_Animation)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }
        imageSelectDialog!!.show()
        imageSelectDialog!!.setCanceledOnTouchOutside(true)
        // The rows are looked up after show() and get their listeners again on every call; they
        // route back to onClick with their own ids.
        val fromCamera = imageSelectDialog!!.window!!.findViewById(R.id.linear_camera) as LinearLayout
        val fromAlbum = imageSelectDialog!!.window!!.findViewById(R.id.linear_album) as LinearLayout

        fromCamera.setOnClickListener(this)
        fromAlbum.setOnClickListener(this)
    }

    private var isImage1 = true
    private var localPath1 = ""
    private var localPath2 = ""

    /**
     * An image tap first records which slot the next picture will fill, then opens the menu. Each
     * menu row dismisses the menu before starting the camera or the album.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.mImage1 -> {
                targetImageView = IMG_1
                showImageSelectMenu()
            }
            R.id.mImage2 -> {
                targetImageView = IMG_2
                showImageSelectMenu()
            }
            R.id.linear_camera -> {
                imageSelectDialog!!.dismiss()
                openCamera()
            }
            R.id.linear_album -> {
                imageSelectDialog!!.dismiss()
                // If storage permission is missing, this call only requests it, using
                // REQUEST_SYSTEM_PIC as the request code. The album is not opened in that case.
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_SYSTEM_PIC
                    )
                } else {
                    openAlbum()
                }
            }
            // Checks run in the order name, ID number, front, back, and the first empty one stops
            // with its own toast.
            R.id.btn_commit -> {
                if (Common.empty(et_realName.text.toString())) {
                    ToastUtil.showShort("请输入真实姓名")
                    return
                }
                network_certification.realname = et_realName.text.toString()
                if (Common.empty(et_IdCard.text.toString())) {
                    ToastUtil.showShort("请输入身份证号")
                    return
                }
                network_certification.cert_no = et_IdCard.text.toString()
                if (Common.empty(network_certification.cert_front)) {
                    ToastUtil.showShort("请上传身份证正面")
                    return
                }
                if (Common.empty(network_certification.cert_side)) {
                    ToastUtil.showShort("请上传身份证反面")
                    return
                }
                mHttpsPresenter!!.request(network_certification, "profile/real")
            }
        }
    }

    /**
     * Broadcasts a media-scan request for the file Uri so gallery apps index the new photo.
     */
    private fun addPicToGallery(imgPath: String) {
        // 把文件插入到系统图库
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val f = File(imgPath)
        val contentUri = Uri.fromFile(f)
        mediaScanIntent.data = contentUri
        sendBroadcast(mediaScanIntent)
    }

    /**
     * Any result other than RESULT_OK, such as a cancelled camera or picker, is ignored, and the
     * slot keeps its previous image and id.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val TAG = "onActivityResult"
        when (resultCode) {
            RESULT_OK -> {
                when (requestCode) {
                    REQUEST_OPEN_CAMERA -> {
                        // The camera writes to the Uri it was given, so the photo is found through
                        // imgPathOri, which createOriImageFile recorded before launch, not through
                        // the result intent.
                        addPicToGallery(imgPathOri)  //让系统图库识别到我们的照片文件
                        Logger.i(TAG, "openCameraResult_imgPathOri:$imgPathOri")
                        Logger.i(TAG, "openCameraResult_imgUriOri:$imgUriOri")
                        //显示原始图片
                        if (imgUriOri != null)
                            showImage(imgPathOri)
                    }

                    REQUEST_SYSTEM_PIC -> {
                        // The album returns a Uri that is resolved to a file path. imgPathOri is
                        // overwritten so it matches the picked file.
                        val uri = data!!.data
                        val path = ImageUtils.getRealPathFromUri(mContext, uri)
                        imgPathOri = path
                        showImage(uri)
                    }
                }
            }
        }
    }

    /**
     * Neither overload displays anything itself. Both turn the source into a File for uploadFile,
     * which shows the picture only after the upload succeeds.
     */
    private fun showImage(uri: Uri) {
        val file = File(ImageUtils.getRealPathFromUri(mContext, uri))
        uploadFile(file)
    }

    private fun showImage(imgPath: String) {
        val file = File(imgPath)
        uploadFile(file)
    }

    //动态权限申请
    private val REQUEST_SYSTEM_PIC = 1
    /**
     * Request codes for startActivityForResult and permission requests. REQUEST_SYSTEM_PIC is used
     * for both the album result and the album's storage permission request.
     */
    private val REQUEST_OPEN_CAMERA = 17
    private val REQUEST_PERMISSIONS = 68
    private val REQUEST_CROP_PHOTO = 102//已裁剪
    //异常处理
    private val CAMERA_OPEN_FAIL = 1
    private val FILE_SYSTEM_FAIL = 2
    private val INTERNET_ERROR = 3
    private val SERVER_ERROR = 4

    /**
     * Acts only when CAMERA is not granted. If the user denied it before, a toast asks them to
     * allow it. Otherwise the whole list is requested at once under REQUEST_PERMISSIONS.
     */
    fun initPermission() {

        val permissions = arrayOf(
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_SYNC_SETTINGS",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.WRITE_SETTINGS",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        )
        //判断某权限是否已被用户允许
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                //是否弹出提示申请权限
                Toast.makeText(mContext, "请允许相机权限后重试", Toast.LENGTH_SHORT).show()
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
            }
        }
    }

    /**
     * Maps an error code to its message and shows it as a toast. A camera failure also re-runs
     * initPermission.
     */
    private fun showErrorMessage(errorCode: Int) {
        var message: String? = null
        when (errorCode) {
            CAMERA_OPEN_FAIL -> {
                message = "打开相机失败，请允许相机权限"
                initPermission()
            }
            FILE_SYSTEM_FAIL -> message = "保存照片失败，请允许文件存储权限"
            INTERNET_ERROR -> message = "连接服务器失败，请检查网络"
            SERVER_ERROR -> message = "服务器异常，请联系管理员"
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Written by createOriImageFile before the camera starts and by the album result; read when
     * the camera returns.
     */
    private var imgPathOri = ""

    /**
     * 打开相机拍照
     */
    @SuppressLint("LongLogTag")
    private fun openCamera() {
        // The target file is created first. If that throws, a storage error is shown and no camera
        // intent is launched.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var oriPhotoFile: File? = null
        try {
            oriPhotoFile = createOriImageFile()
        } catch (e: IOException) {
            showErrorMessage(FILE_SYSTEM_FAIL)
            e.printStackTrace()
        }

        if (oriPhotoFile != null) {

            if (Build.VERSION.SDK_INT < 24) {
                imgUriOri = Uri.fromFile(oriPhotoFile)
            } else {
                imgUriOri = FileProvider.getUriForFile(mContext, packageName + ".fileProvider", oriPhotoFile)
            }
            //对目标应用临时授权该Uri所代表的文件
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION

            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                imgUriOri
            )//指定生成的文件URI
            // If no app handles image capture, startActivityForResult throws, and that is reported
            // as a camera failure.
            try {
                startActivityForResult(intent, REQUEST_OPEN_CAMERA)
            } catch (e: Exception) {
                showErrorMessage(CAMERA_OPEN_FAIL)
                e.printStackTrace()
            }

            Logger.d("openCamera_imgPathOri:$imgPathOri")
            Logger.d("openCamera_imgUriOri:$imgUriOri")
        }
    }

    /**
     * 创建用于存储原始图片的文件
     */
    @Throws(IOException::class)
    private fun createOriImageFile(): File {
        // The yyyyMMdd_HHmmss stamp only resolves to the second. createTempFile adds random digits
        // before ".jpg", so two shots in the same second still get distinct names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imgNameOri = "HomePic_$timeStamp"
        var pictureDirOri: File? = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/OriPicture")
        //文件夹不存在则创建
        if (!pictureDirOri!!.exists()) {
            pictureDirOri.mkdirs()
        }
        val image = File.createTempFile(imgNameOri, ".jpg", pictureDirOri)

        // Records the path so onActivityResult can find the photo that the camera writes through
        // imgUriOri.
        imgPathOri = image.absolutePath
        return image
    }

    /**
     * 打开系统相册
     */
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        startActivityForResult(intent, REQUEST_SYSTEM_PIC)
    }


    /**
     * Both ids start at -1 and only become the server's value after a successful upload, so the
     * third check blocks submission until both photos have uploaded.
     */
    fun real() {
        if (Common.empty(et_realName.text.toString())) {
            ToastUtil.showShort("请填写完整")
            return
        }
        if (Common.empty(et_IdCard.text.toString())) {
            ToastUtil.showShort("请填写完整")
            return
        }

        if (image1Id <  0 || image2Id < 0) {
            ToastUtil.showShort("请填写完整")
            return
        }
        val appConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://api.example/index/user/real?token=${appConfig.token}"
        // post returns the response body directly and therefore blocks, so it runs on a worker
        // thread. The dialog and the result handling go through runOnUiThread.
        Thread {
            val params = HashMap<String, String>()

            params["cert_front"] = image1Id.toString()
            params["cert_side"] = image2Id.toString()
            params["realname"] = et_realName.text.toString()
            params["cert_no"] = et_IdCard.text.toString()

            runOnUiThread {
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            }
            val data = FTHttpUtils.getmInstance()
                    .post(url, params)
            Logger.json(data)
            Logger.d(data)
            // PublicModel.status reads the code and msg. Code 200 closes the screen; any other
            // code shows the server's message.
            val result = PublicModel.status(data)

            runOnUiThread {
                loadingDialog.dismiss()
                if (result.code == 200) {
                    ToastUtil.showShort("提交成功")
                    finish()
                } else {
                    ToastUtil.showShort(result.msg)
                }
            }
        }.start()
    }

    @SuppressLint("DefaultLocale")
    fun uploadFile(file0: File) {
        var mImageView: ImageView? = null
        var mFrame: FrameLayout? = null
        var mProgress: ProgressBar? = null
        // The slot is captured here, so a tap on the other image during the upload cannot redirect
        // this result.
        val slot = targetImageView
        // targetImageView is -1 until an image tap. Every route into uploadFile starts from such a
        // tap, so one branch always sets the three views.
        when (targetImageView) {
            IMG_1 -> {
                mImageView = mImage1
                mFrame = mFrame1
                mProgress = mProgress1
            }
            IMG_2 -> {
                mImageView = mImage2
                mFrame = mFrame2
                mProgress = mProgress2
            }

        }
        //创建文件夹
        val storage = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
        var filesPath = "$storage/LubanPicture"

        // 压缩之后的文件放到哪
        var pictureDirOri: File? = File(filesPath)
        //文件夹不存在则创建
        if (!pictureDirOri!!.exists()) {
            pictureDirOri.mkdirs()
        }

        val ignoreSize = 100 // 在该大小下的图片忽略压缩
        Luban.with(this)
                .load(file0)
                .ignoreBy(ignoreSize)
                .setTargetDir(pictureDirOri!!.path)

                .filter { path ->
                    !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(
                        ".gif"
                    ))
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File) {
                        // The emitter goes to HttpUtils. onNext reads index 0 of the emitted array
                        // as the HTTP status and index 1 as the body. Each callback below wraps UI
                        // work in runOnUiThread, so it works from whichever thread delivers it.
                        Observable.create<SparseArray<Any>> { emitter ->
                            val fileList = ArrayList<FileInfo>()
                            val mFileInfo = FileInfo("file", file)
                            fileList.add(mFileInfo)

                            val appConfig = AppConfigManager.getInitedAppConfig()
                            val url = "index/upload/upfile?token=${appConfig.token}"

                            HttpUtils.sendFilsPostRequest(url, fileList, emitter)
                        }
                                .subscribe(object : Observer<SparseArray<Any>> {
                                    // Shows the slot's spinner, clears the placeholder background
                                    // and shows the loading dialog while the upload runs.
                                    override fun onSubscribe(d: Disposable) {
                                        runOnUiThread {
                                            mProgress!!.visibility = View.VISIBLE
                                            mFrame!!.background = null
                                            if (!loadingDialog.isShowing) {
                                                loadingDialog.show()
                                            }
                                        }
                                    }

                                    override fun onNext(result: SparseArray<Any>) {
                                        runOnUiThread {
                                            loadingDialog.dismiss()

                                        }
                                        Logger.d("网络状态码:" + result[0].toString() + "返回结果:" + result[1].toString())
                                        // The status may arrive as a String or an Int in
                                        // SparseArray<Any>, so both forms are accepted. The body's
                                        // own code must also be 200 before the result is used.
                                        if ((result[0] == "200") || (result[0] == 200))
                                            with(PublicModel.status(result[1].toString())) {
                                                if (this.code == 200) {
                                                    // data.res is the server's id for the uploaded
                                                    // image; real() later requires it to be at least
                                                    // zero.
                                                    val toJavaObject =
                                                        JSON.parseObject(
                                                            result[1].toString(),
                                                            UploadFileModel::class.java
                                                        )
                                                    runOnUiThread {
                                                        Toast.makeText(
                                                            mContext,
                                                            toJavaObject.msg,
                                                            Toast.LENGTH_SHORT
                                                        ).show()
                                                        // The slot is picked from targetImageView as it
                                                        // stood when the upload began, not when this
                                                        // response is handled.
                                                        when (slot) {
                                                            IMG_1 -> {
                                                                image1Id = toJavaObject.data.res
                                                            }
                                                            IMG_2 -> {
                                                                image2Id = toJavaObject.data.res
                                                            }
                                                        }
                                                        // The view is picked again from the captured slot,
                                                        // so the preview lands on the image that started the
                                                        // upload.
                                                        when (slot) {
                                                            IMG_1 -> {
                                                                mImageView = mImage1
                                                            }
                                                            IMG_2 -> {
                                                                mImageView = mImage2
                                                            }
                                                        }

                                                        // Glide loads only when the context is still valid.
                                                        // It shows the local compressed file, not a server
                                                        // copy.
                                                        if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                                                            GlideLoadUtils.getInstance().glideLoad(
                                                                mContext, file.path,
                                                                mImageView
                                                            )
                                                        }
                                                        // The spinner is hidden only after the id and the
                                                        // preview are set.
                                                        mProgress!!.visibility = View.INVISIBLE
                                                    }
                                                } else {
                                                    runOnUiThread {
                                                        ToastUtil.showShort(this.msg)
                                                        mProgress!!.visibility = View.INVISIBLE
                                                        mFrame!!.background = resources.getDrawable(R.drawable.ic_add_idcard)
                                                    }
                                                }
                                            }
                                        else runOnUiThread {
                                            showErrorMessage(SERVER_ERROR)
                                            mProgress!!.visibility = View.INVISIBLE
                                            mFrame!!.background = resources.getDrawable(R.drawable.ic_add_idcard)
                                        }
                                    }

                                    // On a network failure the preview is cleared and the
                                    // placeholder restored, but image1Id and image2Id keep any
                                    // earlier value.
                                    override fun onError(e: Throwable) {
                                        Logger.e("", e)
                                        runOnUiThread {
                                            loadingDialog.dismiss()
                                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show()
                                            mProgress!!.visibility = View.INVISIBLE
                                            mImageView!!.setImageDrawable(null)
                                            mFrame!!.background = resources.getDrawable(R.drawable.ic_add_idcard)
                                        }
                                    }

                                    // Dismissing again here has no effect if onNext already closed
                                    // the dialog.
                                    override fun onComplete() {
                                        runOnUiThread {
                                            loadingDialog.dismiss()
                                        }
                                    }
                                })
                    }

                    // Compression failure starts no upload, so the slot's views and id stay as
                    // they were.
                    override fun onError(e: Throwable) {
                        Logger.e("", e)
                        runOnUiThread {
                            showErrorMessage(FILE_SYSTEM_FAIL)
                        }
                    }
                }).launch()
    }

    /**
     * Cancels a dialog that is still showing so it is not left on a window that is going away.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog.isShowing)
            loadingDialog.cancel()
    }

    /**
     * -1 means "not uploaded"; a successful upload overwrites the matching one.
     */
    private var image1Id = -1
    private var image2Id = -1


    /**
     * Slot identifiers that onClick stores in targetImageView and that uploadFile compares in its
     * when branches.
     */
    companion object {
        var IMG_1 = 0
        var IMG_2 = 1
    }

    /**
     * Starts at -1 and is set by each image tap; uploadFile copies it into slot at the start of
     * each upload.
     */
    private var targetImageView = -1

}
