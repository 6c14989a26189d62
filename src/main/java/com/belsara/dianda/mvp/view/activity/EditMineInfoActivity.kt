/*
 * Lets the signed-in user change their nickname, replace their avatar, or log out. The avatar path
 * goes from showImageSelectMenu to onClick, then to openCamera or openAlbum. onActivityResult then
 * sends the image to the crop screen, and the crop result is compressed, sent by uploadFile, and
 * saved through editPhoto. The steps share imgUriOri, imgPathOri and imgPath, so each value must
 * be set by an earlier step before a later result arrives. The nickname and photo changes each
 * post on a new background thread and touch views only inside runOnUiThread. Logout clears the
 * stored config and restarts the process.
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
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatTextView
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.http.FileInfo
import com.belsara.dianda.http.HttpUtils
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.UploadFileModel
import com.belsara.dianda.utils.BitmapUtil
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ImageUtils
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.InputDialog
import com.belsara.dianda.widget.wang.ClipImageActivity
import com.belsara.dianda.widget.wang.view.CircleImageView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements View.OnClickListener so the camera and album rows of the image picker dialog both
 * route into onClick.
 */
class EditMineInfoActivity:HeadActivity() ,View.OnClickListener{

    /**
     * Built lazily on first use and then reused; its row listeners are re-attached every time it
     * is shown.
     */
    private var imageSelectDialog:Dialog? = null
    /**
     * First holds the cropped image path, then is replaced by the compressed file path; editPhoto
     * reads it later to update the cached user photo and the avatar view.
     */
    var imgPath:String = ""
    //系统图片
    private val REQUEST_SYSTEM_PIC = 1
    //打开系统相机的请求码
    private val REQUEST_OPEN_CAMERA = 17
    //请求码
    private val REQUEST_PERMISSIONS: Int = 68
    //裁剪的图片
    private val REQUEST_CROP_PHOTO = 102
    //打开相机失败
    private val CAMERA_OPEN_FAIL = 1
    //保存照片到本地失败
    private val FILE_SYSTEM_FAIL = 2
    //连接服务器失败，请检查网络
    private val INTERNET_ERROR = 3
    //服务器异常，请联系管理员
    private val SERVER_ERROR = 4

    /**
     * URI the camera writes the full-size photo into; onActivityResult reads it back for
     * REQUEST_OPEN_CAMERA, so it must stay set until that result arrives.
     */
    private var imgUriOri: Uri? = null
    /**
     * Absolute path of the original image, set by createOriImageFile or resolved from an album
     * URI, and handed to the crop screen as the "path" extra.
     */
    private var imgPathOri: String? = null
    private var logoutDialog:MyAlertDialog? = null

    private var inputDialog:InputDialog? = null


    /**
     * Runs during construction, so the inherited navigation bar colour is set before any lifecycle
     * callback.
     */
    init {
        navigationBarColorId = R.color.grayf5
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_edit_mine_info
    }

    override fun init() {
        // The dialog is built before the click handler is attached, so the null check below only
        // guards against a failed build; the isShowing check prevents a second show.
        initLogoutDialog()
        var btnLogout = findViewById<AppCompatButton>(R.id.btnLogout)
        btnLogout.setOnClickListener {
            if (logoutDialog != null && !logoutDialog!!.isShowing) {
                logoutDialog!!.show()
            }
        }

    }

    /**
     * Fills the nickname and avatar from the cached userInfo; the avatar load is skipped whenever
     * isValidContextForGlide returns false.
     */
    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.edit_info))


        var linearNick =  findViewById<LinearLayout>(R.id.linearNick)
        linearNick.setOnClickListener {
            var view = findViewById<AppCompatTextView>(R.id.textNickName)
            showInputDialog(view)
        }

        var textBtnUpdate = findViewById<AppCompatTextView>(R.id.textBtnUpdate)
        textBtnUpdate.setOnClickListener {
            showImageSelectMenu()
        }

        var textNickName = findViewById<AppCompatTextView>(R.id.textNickName)
        textNickName.text = MyApplication.getInstance().userInfo.nick

        // The stored photo value is turned into a full URL by Constant.getPicUrl before loading.
        if (GlideLoadUtils.isValidContextForGlide(mContext)){
            GlideLoadUtils.getInstance().glideLoad(
                mContext, Constant.getPicUrl(MyApplication.getInstance().userInfo.photo),
                findViewById<CircleImageView>(R.id.cirHeader)
            )
        }




    }

    fun initLogoutDialog(){
        logoutDialog = MyAlertDialog(mContext).builder()
        logoutDialog!!.setTitle("提示")
            .setMsg("确认要退出登录吗？")
            .setPositiveButton("确认") {
                // Wipes the stored app config and then restarts, so the next launch begins from
                // WelcomeActivity.
                AppConfigManager.getInitedAppConfig().clearPref()
                restartApp()
            }.setNegativeButton ("取消") {}
    }

    fun restartApp(){
        // Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK
        // is needed for the launch.
        val intent = Intent(MyApplication.getInstance(), WelcomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        MyApplication.getInstance().startActivity(intent)
        // Killing the process drops all in-memory state, such as the cached userInfo, so nothing
        // from the logged-out session survives.
        android.os.Process.killProcess(android.os.Process.myPid()) //获取PID
    }

    private fun showInputDialog(textView: TextView) {
        // The dialog is created once, but the OK listener is replaced on every call; the entered
        // text goes to editNick, which does all validation.
        if (inputDialog == null) {
            inputDialog = InputDialog(
                mContext, R.style.centerDialog,
                "请输入昵称"
            )
        }

        inputDialog!!.setOnOkClickListener(object :InputDialog.OnOkClickListener{
            override fun onOkClick(numberPlate: String) {
                editNick(numberPlate)
            }
        })

        if(!inputDialog!!.isShowing) {
            inputDialog!!.show()
        }
    }


    //图片选择
    private fun showImageSelectMenu() {
        // Window gravity, animation and a full-width, wrap-height size are applied only on first
        // creation, which makes the dialog a bottom sheet.
        if (imageSelectDialog == null) {
            imageSelectDialog = Dialog(mContext, R.style.BottomDialog)
            val imageSelectDialogWindow =  imageSelectDialog!!.window

            imageSelectDialog!!.setContentView(R.layout.image_select_bottom_menu)

            imageSelectDialogWindow!!.setGravity(Gravity.BOTTOM)
            imageSelectDialogWindow!!.setWindowAnimations(R.style.BottomDialog_Animation)

            val lp = imageSelectDialogWindow.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            imageSelectDialogWindow.attributes = lp
        }

        imageSelectDialog!!.show()
        imageSelectDialog!!.setCanceledOnTouchOutside(true)

        // The rows are looked up through the dialog window after show; setting the listeners again
        // on each show only replaces the same ones.
        val lineCamera = imageSelectDialog!!.window!!.findViewById(R.id.linear_camera) as LinearLayout
        val lineAlbum = imageSelectDialog!!.window!!.findViewById(R.id.linear_album) as LinearLayout
        lineCamera.setOnClickListener(this)
        lineAlbum.setOnClickListener(this)
    }

    @Override
    override fun onActivityResult( requestCode:Int, resultCode:Int,  data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored, so imgUriOri and imgPathOri keep their values
        // until the next camera or album launch.
        if(RESULT_OK == resultCode){
            when (requestCode) {
                // The camera was given EXTRA_OUTPUT, so the photo is already in the file behind
                // imgUriOri and the result intent is not read.
                REQUEST_OPEN_CAMERA -> gotoClipActivity(imgUriOri)
                REQUEST_SYSTEM_PIC -> {
                    // The album result URI is also resolved to a file path, because the crop
                    // screen gets both the URI and the "path" extra.
                    val selectedImage = data!!.data
                    imgPathOri = ImageUtils.getRealPathFromUri(mContext, selectedImage)
                    gotoClipActivity(selectedImage)
                }
                REQUEST_CROP_PHOTO -> {
                    // The crop screen returns a file path under "path"; getimageCompress returns a
                    // map whose "path" entry is the compressed copy, and that copy is what gets
                    // uploaded.
                    imgPath = data!!.getStringExtra("path")

                    var map = BitmapUtil.getimageCompress(imgPath)!!
                    imgPath = map.get("path") as String
                    uploadFile(File(imgPath))
                }

            }

        }
    }


    fun gotoClipActivity(uri: Uri?) {
        // A null URI, for example when no camera file could be created, ends here without opening
        // the crop screen.
        if (uri == null) {
            return
        }
        val intent = Intent()
        intent.setClass(mContext, ClipImageActivity::class.java)
        intent.putExtra("type", 1)
        intent.putExtra("path",imgPathOri)
        intent.data = uri
        Logger.d("uri:  "+uri)
        // The crop result comes back to onActivityResult under REQUEST_CROP_PHOTO.
        startActivityForResult(intent, REQUEST_CROP_PHOTO)
    }

    override fun onClick(v:View?) {
        // Only the two picker rows register this listener, and each branch dismisses the picker
        // before acting.
        when (v!!.id) {
            R.id.linear_camera -> {
                imageSelectDialog!!.dismiss()
                openCamera()
            }
            R.id.linear_album -> {
                imageSelectDialog!!.dismiss()
                // The album opens only if WRITE_EXTERNAL_STORAGE is already granted; otherwise
                // this call only asks for it, with request code 1.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this@EditMineInfoActivity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            1)
                } else {
                    openAlbum()
                }
            }
        }
    }


    fun uploadFile(file0:File) {
        // No scheduler is given, so the create block runs on the thread that subscribes.
        // sendFilsPostRequest receives the emitter, and onNext reads the HTTP status from key 0
        // and the body from key 1.
        Observable.create(ObservableOnSubscribe<SparseArray<*>> { emitter ->
            //定义文件集合
            val infos = ArrayList<FileInfo>()
            // The image is sent under the multipart field name "file", and the session token goes
            // in the query string.
            val fileInfo = FileInfo("file", file0)
            Logger.d("上传图片:" +file0)
            infos.add(fileInfo)
            val config = AppConfigManager.getInitedAppConfig()
            HttpUtils.sendFilsPostRequest(
                "index/upload/upfile?token=" + config.token,
                infos, emitter
            )
        }).subscribe(object : Observer<SparseArray<*>>{
            override fun onSubscribe(d:Disposable) {

            }

            override fun onNext(s:SparseArray<*>) {
                Logger.e("网络状态码:" + s.get(0)
                    .toString() + "返回结果:" + s.get(1).toString())
                // The status may arrive as a String or an Int, so both forms are accepted. Any
                // other status shows the server error message.
                if (s.get(0) == "200" || s.get(0) == 200) {
                    // The body carries its own code. An HTTP 200 whose body code is not 200 shows
                    // the server's msg; for example, an expired-session reply shows that text
                    // instead of saving the photo.
                    val status = PublicModel.status(s[1].toString())

                    if(status.code == 200){
                        // Only the data.res value of the upload reply is passed on; editPhoto
                        // saves it as the user's photo.
                        var responseInfo = JSON.parseObject(s[1].toString(), UploadFileModel::class.java)
                        runOnUiThread(Runnable {
                            editPhoto(responseInfo.data.res.toString())
                        })
                    }else{
                        ToastUtil.showShort(status.msg)
                    }


                } else {
                    runOnUiThread(Runnable { showErrorMessage(SERVER_ERROR) })
                }
            }

            // Any error from the emitter becomes one generic network toast on the UI thread.
            override fun onError(e:Throwable) {
                Logger.e("", e)
                runOnUiThread(Runnable { Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show() })
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * Second step of the avatar change: posts type "photo" with the uploaded value as a form,
     * blocking on a new thread, then handles the reply on the UI thread.
     */
    fun editPhoto(photo:String){
        var config = AppConfigManager.getInitedAppConfig()
        var url = "https://app.example/index/user/new_info?token=" + config.token
        var thread = Thread(Runnable {
            var map = HashMap<String, String>()
            map.put("type", "photo")
            map.put("value", photo)
            Logger.e(photo)
            val result = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(result)
            Logger.e(result)
            val status = PublicModel.status(result)
            runOnUiThread(Runnable {
                if (status.code == 200) {
                    ToastUtil.showShort("修改成功")

                    // Caches the local compressed path, not the value sent to the server, and
                    // reloads the avatar from that same local file.
                    MyApplication.getInstance().userInfo.photo = imgPath

                    if (GlideLoadUtils.isValidContextForGlide(mContext)){
                        GlideLoadUtils.getInstance().glideLoad(
                            mContext, imgPath,
                            findViewById<CircleImageView>(R.id.cirHeader)
                        )
                    }
                }else{
                    ToastUtil.showShort(status.msg)
                }

            })

        })
        thread.start()
    }


    /**
     * Trims the input before checking it: "  abc  " is saved as "abc", blank input is rejected,
     * and an 11-character result is refused while exactly 10 is accepted.
     */
    fun editNick(nick:String) {

        val nick_ = nick.trim()
        if (Common.empty(nick_)) {
            ToastUtil.showShort("请输入昵称")
            return
        }
        if (nick_.length > 10) {
            ToastUtil.showShort("昵称最大为10位")
            return
        }
        val config = AppConfigManager.getInitedAppConfig()
        val url = "https://app.example/index/user/new_info?token=" + config.token
        val thread = Thread(Runnable {
            val map = HashMap<String, String>()
            map["type"] = "nick"
            map["value"] = nick_
            val result = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(result)
            Logger.d(result)
            val status = PublicModel.status(result)
            runOnUiThread(Runnable {

                if (status.code == 200) {
                    ToastUtil.showShort("修改成功")
                    // The cached nickname and the label change only after the server answers with
                    // code 200, so a refused change leaves both as they were.
                    MyApplication.getInstance().userInfo.nick = nick_
                    val textView = findViewById<AppCompatTextView>(R.id.textNickName)
                    textView.text = nick_
                } else {
                    ToastUtil.showShort(status.msg)
                }
            })
        })
        thread.start()
    }

    /**
     * 打开相机，拍照获取图片
     */
    @SuppressLint("LongLogTag")
    private fun openCamera() {
        val photoCaptureAction = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //先让相机将图片保存到原图的文件
        var oriPhotoFile: File? = null
        try { //创建系统原图对应的文件
            // On IOException the file stays null, a storage error is shown, and the camera is not
            // launched.
            oriPhotoFile = createOriImageFile()
        } catch (e: IOException) {
            showErrorMessage(FILE_SYSTEM_FAIL)
            e.printStackTrace()
        }
        if (oriPhotoFile != null) {
            // Below Android 7.0 a plain file URI is used; from 7.0 on, a FileProvider content URI
            // is used, and its authority must match a provider declared in the manifest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(oriPhotoFile)
            } else { //如果在Android7.0以上,使用FileProvider获取Uri
                imgUriOri = FileProvider.getUriForFile(mContext,
                    "${packageName}.fileProvider", oriPhotoFile
                )
            }
            // setFlags replaces any existing flags and grants the camera app read and write access
            // to the content URI it must fill.
            photoCaptureAction
                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            photoCaptureAction.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri)
            // If no app can take the photo, the failure becomes CAMERA_OPEN_FAIL, which also calls
            // initPermission.
            try {
                startActivityForResult(photoCaptureAction, REQUEST_OPEN_CAMERA)
            } catch (e: Exception) {
                showErrorMessage(CAMERA_OPEN_FAIL)
                e.printStackTrace()
            }
            Logger.d("openCamera_imgPathOri:$imgPathOri")
            Logger.d("openCamera_imgUriOri:$imgUriOri")
        }
    }

    /**
     * 根据错误码弹出不同的错误信息提示用户
     */
    private fun showErrorMessage(errorCode: Int) {
        var message: String? = null
        // Only the camera failure also starts a permission request; the other codes just show
        // their message.
        if (errorCode == CAMERA_OPEN_FAIL) {
            message = "打开相机失败，请允许相机权限"
            initPermission()
        } else if (errorCode == FILE_SYSTEM_FAIL) {
            message = "保存照片失败，请允许文件存储权限"
        } else if (errorCode == INTERNET_ERROR) {
            message = "连接服务器失败，请检查网络"
        } else if (errorCode == SERVER_ERROR) {
            message = "服务器异常，请联系管理员"
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 使用动态权限
     */
    fun initPermission() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SYNC_SETTINGS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // The whole list is requested only when CAMERA is missing. If the system says a rationale
        // should be shown, only a toast appears and nothing is requested.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) { //只是检测是否有对应权限，有的话返回 PERMISSION_GRANTED,否则返回 PERMISSION_DENIED
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.CAMERA
                )
            ) { //一次权限申请被用户拒绝了，可以在此提醒用户授权
                Toast.makeText(mContext, "请允许相机权限后重试", Toast.LENGTH_SHORT).show()
            } else { //申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
            }
        }
    }

    /**
     * 创建系统相机的原图
     */
    @Throws(IOException::class)
    private fun createOriImageFile(): File {

        // The name is a timestamp to the second, and createTempFile adds a unique part, so two
        // shots in the same second still get separate files.
        val imgNameOri = "Pic" + SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val pictureDirOri =
            File(getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/OriPicture")
        if (!pictureDirOri.exists()) {
            pictureDirOri.mkdirs()
        }
        val image: File = File.createTempFile(
            imgNameOri,
            ".jpg",
            pictureDirOri
        )
        // Recorded as a side effect so the crop screen can get the original file path along with
        // the URI.
        imgPathOri = image.absolutePath
        return image
    }

    /**
     * 打开相册
     */
    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_SYSTEM_PIC)
    }

}
