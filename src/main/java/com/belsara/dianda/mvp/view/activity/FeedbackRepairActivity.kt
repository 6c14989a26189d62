/*
 * Lets the user describe a fault, attach pictures and submit a repair report for the order id
 * passed in the intent. Tapping the last grid cell opens ImageGridActivity, and the chosen paths
 * come back through onActivityResult into uploadFile. uploadFile uploads each file separately,
 * adds each returned id to network_UploadWashCarPic.img_repa, and adds the preview to mAdapter and
 * an entry to imgList in the same order. The submit button posts the request only after a batch
 * has finished, a description is entered and img_repa is non-empty. showResult closes the screen
 * when the server answers "200". Camera photos take a separate path through compressAndDisplay,
 * which maintains mList1 and mAdapter1.
 */
package com.belsara.dianda.mvp.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.util.Log

import com.alibaba.fastjson.JSON
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.GridSpacingItemDecoration
import com.belsara.dianda.R
import com.belsara.dianda.adapter.UploadPicAdapter_One
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.dialog.ChoosePicDialog
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.dialog.ProgressDialog
import com.belsara.dianda.http.call.FileUploadObserver
import com.belsara.dianda.http.retrofit.HttpResponseBody
import com.belsara.dianda.imageloader.Glide4ImageLoader
import com.belsara.dianda.kotlin.model.MchInfoModel
import com.belsara.dianda.kotlin.model.UploadFileModel
import com.belsara.dianda.kotlin.photoselect.ChooseAdapter2
import com.belsara.dianda.mvp.model.Network_FeedbackRepair
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.BitmapUtil
import com.belsara.dianda.utils.CacheDataUtil
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import com.zalveria.myphotowall.activity.PhotoPickerActivity
import com.zalveria.myphotowall.adapter.PhotoWallAdapter

import java.io.File
import java.nio.charset.Charset
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_feedback_repair.*

import okhttp3.ResponseBody

import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements IBaseView so HttpsPresenter can report responses to showResult, and ChooseAdapter2's
 * listener so grid taps reach onItemClicked.
 */
class FeedbackRepairActivity: HeadActivity(),IBaseView, ChooseAdapter2.OnItmeClickListener {
    /**
     * Grid of uploaded previews; position N of its data corresponds to imgList[N], and
     * onItemClicked treats the last position as the add cell.
     */
    private var mAdapter: ChooseAdapter2? = null
    private var mHttpsPresenter: HttpsPresenter? = null

    var mAdapter1: UploadPicAdapter_One? = null
    internal var mList1: MutableList<String> = ArrayList()
    val localPathList1 = ArrayList<String>()

    private val uploadPicList1 = ArrayList<Int>()

    private var curPosition = -1

    /**
     * Caps mList1; addPic passes picMaxNum - mList1.size + 1 as the picker limit, the +1
     * offsetting the placeholder, e.g. 3 photos plus placeholder gives 20 - 4 + 1 = 17 more.
     */
    val picMaxNum = 20

    private var progressDialog: ProgressDialog? = null
    private var oid = ""
    lateinit var okCancelDialog: OkCancelDialog

    /**
     * Request model holding oid, remark and img_repa, a comma-separated list of uploaded image ids
     * that is built up across uploads and sent unchanged on submit.
     */
    private val network_UploadWashCarPic = Network_FeedbackRepair()
    /**
     * Request code for ImageGridActivity; onActivityResult also requires resultCode 1004 before
     * reading its result.
     */
    val IMAGE_PICKER = 1377

    lateinit var imagePicker:ImagePicker
    override fun getContentViewId(): Int {
        return R.layout.activity_feedback_repair
    }

    override fun init() {
        // ImagePicker is a shared instance, so these settings carry over to the ImageGridActivity
        // started later.
        imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = Glide4ImageLoader()   //设置图片加载器
        imagePicker.isShowCamera = true  //显示拍照按钮
        imagePicker.selectLimit = 9//选择个数限制
        okCancelDialog = OkCancelDialog(this)
        okCancelDialog.setInfo("确定删除当前图片?")
        okCancelDialog.setTitle("提示")
        okCancelDialog.setCanceledOnTouchOutside(true)
        okCancelDialog.setCancelable(true)
        progressDialog = ProgressDialog(this)
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mAdapter = ChooseAdapter2(this)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(3, 4, true))

        // Checks run in order: uploads finished, description present, at least one image id; the
        // first failing check shows its toast and stops.
        btnSubmit.setOnClickListener{
            if (!this.isUploadComplete) {
                ToastUtil.showShort("请等待上传完成")
                return@setOnClickListener
            }

            if (Common.empty(edit.text.toString())) {
                ToastUtil.showShort("请描述您发现的异常")
                return@setOnClickListener
            }

            if (Common.empty(network_UploadWashCarPic.img_repa)) {
                ToastUtil.showShort("请上传异常相关图片")
                return@setOnClickListener
            }

            network_UploadWashCarPic.remark = edit.text.toString()
            // The reply arrives in showResult under this same path.
            mHttpsPresenter!!.request(network_UploadWashCarPic, "index/car/repair_report", "POST")
        }

    }

    /**
     * One entry per successful upload, added together with the adapter photo, so both lists share
     * indexes; deletion in onItemClicked depends on this.
     */
    var imgList: MutableList<MchInfoModel.Data.MchImage> = ArrayList()


    /**
     * Dialog position 0 means camera and any other position means gallery; each branch only checks
     * its permission and shows a toast when it is not granted.
     */
    private fun addPic() {
        val dialog2 = ChoosePicDialog(this)
        dialog2.setOnCameraClick { _, postion ->
            if (postion == 0) {
                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA)) {
                    Common.selectPhotoOrPhotograph(mContext, false, Common.getOneImagePathName())
                } else {
                    ToastUtil.showShort("使用本功能需要开启相机权限，可在设置-应用中打开")
                }
            } else {
                if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Clears the shared selection so an earlier pick does not carry over into the
                    // new picker session.
                    PhotoWallAdapter.mSelectedImage = ArrayList<String>()
                    PhotoPickerActivity.actionStart(this@FeedbackRepairActivity, picMaxNum - mList1.size+1, null, false, true)
                } else {
                    ToastUtil.showShort("使用本功能需要开启存储权限，可在设置-应用中打开")
                }
            }
        }
        dialog2.show()
    }

    override fun initBundleData() {
        mActionBar.setTitle("图片")
        // The presenter is created here; the submit listener and uploadFile dereference it with
        // !!, so this must run before either is used.
        mHttpsPresenter = HttpsPresenter(this, this)
        // A missing or empty "oid" extra leaves oid as "" and the model's oid unset.
        if (!Common.empty(intent.getStringExtra("oid"))) {
            oid = intent.getStringExtra("oid")
            network_UploadWashCarPic.oid = oid
        }

    }


    /**
     * Set false when a batch starts and true only when every file in that batch has returned an
     * id; a failed file leaves it false.
     */
    var isUploadComplete = false
    /**
     * 上传
     */
    private fun uploadFile(filePathList: List<String>) {
        // An empty list and an empty first path both get the same toast; only the first path is
        // checked for emptiness.
        if (filePathList.size >= 1) {
            if (!Common.empty(filePathList[0])) {
                progressDialog!!.show()
                var index = 0
                isUploadComplete = false
                // Adds a separator after earlier ids so that new ids can be appended, e.g. "12"
                // becomes "12," before the next batch.
                if (!Common.empty(network_UploadWashCarPic.img_repa) && !network_UploadWashCarPic.img_repa.endsWith(",")) {
                    network_UploadWashCarPic.img_repa += ","
                }
                // Starts one request per file at the same time, so ids and previews are added in
                // completion order; each callback still uses its own filePathList[i].
                for(i in 0 until filePathList.size){
                    val fileList = ArrayList<File>()
                    fileList.add(File(filePathList[i]))
                    mHttpsPresenter!!.upLoadFile(null, "index/upload/upfile", fileList, object : FileUploadObserver<ResponseBody>() {
                        override fun onUpLoadSuccess(responseBody: ResponseBody) {
                            if (responseBody.contentLength() != 0L) {
                                val source = responseBody.source()
                                val buffer = source.buffer()
                                // Reads a clone of the buffered body as UTF-8 before parsing it as
                                // HttpResponseBody.
                                val result = buffer.clone().readString(Charset.forName("UTF-8"))
                                val httpResponseBody = JSON.parseObject(result, HttpResponseBody::class.java)
                                Log.e("result=", httpResponseBody.data ?: "")
                                if (httpResponseBody.isSuccess) {
                                    if (!Common.empty(httpResponseBody.data)) {
                                        val uploadPicModel = JSON.parseObject(httpResponseBody.data, UploadFileModel.Data::class.java)
                                        val img = MchInfoModel.Data.MchImage()
                                        // The server's res value becomes the id sent in img_repa,
                                        // while img_url keeps the local path used for the preview.
                                        img.img_id=uploadPicModel.res.toString()
                                        img.img_url = filePathList[i]
                                        imgList.add(img)
                                        val item = ImageItem()
                                        item.path = filePathList[i]
                                        mAdapter!!.appendPhoto(item)
                                        // index counts only successes with data; when it reaches
                                        // the batch size, the trailing comma is removed, e.g. ids
                                        // 5 and 9 give "" → "5," → "5,9," → "5,9".
                                        index++
                                        network_UploadWashCarPic.img_repa+= img.img_id+","
                                        if (index == filePathList.size) {
                                            network_UploadWashCarPic.img_repa = network_UploadWashCarPic.img_repa.substring(0, network_UploadWashCarPic.img_repa.length - 1)
                                            isUploadComplete = true
                                        }
                                    }
                                } else {
                                    // An unsuccessful reply does not increase index, so the batch
                                    // never marks itself complete.
                                    ToastUtil.showShort(httpResponseBody.msg)
                                }
                            }
                        }

                        override fun onUpLoadFail(e: Throwable) {
                            ToastUtil.showShort("图片上传失败，请重新选择")
                            // Dismisses only while the activity is not finishing, because the
                            // callback can arrive after the activity has started closing.
                            if (!isFinishing) {
                                progressDialog!!.dismiss()
                            }
                        }

                        // All parallel uploads share one progress dialog, so it shows whichever
                        // file reported last and closes when any one of them reaches 100.
                        override fun onProgress(progress: Int) {
                            progressDialog!!.showProgress(progress)
                            if (progress >= 100) {
                                if (!isFinishing) {
                                    progressDialog!!.dismiss()
                                }
                            }
                        }
                    })
                }
            } else {
                ToastUtil.showShort("请选择要上传的图片")
            }
        } else {
            ToastUtil.showShort("请选择要上传的图片")
        }
    }

    /**
     * Tapping the last cell opens the picker; tapping any other cell asks for confirmation and
     * then deletes that picture.
     */
    override fun onItemClicked(position: Int) {
        if (position == mAdapter!!.itemCount-1) {
            val intent = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(intent, IMAGE_PICKER)
        } else {
            // The listener is replaced on every tap so that it captures the position just tapped.
            okCancelDialog.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener {
                override fun onOkClick(colorText: String) {
                    mAdapter!!.getData().removeAt(position)
                    imgList.removeAt(position)
                    val ids = imgList.joinToString(",") { it.img_id.toString() }
                    // Rebuilds img_repa from the remaining ids; while a batch is still running, a
                    // trailing comma is kept so later ids still append correctly, e.g. removing 5
                    // from 5 and 9 gives "9,".
                    network_UploadWashCarPic.img_repa = if (!isUploadComplete && ids.isNotEmpty()) "$ids," else ids
                    mAdapter!!.notifyDataSetChanged()
                }
            })
            if (!okCancelDialog.isShowing) {
                okCancelDialog.show()
            }
        }
    }


    /**
     * Picker results arrive with resultCode 1004 and "extra_result_items"; camera results arrive
     * with RESULT_OK and REQUEST_CAMERA, and their path is read from the "photoPath" cache entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 1004 && null != data) {
            if (requestCode == IMAGE_PICKER) {
                val images = data.getSerializableExtra("extra_result_items") as MutableList<ImageItem>
                val paths = ArrayList<String>()
                for (item in images) {
                    val path = item.path
                    paths.add(path)
                }
                uploadFile(paths)
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == Common.REQUEST_CAMERA) {
            val path = CacheDataUtil.readObject("photoPath") as String
            val paths = ArrayList<String>()
            paths.add(path)
            compressAndDisplay(paths)
        }
    }

    /**
     * 相机拍照逻辑封装
     */
    private fun compressAndDisplay(photos: ArrayList<String>) {
        // The loading dialog is shown on the UI thread before the background work starts.
        val loadingDialog = RLoadingDialog(this, true)

        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }

        val runnable = Runnable {
            try {
                val count = photos.size
                // The trailing placeholder is removed first so that new paths go before it; it is
                // added back at the end if there is room.
                if (mList1.size > 0) {
                    if (mList1[mList1.size - 1].startsWith("drawable://")) {
                        mList1.removeAt(mList1.size - 1)
                    }
                }

                for (i in 0 until count) {
                    val degree = BitmapUtil.getBitmapDegree(photos[i])
                    // A nonzero degree from BitmapUtil means the compressed image is rotated and
                    // saved as PNG; otherwise the compressed path is used directly. Paths already
                    // in mList1 are skipped.
                    if (degree != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(degree.toFloat())
                        val map = BitmapUtil.getimageCompress(photos[i])
                        val bitmap = BitmapFactory.decodeFile(map!!["path"].toString())
                        val returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                        val url = BitmapUtil.saveBmpToSdPNG(returnBm, photos[i], 100)
                        if (!mList1.contains(url)) {
                            localPathList1.add(url)
                            mList1.add(url)
                        }
                    } else {
                        val map = BitmapUtil.getimageCompress(photos[i])
                        val url = map!!["path"].toString()
                        if (!mList1.contains(url)) {
                            localPathList1.add(url)
                            mList1.add(url)
                        }
                    }
                }
                // The placeholder is re-added only below picMaxNum, so a full list has no add
                // entry; the adapter refresh runs on the UI thread.
                runOnUiThread {
                    if (mList1.size < picMaxNum) {
                        mList1.add("drawable://" + R.drawable.ic_tianjiatupian)
                    }
                    mAdapter1!!.notifyDataSetChanged()
                }


                if (loadingDialog != null && loadingDialog.isShowing) {
                    // The dialog is dismissed only while the activity is not finishing; an
                    // exception is printed, which skips this dismissal.
                    if (!this@FeedbackRepairActivity.isFinishing) {

                        loadingDialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Thread(runnable).start()
    }


    /**
     * Only the repair_report path is handled; "200" returns RESULT_OK to the caller and closes the
     * screen, and any other status does nothing here.
     */
    override fun showResult(status: String, pRows: String, url: String) {

        when (url) {
            "index/car/repair_report" -> if (status == "200") {
                setResult(Activity.RESULT_OK)
                ToastUtil.showShort("上传成功")
                finish()
            }
        }

    }




}
