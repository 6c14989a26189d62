/*
 * Lets the user pick photos and uploads each one as its own request to the file endpoint. It then
 * submits the collected image ids, with the order id and a before/after type, to the car-wash
 * picture endpoint. Picked images flow through onActivityResult into uploadFile, whose callbacks
 * fill imgList, the adapter and the request's img string together. The submit button only sends
 * once every file in the latest batch has come back with an id. A 200 status for that request sets
 * RESULT_OK and closes the screen.
 */
package com.belsara.dianda.mvp.view.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.util.Log

import com.alibaba.fastjson.JSON
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.GridSpacingItemDecoration
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.dialog.ProgressDialog
import com.belsara.dianda.http.call.FileUploadObserver
import com.belsara.dianda.http.retrofit.HttpResponseBody
import com.belsara.dianda.imageloader.Glide4ImageLoader
import com.belsara.dianda.kotlin.model.MchInfoModel
import com.belsara.dianda.kotlin.model.UploadFileModel
import com.belsara.dianda.kotlin.photoselect.ChooseAdapter2
import com.belsara.dianda.mvp.model.Network_UploadWashCarPic2
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

import java.io.File
import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_upload_pic_one.*
import okhttp3.ResponseBody

class UploadPicActivity_One2 : HeadActivity(), IBaseView, ChooseAdapter2.OnItmeClickListener {

    private var mAdapter: ChooseAdapter2? = null
    lateinit var imagePicker: ImagePicker
    lateinit var okCancelDialog: OkCancelDialog
    private var mHttpsPresenter: HttpsPresenter? = null
    private var curPosition = -1
    private val picMaxNum = 20
    private var isBeforePic: Boolean = true
    /**
     * Set false at the start of each batch, and true only when every file of that batch has
     * returned an id; one failure leaves it false.
     */
    var isUploadComplete: Boolean = false
    private var oid: String = ""
    private var progressDialog: ProgressDialog? = null
    private var lat: Double = 0.0// 纬度
    private var lng: Double = 0.0// 经度
    /**
     * Shared request object: oid comes from the intent, type from init, and img is the
     * comma-separated id list built by the upload callbacks and the delete handler.
     */
    private val network_UploadWashCarPic = Network_UploadWashCarPic2()
    /**
     * Kept in step with the adapter's photos, so the same position in both refers to the same
     * image; deletion depends on this.
     */
    var imgList: MutableList<MchInfoModel.Data.MchImage> = mutableListOf()
    private val IMAGE_PICKER = 6

    override fun getContentViewId(): Int {
        return R.layout.activity_upload_pic_one
    }

    override fun init() {
        imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(Glide4ImageLoader())
        imagePicker.setShowCamera(true)
        imagePicker.setSelectLimit(9)

        okCancelDialog = OkCancelDialog(this)
        okCancelDialog.setInfo("确定删除当前图片?")
        okCancelDialog.setTitle("提示")
        okCancelDialog.setCanceledOnTouchOutside(true)
        okCancelDialog.setCancelable(true)

        // isBeforePic is read at the moment init runs, so the intent extra only changes the title
        // and type if initBundleData has already set it.
        if (isBeforePic) {
            mTitle.text = "洗车前图片"
            network_UploadWashCarPic.type = "1"
        } else {
            mTitle.text = "洗车后图片"
            network_UploadWashCarPic.type = "2"
        }

        progressDialog = ProgressDialog(this)
        mRecyclerView.layoutManager = GridLayoutManager(mContext, 3)// 每行3项
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mAdapter = ChooseAdapter2(this)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(3, 4, true))

        // mHttpsPresenter is created in initBundleData and must exist before this click.
        btn_uploadpic.setOnClickListener {
            if (isUploadComplete) {
                mHttpsPresenter!!.request(network_UploadWashCarPic, "index/user/car_wash_pic", "POST")
            } else {
                ToastUtil.showShort("请等待上传完成")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // IMAGE_PICKER is the request code used when opening the picker, and RESULT_CODE_ITEMS is
        // the picker's result code for chosen items.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == IMAGE_PICKER && data != null && requestCode == IMAGE_PICKER) {
                val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as MutableList<ImageItem>
                val paths = mutableListOf<String>()
                for (image in images) {
                    paths.add(image.path)
                }
                uploadFile(paths)
            }
        }
    }

    override fun initBundleData() {

        mActionBar.setTitle("图片")
        mHttpsPresenter = HttpsPresenter(this, this)
        if (!Common.empty(intent.getStringExtra("oid"))) {
            oid = intent.getStringExtra("oid")
            network_UploadWashCarPic.oid = oid
        }
        isBeforePic = intent.getBooleanExtra("isBeforePic", true)
    }

    /*
       * 上传图片
       * @param fileUrls
       */
    private fun uploadFile(fileUrls: List<String>) {
        // An empty list, or an empty first path, stops here before the dialog is shown.
        if (fileUrls.size < 1 || Common.empty(fileUrls[0])) {
            ToastUtil.showShort("请选择要上传的图片")
            return
        }
        // count tracks uploads that returned a usable id, and finished tracks uploads that ended
        // by reaching 100% or failing. They are compared separately with the batch size.
        var count = 0
        var finished = 0
        progressDialog!!.show()
        isUploadComplete = false
        for (i in fileUrls.indices) {
            val files = ArrayList<File>()
            files.add(File(fileUrls[i]))
            mHttpsPresenter!!.upLoadFile(null, "index/upload/upfile", files, object : FileUploadObserver<ResponseBody>() {
                // Guards against one upload being counted twice, for example by several 100%
                // progress reports or 100% followed by a failure.
                private var uploadEnded = false

                private fun markUploadEnded() {
                    if (uploadEnded) return
                    uploadEnded = true
                    finished++
                    if (finished == fileUrls.size && !this@UploadPicActivity_One2.isFinishing()) progressDialog!!.dismiss()
                }

                override fun onUpLoadSuccess(responseBody: ResponseBody) {
                    // An empty body is ignored, so that file never adds to count and the batch
                    // cannot complete.
                    if (responseBody.contentLength() != 0L) {
                        // Reads a copy of the bytes held in the source's buffer instead of
                        // consuming the source itself.
                        val result = responseBody.source().buffer().clone().readString(Charset.forName("UTF-8"))
                        val httpResponseBody = JSON.parseObject<HttpResponseBody>(
                                result, HttpResponseBody::class.java)
                        Log.e("result=", httpResponseBody.data ?: "")
                        if (httpResponseBody.isSuccess) {
                            if (!Common.empty(httpResponseBody.data)) {
                                val uploadPicModel = JSON.parseObject(httpResponseBody.data, UploadFileModel.Data::class.java)
                                val img = MchInfoModel.Data.MchImage()
                                img.img_id = uploadPicModel.res.toString()
                                img.img_url = fileUrls[i]
                                imgList.add(img)
                                val imageItem = ImageItem()
                                imageItem.path = fileUrls[i]
                                mAdapter!!.appendPhoto(imageItem)
                                count++
                                if (network_UploadWashCarPic.img.isNotEmpty() && !network_UploadWashCarPic.img.endsWith(",")) network_UploadWashCarPic.img += ","
                                network_UploadWashCarPic.img += img.img_id + ","
                                // On the batch's last success the trailing comma is removed. With
                                // three files returning 12, 13 and 14 the result is "12,13,14".
                                if (count == fileUrls.size) {
                                    network_UploadWashCarPic.img = network_UploadWashCarPic.img.substring(0, network_UploadWashCarPic.img.length - 1)
                                    isUploadComplete = true
                                }
                            }
                        } else {
                            ToastUtil.showShort(httpResponseBody.msg)
                        }
                    }

                }

                // A failure ends this upload for dialog purposes, but count is not raised, so
                // isUploadComplete stays false.
                override fun onUpLoadFail(e: Throwable) {
                    markUploadEnded()
                    ToastUtil.showShort("上传失败")
                }

                override fun onProgress(progress: Int) {
                    progressDialog!!.showProgress(progress)
                    // The dialog closes once every upload in this batch has reached 100 or failed;
                    // the isFinishing check skips dismissing while the activity is closing.
                    if (progress >= 100) {
                        markUploadEnded()
                    }
                }
            })
        }
    }

    override fun showResult(status: String, pRows: String, url: String) {
        // Only a 200 status for the picture-submit URL is acted on; any other status or URL is
        // ignored.
        when (url) {
            "index/user/car_wash_pic" -> {
                if (status == "200") {
                    setResult(Activity.RESULT_OK)
                    ToastUtil.showShort("上传成功")
                    finish()
                }
            }

        }
    }

    override fun onItemClicked(position: Int) {
        // The adapter's last cell is treated as the add button and opens the picker. Every other
        // position asks to delete that photo.
        if (position == mAdapter!!.getItemCount() - 1) {
            val intent = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(intent, IMAGE_PICKER)
            return
        }
        // The listener is replaced on each click so it captures the current position. Both lists
        // are trimmed at that index.
        okCancelDialog.setOnOkClickListener { colorText ->
            mAdapter!!.data.removeAt(position)
            imgList.removeAt(position)
            // The id list is rebuilt from what remains. Removing the middle of 12, 13 and 14 gives
            // "12,14".
            network_UploadWashCarPic.img = imgList.joinToString(",") { it.img_id.toString() }
            mAdapter!!.notifyDataSetChanged()
        }

        // This avoids showing the same dialog twice on a quick double tap.
        if (!okCancelDialog.isShowing) okCancelDialog.show()
    }
}
