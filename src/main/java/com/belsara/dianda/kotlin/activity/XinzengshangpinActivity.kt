/*
 * Lets a merchant add a new product or edit an existing one, then posts name, subtitle, member
 * price, original price, discount, category id and picture ids with the stored token. The category
 * list and, when editing, the product details are fetched on separate worker threads. Their
 * results are applied on the UI thread in whichever order they arrive, and both paths meet in
 * showCategory. Pictures come from the picker result or EventBus and are uploaded one at a time
 * through the presenter. Each success adds the server id to info.images and the local path to the
 * grid adapter, and deletion removes the same index from both lists.
 */
package com.belsara.dianda.kotlin.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log

import com.alibaba.fastjson.JSON
import com.github.salomonbrys.kotson.fromJson
import com.litao.android.lib.Utils.GridSpacingItemDecoration
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.dialog.OkDialog
import com.belsara.dianda.http.call.FileUploadObserver
import com.belsara.dianda.http.retrofit.HttpResponseBody
import com.belsara.dianda.imageloader.Glide4ImageLoader
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchTypesModel2
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.ShangPingXiangQingModel
import com.belsara.dianda.kotlin.model.ShangpinguanliModel2
import com.belsara.dianda.kotlin.model.UploadFileModel
import com.belsara.dianda.kotlin.photoselect.ChooseAdapter2
import com.belsara.dianda.kotlin.photoselect.EventEntry
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog

import java.io.File
import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_xinzengshangpin.*

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class XinzengshangpinActivity : BaseActivity(), IBaseView, ChooseAdapter2.OnItmeClickListener {
    /**
     * Set to true in onCreate whenever the launching intent carries extras, together with the
     * edit-mode title and button text.
     */
    var isBianji = false
    /**
     * Product summary passed under the "data" extra; its id is used as g_id when fetching details.
     */
    var data: ShangpinguanliModel2.Data.X? = null
    private var mAdapter: ChooseAdapter2? = null
    private var mRecyclerView: RecyclerView? = null
    private var mHttpsPresenter: HttpsPresenter? = null
    /**
     * Request code for the picker activity; onActivityResult only handles results carrying this
     * code.
     */
    private val IMAGE_PICKER = 6
    /**
     * Working copy of the product, empty for a new one and replaced by the server detail in edit
     * mode. Its images list holds the ids that are joined on save, and its id is always sent as
     * "id".
     */
    var info = ShangPingXiangQingModel.Data.Info()
    /**
     * Categories appended once by initTypes; the category dialog maps a tapped row index straight
     * into this list.
     */
    var list_type = ArrayList<MchTypesModel2.Data.X>()
    lateinit var imagePicker: ImagePicker// 单例
    private var progressDialog: RLoadingDialog? = null
    lateinit var okCancelDialog: OkCancelDialog
    lateinit var okDialog: OkDialog
    /**
     * Becomes 3 only while onItemClicked opens the picker, and every call to onItemClicked resets
     * it to 1 before returning.
     */
    var curPosition = 1
    /**
     * Chosen category id, empty until the user picks one or showCategory copies info.cate; saving
     * stops with a prompt while it is empty.
     */
    var typeid = ""
    /**
     * Product id read in initBundleData; it is sent as "pid" only when non-empty.
     */
    var id = ""
    override fun getContentViewId() = R.layout.activity_xinzengshangpin
    override fun showResult(status: String?, pRows: String?, url: String?) {
    }

    /**
     * ImagePicker is a process-wide singleton, so these settings also apply to other screens using
     * it; each pick is limited to 9 images. The two dialogs are built once and reused, and the
     * delete dialog's OK listener is replaced on every tap.
     */
    override fun init() {
        navigationBarColorId = R.color.theme_black
        imagePicker = ImagePicker.getInstance()
        imagePicker.imageLoader = Glide4ImageLoader()//设置图片加载器
        imagePicker.isShowCamera = true//显示拍照按钮
        imagePicker.selectLimit = 9//选中数量限制
        /**
         * @Description 自定义dialog
         **/
        okCancelDialog = OkCancelDialog(this)
        okCancelDialog.setInfo("确定删除当前图片?")
        okCancelDialog.setTitle("提示")
        okCancelDialog.setCanceledOnTouchOutside(true)
        okCancelDialog.setCancelable(true)

        okDialog = OkDialog(this)
        okDialog.setTitle("价格填写提示")
        okDialog.setInfo("产品原价：非点嗒用户消费时支付的金额\n" +
                "会员价格：点嗒用户消费时支付的金额\n" +
                "商品折扣：用户持有维保券时可享受的最大折扣，如8折请填写0.8")
    }

    /**
     * Whenever the intent has any extras, the "data" extra is cast to the product summary and its
     * id is kept for the save request.
     */
    override fun initBundleData() {
        if (intent != null && intent.extras != null) {
            data = intent.getSerializableExtra("data") as ShangpinguanliModel2.Data.X
            id = data!!.id
        }
    }

    //接收EventBus消息,此方法接收图片选择器选中的图片类集合
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun photosMessageEvent(entries: EventEntry) {
        // Only the newly received photos are uploaded; each upload appends its picture.
        if (entries.id == 16) {
            for (item in mAdapter!!.data) {
            }
            mAdapter!!.notifyDataSetChanged()
            Logger.d("entries.id === EventEntry.RECEIVED_PHOTOS_ID")
            // Each photo is sent in its own upload request. The first request shows the loading
            // dialog and the later ones find it already showing.
            for (item in entries.photos) {
                uploadFile(item.path)
            }
        }
    }

    //此方法接受图面预览点击图标传过来的单个图片类
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun photoMessageEvent(entry: ImageItem) {
        // Adds the picture to the grid only, with no upload and no entry in info.images.
        mAdapter!!.appendPhoto(entry)
    }

    /**
     * A tap on the last grid cell opens the picker, and a tap on any other cell asks to delete
     * that picture. For example, with itemCount 3, position 2 opens the picker and positions 0 and
     * 1 ask for confirmation.
     */
    override fun onItemClicked(position: Int) {
        if (position == mAdapter!!.itemCount - 1) {
            curPosition = 3
            val intent = Intent(this@XinzengshangpinActivity, ImageGridActivity::class.java)
            startActivityForResult(intent, IMAGE_PICKER)
        } else {
            // The listener is set again on each tap so it captures this position. It removes that
            // index from both info.images and the adapter data, which assumes the two lists share
            // positions.
            okCancelDialog.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener {
                override fun onOkClick(colorText: String) {
                    info.images.removeAt(position)
                    mAdapter!!.data.removeAt(position)
                    mAdapter!!.notifyDataSetChanged()
                }
            })
            if (!okCancelDialog.isShowing)
                okCancelDialog.show()
        }
        curPosition = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1004 is handled; the chosen items are read from the
        // "extra_result_items" extra and each one is uploaded.
        if (resultCode == 1004) {//添加图片返回
            if (requestCode == IMAGE_PICKER && data != null) {
                if (requestCode == IMAGE_PICKER) {
                    val images = data.getSerializableExtra("extra_result_items") as MutableList<ImageItem>
                    for (item in images) {
                        uploadFile(item.path)
                    }
                }
            }
        }
    }

    /**
     * initView must run before initTypes and getData_2, because their UI-thread callbacks write
     * into the views and the adapter it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xinzengshangpin)
        initView()
        initTypes()
        if (intent != null && intent.extras != null) {
            data = intent.extras.getSerializable("data") as ShangpinguanliModel2.Data.X
            isBianji = true
            head_title.text = "编辑商品"
            xinzeng.text = "保存"
            getData_2()
        }
    }

    fun initView() {
        // Registration lets the two @Subscribe methods receive picker events on the main thread.
        EventBus.getDefault().register(this)
        mRecyclerView = findViewById(R.id.recycler_view)
        mAdapter = ChooseAdapter2(this)
        // Three-column grid; the decoration adds 4 spacing between cells and includes the outer
        // edges.
        mRecyclerView!!.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView!!.adapter = mAdapter
        mRecyclerView!!.addItemDecoration(GridSpacingItemDecoration(3, 4, true))
        // Loading dialog shown by uploadFile and closed by its progress or failure callbacks.
        progressDialog = RLoadingDialog(this, false)
        mHttpsPresenter = HttpsPresenter(this, this)
        head_left.setOnClickListener { finish() }
        head_title.text = "新增商品"
        fenlei_ll.setOnClickListener {
            // Names are copied in list order, so the dialog's "which" index picks the matching
            // list_type entry; an empty list gives a dialog with no rows.
            var items = Array(list_type.size) { "" }
            var i = 0
            for (type in list_type) {
                items[i++] = type.name
            }
            AlertDialog.Builder(this, R.style.BDAlertDialog)
                    .setTitle("请选择商品分类")
                    .setItems(items, DialogInterface.OnClickListener { dialog, which ->
                        typeid = list_type.get(which).id
                        fenlei.text = list_type.get(which).name
                    }).show()
        }
        textQuestion.setOnClickListener {
            if (!okDialog.isShowing)
                okDialog.show()
        }
        xinzeng.setOnClickListener {
            // Joins the image ids with a leading comma that is then stripped. For example, ids 12
            // and 15 give ",12,15", which becomes "12,15"; no images give "", which shows the
            // upload prompt.
            var imgs = ""
            for (img in info.images) {
                imgs += "," + img.img_id
            }
            if (imgs.startsWith(","))
                imgs = imgs.substring(1)
            else
                imgs = imgs.replace(",,", ",")
            // Only a non-empty joined string goes on to the request. An empty one shows the
            // upload prompt below.
            if (imgs.length > 0) {
                if (imgs.startsWith(","))
                    imgs = imgs.substring(1)
                else
                    imgs = imgs.replace(",,", ",")
                // The token goes into the URL query, while the form fields go in the params map.
                var appConfig = AppConfigManager.getInitedAppConfig()
                var url = "https://shop.example/index/mch/mch_goods_add?token=" + appConfig.token
                // Validation and the POST run on a worker thread. Toasts are posted back with
                // runOnUiThread, and return@Runnable ends the thread at the first failed check.
                Thread(Runnable {
                    var params: MutableMap<String, String> = HashMap()
                    if (!Common.empty(id)) {
                        params["pid"] = id
                    }
                    if (info != null) {
                        params["id"] = info.id
                    }
                    if (Common.empty(name.text.toString())) {
                        runOnUiThread(Runnable {
                            ToastUtil.showShort("请填写商品名称")
                        })
                        return@Runnable
                    }
                    // Checks run in this order: name, subtitle, images, member price, original
                    // price, discount, category. Only the first empty field is reported.
                    params["name"] = name.text.toString()
                    if (Common.empty(jianjie.text.toString())) {
                        runOnUiThread(Runnable {
                            ToastUtil.showShort("请填写副标题")
                        })
                        return@Runnable
                    }
                    params["tagname"] = jianjie.text.toString()
                    if (Common.empty(imgs)) {
                        runOnUiThread(Runnable {
                            ToastUtil.showShort("请上传至少一张图片")
                        })
                        return@Runnable
                    }
                    params["images"] = imgs
                    if (Common.empty(price.text.toString())) {
                        runOnUiThread(Runnable {
                            ToastUtil.showShort("请填写会员价格")
                        })
                        return@Runnable
                    }
                    params["price"] = price.text.toString()
                    if (Common.empty(oprice.text.toString())) {
                        runOnUiThread(Runnable {
                            ToastUtil.showShort("请填写原价格")
                        })
                        return@Runnable
                    }
                    params["oprice"] = oprice.text.toString()
                    if (Common.empty(disc.text.toString())) {
                        runOnUiThread(Runnable {
                            ToastUtil.showShort("请填写折扣")
                        })
                        return@Runnable
                    }
                    params["disc"] = disc.text.toString()
                    if (Common.empty(typeid)) {
                        runOnUiThread(Runnable {
                            ToastUtil.showShort("请选择产品分类")
                        })
                        return@Runnable
                    }
                    // The selected category id is sent under the "module" key.
                    params["module"] = typeid
                    params["mch_id"] = MyApplication.getInstance().mch_id
                    var result = FTHttpUtils.getmInstance().post(url, params)
                    // Status code 200 shows the server message and closes the screen; any other
                    // code shows the message and keeps the form open.
                    var status = PublicModel.status(result)
                    runOnUiThread(Runnable {
                        ToastUtil.showShort(status.msg)
                        if (status.code == 200) {
                            finish()
                        }
                    })
                }).start()
            } else {
                runOnUiThread(Runnable {
                    ToastUtil.showShort("请上传商品图片")
                })
            }
        }
    }

    /**
     * Fetches the product detail by appending g_id to the query and posting an empty params map;
     * the result is applied on the UI thread.
     */
    fun getData_2() {
        var appConfig = AppConfigManager.getInitedAppConfig()
        var url = "https://shop.example/index/mch/mch_goods_info?token=" + appConfig.token
        Thread(Runnable {
            var params: MutableMap<String, String> = HashMap()
            url += "&g_id=" + data!!.id
            var result = FTHttpUtils.getmInstance().post(url, params)
            var status = PublicModel.status(result)
            runOnUiThread(Runnable {
                if (status.code == 200) {
                    // status.data is parsed with the adapter-configured Gson into the detail
                    // model; the !! throws if parsing yields null.
                    var model = StringNullAdapter.gson.fromJson<ShangPingXiangQingModel.Data>(status.data)!!
                    info = model.info
                    initData()
                } else {
                    ToastUtil.showShort(status.msg)
                }
            })
        }).start()
    }

    /**
     * Fills the form from info and adds each stored image URL to the grid. info.images keeps the
     * server ids, so saving an unchanged product sends the same ids again.
     */
    private fun initData() {
        name.setText(info.name)
        jianjie.setText(info.tagname)
        price.setText(info.price)
        oprice.setText(info.oprice)
        disc.setText(info.disc)
        // The category label and typeid are set here if the category list has already arrived;
        // initTypes runs at the same time as this request and sets them when it comes second.
        if (list_type.size > 0) {
            showCategory()
        }
        for (img in info.images) {
            var imageModel = ImageItem()
            imageModel.path = img.img_url
            mAdapter!!.appendPhoto(imageModel)
        }
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * typeid takes info.cate even when no category matches. The label changes only on a match, and
     * if several entries share the id, the last one wins.
     */
    private fun showCategory() {
        typeid = info.cate
        for (type in list_type) {
            if (type.id == typeid) {
                fenlei.text = type.name
            }
        }
    }

    /**
     * Loads the category list for the dialog; a status code other than 200 shows the server
     * message and leaves the list empty.
     */
    fun initTypes() {
        var appConfig = AppConfigManager.getInitedAppConfig()
        var url = "https://shop.example/index/index/mch_service?token=" + appConfig.token
        Thread(Runnable {
            var params: MutableMap<String, String> = HashMap()
            var result = FTHttpUtils.getmInstance().post(url, params)
            var status = PublicModel.status(result)
            runOnUiThread(Runnable {
                if (status.code == 200) {
                    var mchTypesModel = StringNullAdapter.gson.fromJson<MchTypesModel2.Data>(status.data)!!
                    // addAll appends rather than replaces, so the list only holds one copy because
                    // initTypes runs once, from onCreate.
                    list_type.addAll(mchTypesModel.list)
                    // an edited product that arrived first gets its category now
                    if (!Common.empty(info.cate)) {
                        showCategory()
                    }
                } else {
                    ToastUtil.showShort(status.msg)
                }
            })
        }).start()
    }

    /**
     * Uploads one local file to "index/upload/upfile". The callbacks add the picture on success,
     * or close the loading dialog and show a message on failure.
     */
    private fun uploadFile(localPath: String) {
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
        val fileList = ArrayList<File>()
        fileList.add(File(localPath))
        mHttpsPresenter!!.upLoadFile(null, "index/upload/upfile", fileList, object : FileUploadObserver<ResponseBody>() {
            override fun onUpLoadSuccess(responseBody: ResponseBody) {
                // An empty response body is ignored: no picture is added and no message is shown.
                if (responseBody.contentLength() != 0L) {
                    val source = responseBody.source()
                    val buffer = source.buffer()
                    // Reads the bytes from a clone of the source's buffer as UTF-8, leaving the
                    // original buffer unconsumed.
                    var result = buffer.clone().readString(Charset.forName("UTF-8"))
                    var resultData = JSON.parseObject(result, HttpResponseBody::class.java)
                    Log.e("result=", resultData.data ?: "")
                    if (resultData.isSuccess) {
                        if (!Common.empty(resultData.data)) {
                            // The server's res value becomes the image id sent on save, while the
                            // grid shows the local file path rather than a server URL.
                            var uploadPicModel = JSON.parseObject(resultData.data, UploadFileModel.Data::class.java)
                            var image = ShangPingXiangQingModel.Data.Info.Image()
                            image.img_id = uploadPicModel.res.toString()
                            image.img_url = localPath
                            // Both lists are appended at the same moment, which keeps their
                            // indexes matching for deletion in onItemClicked.
                            info.images.add(image)
                            var imageModel = ImageItem()
                            imageModel.path = localPath
                            mAdapter!!.appendPhoto(imageModel)
                        }
                    } else {
                        ToastUtil.showShort(resultData.msg)
                    }
                }
            }

            override fun onUpLoadFail(e: Throwable) {
                // On failure the loading dialog is closed and a message is shown.
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                ToastUtil.showShort("图片上传失败")
            }

            override fun onProgress(progress: Int) {
                // The loading dialog closes once reported progress reaches 100, not in the success
                // callback.
                if (progress >= 100 && progressDialog != null) {
                    if (progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
            }
        })
    }
}
