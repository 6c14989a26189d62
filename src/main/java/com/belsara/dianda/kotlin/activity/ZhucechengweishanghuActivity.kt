/*
 * Runs a form for applying as a merchant or, when the user's is_mch is "1", updating merchant
 * details: name, address from a map picker, opening and closing times, a grid of toggled service
 * types, one image for each of two fixed slots, and a photo gallery. Network calls run on plain
 * threads with runnables that receive this activity, and uploads go through HttpsPresenter.
 * curPosition is shared state: it is set before a picker opens and read when an upload starts, to
 * pick slot 1, 2 or 3. The gallery adapter and model.mch_images are kept index-aligned, because
 * deletion removes the same position from both. EventBus is registered in initView and
 * unregistered in onDestroy.
 */
package com.belsara.dianda.kotlin.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.amap.api.maps.model.LatLng
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.GridSpacingItemDecoration
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.dialog.ProgressDialog
import com.belsara.dianda.http.call.FileUploadObserver
import com.belsara.dianda.http.retrofit.HttpResponseBody
import com.belsara.dianda.imageloader.Glide4ImageLoader
import com.belsara.dianda.kotlin.adapter.ZCSHTypesAdapter
import com.belsara.dianda.kotlin.model.MchInfoModel
import com.belsara.dianda.kotlin.model.MchTypesModel2
import com.belsara.dianda.kotlin.model.UploadFileModel
import com.belsara.dianda.kotlin.photoselect.ChooseAdapter2
import com.belsara.dianda.mvp.model.Network_ApplyBusiness
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.mvp.view.map.activity.SetMerchantLocationActivity
import com.belsara.dianda.mvp.view.map.bean.LocationBean
import com.belsara.dianda.utils.BitmapUtil
import com.belsara.dianda.utils.CacheDataUtil
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import com.shehuan.niv.NiceImageView
import java.io.File
import java.nio.charset.Charset
import java.util.ArrayList
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the click listener for ChooseAdapter2, so gallery taps arrive in onItemClicked.
 */
class ZhucechengweishanghuActivity : BaseActivity(), IBaseView, ChooseAdapter2.OnItmeClickListener {

    /**
     * This presenter callback is deliberately ignored; upload results come through the observer in
     * uploadFile.
     */
    override fun showResult(status: String?, pRows: String?, url: String?) {

    }

    /**
     * Request code sent to ImageGridActivity and matched again in onActivityResult.
     */
    private val IMAGE_PICKER = 6

    /**
     * Taken from the "id" extra. Only its presence triggers getData; otherwise the form starts
     * blank.
     */
    var mch_id: String? = ""

    /**
     * The same list is handed to ZCSHTypesAdapter, so flipping isChecked on an entry and notifying
     * the adapter updates the grid.
     */
    var list_type  = mutableListOf<MchTypesModel2.Data.X>()

    /**
     * Set to the upload response's res when slot 2 finishes.
     */
    var yyzzUrl = ""
    var localPath1 = ""
    var localPath2 = ""
    /**
     * Set from model.mch_logo in initData, or from the upload response when slot 1 finishes.
     */
    var touxiangUrl = ""
    /**
     * Filled from the location result as strings rounded to six decimals.
     */
    var mch_lng = ""
    var mch_lat = ""
    var mch_region = ""
    /**
     * Its mch_images list must stay position-aligned with the gallery adapter, because
     * onItemClicked removes the same index from both.
     */
    var model = MchInfoModel.Data()
    /**
     * 1 and 2 select the two single-image slots, and 3 selects the gallery.
     */
    var curPosition = 1

    private var isNeedCode = true

    lateinit var okCancelDialog: OkCancelDialog

    private var mHttpsPresenter: HttpsPresenter? = null
    private var progressDialog: ProgressDialog? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: ChooseAdapter2? = null
    lateinit var imagePicker: ImagePicker
    var location: LatLng? = null
    private var network_applyBusiness = Network_ApplyBusiness()

    lateinit var adapter_types: ZCSHTypesAdapter


    override fun getContentViewId() = R.layout.activity_zhucechengweishanghu

    /**
     * Configures the ImagePicker singleton, so these settings apply wherever that instance is
     * used: camera shown and up to 9 images per pick.
     */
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
    }

    /**
     * getData runs only when extras exist.
     */
    override fun initBundleData() {
        if (intent != null && intent.extras != null) {
            mch_id = intent.extras.getString("id")
            getData()
        }
    }


    /**
     * initView must run before anything else because it registers EventBus and creates the
     * adapters, presenter and dialog that later callbacks dereference with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhucechengweishanghu)
        initView()

        initTypes()
    }

    override fun onDestroy() {
        // Pairs with the registration in initView. EventBus throws if an instance is registered
        // twice, so initView must run only once.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    fun initView() {
        EventBus.getDefault().register(this)

        mRecyclerView = findViewById(R.id.recycler_view)
        mAdapter = ChooseAdapter2(this)
        mRecyclerView!!.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView!!.adapter = mAdapter
        // Three columns with 4px spacing, edges included.
        mRecyclerView!!.addItemDecoration(GridSpacingItemDecoration(3, 4, true))

        findViewById<ImageView>(R.id.head_left).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.head_title).text = "注册成为商户"

        val myApplication = MyApplication.getInstance()
        // Existing merchants do not see the two sections that only matter for a first application.
        if (myApplication.userInfo.is_mch=="1"){
            findViewById<LinearLayout>(R.id.yyzh_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.tuijianren_ll).visibility = View.GONE
        }

        progressDialog = ProgressDialog(this)
        mHttpsPresenter = HttpsPresenter(this, this)

        adapter_types = ZCSHTypesAdapter(this, list_type)
        findViewById<GridView>(R.id.gv).adapter = adapter_types

        //地址
        findViewById<EditText>(R.id.dizhi).setOnClickListener {
            // Request code 2 is handled in onActivityResult, which fills the address and
            // coordinates.
            Common.openActivity(this, SetMerchantLocationActivity::class.java, null, 2, R.anim.push_right_in, R.anim.push_right_in)
        }

        //营业时间
        findViewById<LinearLayout>(R.id.yingyeshijian).setOnClickListener {
            // The dialog starts at 00:00 in 24-hour mode. For example, 9 and 5 become "09:05"
            // through timeTo.
            TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                findViewById<TextView>(R.id.shijian).text = "${timeTo(hour)}:${timeTo(minute)}"
            }, 0, 0, true).show()
        }

        findViewById<TextView>(R.id.shijianend).setOnClickListener {
            TimePickerDialog(this, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                findViewById<TextView>(R.id.shijianend).text = "${timeTo(hour)}:${timeTo(minute)}"
            }, 0, 0, true).show()
        }
        // Toggles the tapped type. The new state is only read from list_type.
        findViewById<GridView>(R.id.gv).setOnItemClickListener { _, _, i, _ ->
            list_type[i].isChecked = !list_type[i].isChecked
            adapter_types.notifyDataSetChanged()
        }

        //头像
        findViewById<LinearLayout>(R.id.touxiang_ll).setOnClickListener {
            // System gallery pick with request 101. The result is compressed, and curPosition
            // tells the later upload which slot it fills.
            curPosition = 1
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101)
        }
        //营业执照
        findViewById<LinearLayout>(R.id.yyzh_ll).setOnClickListener {
            curPosition = 2
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101)
        }

        findViewById<TextView>(R.id.zhuce).setOnClickListener {
            register()
        }

    }

    fun getData(){
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://merchant.example/index/mch/mch_info?token=${initedAppConfig.token}"

        // The token goes in the query string, and the request runs off the main thread.
        Thread(FetchDataRunnable(this, url)).start()
    }

    /**
     * Expects model to be filled already. It also hides the two application-only sections for an
     * existing merchant.
     */
    fun initData() {
        if (GlideLoadUtils.isValidContextForGlide(mContext)) {
            GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(model.mch_logo_url), findViewById<NiceImageView>(R.id.mImage))
        }
        findViewById<EditText>(R.id.name).setText(model.mch_name)
        findViewById<EditText>(R.id.dizhi).setText(model.mch_addr)
        findViewById<EditText>(R.id.phone).setText(model.mch_phone)
        findViewById<EditText>(R.id.zhekou).setText(model.mch_sale)
        findViewById<LinearLayout>(R.id.tuijianren_ll).visibility = View.GONE
        findViewById<LinearLayout>(R.id.yyzh_ll).visibility = View.GONE

        touxiangUrl = model.mch_logo

        // "09:00-18:00" splits into start and end. A value with no "-" gives one part and leaves
        // both time views unchanged.
        val times = model.mch_bhours.split("-")
        if (times.size>1){
            findViewById<TextView>(R.id.shijian).text = times[0]
            findViewById<TextView>(R.id.shijianend).text = times[1]
        }

        // Photos go only into the adapter because model.mch_images already holds them, which keeps
        // the two lists aligned.
        for (item in model.mch_images) {
            val emtry = ImageItem()
            emtry.path = item.img_url
            mAdapter!!.appendPhoto(emtry)
        }
        mAdapter!!.notifyDataSetChanged()

        // Checks are restored only if the type list has already loaded. A type is checked when its
        // id appears in mch_service.
        if (list_type.size>0){
            val myApplication = MyApplication.getInstance()
            if (myApplication.userInfo.is_mch=="1"){
                for (o in list_type) {
                    o.isChecked = model.mch_service.any { s -> o.id == s }
                }
            }
            adapter_types.notifyDataSetChanged()
        }
    }

    fun initTypes(){
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://merchant.example/index/index/mch_service?token=${initedAppConfig.token}"

        Thread(FetchTypesRunnable(this, url)).start()
    }

    fun register(){
        var url = "https://merchant.example/"
        val myApplication = MyApplication.getInstance()
        // Existing merchants post to mch_update and everyone else posts to mch_apply, each with
        // the token in the query.
        url +=
        if (myApplication.userInfo.is_mch=="1"){
            "index/mch/mch_update?token=${AppConfigManager.getInitedAppConfig().token}"
        }else{
            "index/mch/mch_apply?token=${AppConfigManager.getInitedAppConfig().token}"
        }

        Thread(RegisterTask(this, url)).start()
    }

    /**
     * Pads one-digit values: 7 becomes "07" and 12 stays "12".
     */
    fun timeTo(sj:Int):String{
        return if (sj<10){
            "0$sj"
        }else{
            "$sj"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun photoMessageEvent(entry: ImageItem) {
        val img = MchInfoModel.Data.MchImage()
        img.img_url = entry.path
        model.mch_images.add(img)
        mAdapter!!.appendPhoto(entry)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ImagePicker reports with its own result code rather than RESULT_OK, so the gallery
        // result is handled in the else branch.
        if (resultCode==Activity.RESULT_OK){
            when(requestCode){
                101-> {
                    if (data != null) {
                        compressAndDisplay(BitmapUtil.getPath(this, data.data))
                    }
                }
                100-> {
                    // The path is read back from the cache entry "photoPath" instead of the
                    // returned intent.
                    compressAndDisplay(CacheDataUtil.readObject("photoPath") as String)
                }
                2->{
                    if (data!=null){
                        val item = data.getSerializableExtra("item") as LocationBean
                        if (!Common.empty(item.lat) && !Common.empty(item.lng)) {
                            isNeedCode = false
                            // Rounds to six decimals. For example, 31.2345678 becomes
                            // round(31234567.8) = 31234568, then 31.234568.
                            item.lat = (Math.round(item.lat * 1000000)).toDouble() / 1000000
                            item.lng = (Math.round(item.lng * 1000000)).toDouble() / 1000000

                            mch_lng = item.lng.toString()
                            mch_lat = item.lat.toString()

                            network_applyBusiness.position = item.lat.toString() + "," + item.lng
                            network_applyBusiness.region = item.province + " " + item.city + " " + item.district


                            // When province and city are equal, the city is written only once in
                            // the region and address.
                            if (item.province==item.city){
                                mch_region = item.province + " " + item.district
                                findViewById<EditText>(R.id.dizhi).setText(item.province+item.district+item.street+item.streetNumber)
                            }else{
                                mch_region = item.province + " " + item.city + " " + item.district
                                findViewById<EditText>(R.id.dizhi).setText(item.province+item.city + item.district + item.street + item.streetNumber)
                            }
                        }
                    }
                }
            }
        }else if(resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data!=null){
                if (requestCode==IMAGE_PICKER){
                    val images = data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as MutableList<ImageItem>
                    // Each selected image is uploaded separately. curPosition is already 3 from
                    // onItemClicked.
                    for (item in images) {
                        val path = item.path
                        uploadFile(path)
                    }
                }
            }
        }
    }

    /**
     * The loading dialog is created here and handed to CompressPhotoRunnable, which compresses on a
     * background thread.
     */
    private fun compressAndDisplay(photos:String) {
        val mLoadingDialog = RLoadingDialog(this, true)
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }

        Thread(CompressPhotoRunnable(this@ZhucechengweishanghuActivity, photos, mLoadingDialog)).start()
    }

    fun uploadFile(localPath:String) {
        // Captured now so that a later change to curPosition cannot redirect this upload's result.
        val uploadPosition = curPosition
        progressDialog!!.show()
        val newPhothList = ArrayList<File>()
        newPhothList.add(File(localPath))

        // Uploads a single-file list. Only the success callback parses the response.
        mHttpsPresenter!!.upLoadFile(null, "index/upload/upfile", newPhothList, object : FileUploadObserver<ResponseBody>() {
            override fun onUpLoadSuccess(responseBody: ResponseBody) {
                // curPosition is read when the upload starts, not when it finishes, so it decides
                // which field and view get the result.
                if (uploadPosition == 1) {
                    if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                        GlideLoadUtils.getInstance().glideLoad(mContext, localPath1, findViewById(R.id.mImage))
                    }
                } else if (uploadPosition == 2) {
                    if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                        GlideLoadUtils.getInstance().glideLoad(mContext, localPath2, findViewById(R.id.yyzh_img))
                    }
                }

                // An empty body is skipped without parsing. Otherwise the text is read from a
                // clone of the buffered source and parsed as HttpResponseBody.
                if (responseBody.contentLength() != 0L) {
                    val result = responseBody.source().buffer().clone().readString(Charset.forName("UTF-8"))
                    val httpResponseBody:HttpResponseBody = JSON.parseObject(result, HttpResponseBody::class.java)
                    Log.e("result=", httpResponseBody.data ?: "")
                    if (httpResponseBody.isSuccess) {
                        if (!Common.empty(httpResponseBody.data)) {
                            // res becomes the stored value for slots 1 and 2. For slot 3 it
                            // becomes img_id, with the local path used as the image URL.
                            val uploadPicModel:UploadFileModel.Data = JSON.parseObject(httpResponseBody.data, UploadFileModel.Data::class.java)
                            if (uploadPosition == 1) {
                                touxiangUrl = uploadPicModel.res.toString()
                                if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                                    GlideLoadUtils.getInstance().glideLoad(mContext, localPath1, findViewById(R.id.mImage))
                                }
                            } else if (uploadPosition == 2) {
                                yyzzUrl = uploadPicModel.res.toString()
                                if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                                    GlideLoadUtils.getInstance().glideLoad(mContext, localPath2, findViewById(R.id.yyzh_img))
                                }
                            }else if (uploadPosition == 3){
                                // Appends to model and adapter together, keeping gallery positions
                                // aligned.
                                val img = MchInfoModel.Data.MchImage()
                                img.img_id = uploadPicModel.res.toString()
                                img.img_url = localPath
                                model.mch_images.add(img)
                                val item = ImageItem()
                                item.path = localPath
                                mAdapter!!.appendPhoto(item)
                            }
                        }
                    } else {
                        ToastUtil.showShort(httpResponseBody.msg)
                    }
                }
            }

            override fun onUpLoadFail(e: Throwable) {
                // Failure dismisses the progress dialog, which otherwise closes only once progress
                // reaches 100.
                progressDialog!!.dismiss()
                ToastUtil.showShort("上传失败")
            }

            override fun onProgress(progress: Int) {
                progressDialog!!.showProgress(progress)
                if (progress >= 100) {
                    progressDialog!!.dismiss()
                }
            }
        })

    }

    override fun onItemClicked(position: Int) {
        // The last adapter position acts as the add button. Every other position asks for
        // confirmation before deleting.
        if (position == mAdapter!!.itemCount - 1) {
            curPosition = 3
            val intent = Intent(this, ImageGridActivity::class.java)
            startActivityForResult(intent, IMAGE_PICKER)
        } else {
            // The listener is replaced on every tap so it captures the current position, and it
            // removes that index from both lists.
            okCancelDialog.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener {
                override fun onOkClick(colorText: String) {
                    mAdapter!!.data.removeAt(position)
                    mAdapter!!.notifyDataSetChanged()
                    model.mch_images.removeAt(position)
                }
            })

            // The guard avoids calling show on a dialog that is already visible.
            if (!okCancelDialog.isShowing) {
                okCancelDialog.show()
            }
        }
    }
}
