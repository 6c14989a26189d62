/*
 * Collects a repair report made of one chosen type, a description and photos, and posts it with
 * the order key to a report endpoint. Photos arrive through EventBus events from the photo picker,
 * and each photo is uploaded right away through HttpsPresenter. The server file name from each
 * upload goes into guanggaolist and into uploadedNames, keyed by local path, so that deleting a
 * photo also drops its uploaded name. Types are fetched on a worker thread at creation and shown
 * in a GridView, and network calls run on plain threads with results applied through
 * runOnUiThread.
 */
package com.belsara.dianda.kotlin.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.github.salomonbrys.kotson.fromJson
import com.litao.android.lib.Utils.GridSpacingItemDecoration
import com.litao.android.lib.entity.PhotoEntry
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.dialog.ProgressDialog
import com.belsara.dianda.http.call.FileUploadObserver
import com.belsara.dianda.http.retrofit.HttpResponseBody
import com.belsara.dianda.kotlin.adapter.ZCSHTypesAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchTypesModel2
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.FPublic
import com.belsara.dianda.kotlin.photoselect.ChooseAdapter
import com.belsara.dianda.kotlin.photoselect.EventEntry
import com.belsara.dianda.kotlin.photoselect.PhotosActivity
import com.belsara.dianda.mvp.model.UploadPicModel
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.BitmapUtil
import com.belsara.dianda.utils.CacheDataUtil
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import java.io.File
import java.nio.charset.Charset
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WeixiushenbaoActivity : BaseActivity(), IBaseView, ChooseAdapter.OnItmeClickListener {
    private var mAdapter: ChooseAdapter? = null
    private var mHttpsPresenter: HttpsPresenter? = null
    private var mRecyclerView: RecyclerView? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Server file names in the order their uploads finish, not in adapter order; cleared whenever
     * a new photo batch arrives and joined into the report's images field.
     */
    private var guanggaolist = ArrayList<String>()
    /**
     * Maps a local photo path to its uploaded file name; if the same path uploads twice, only the
     * last name is kept here.
     */
    private val uploadedNames = HashMap<String, String>()
    /**
     * Filled by initTypes; each item's isChecked flag records the selection, and the grid click
     * handler keeps at most one checked.
     */
    var list_type: MutableList<MchTypesModel2.Data.X> = ArrayList<MchTypesModel2.Data.X>()
    lateinit var adapter_types: ZCSHTypesAdapter
    /**
     * Taken from the "orderKey" extra and sent as order_no.
     */
    var oid: String = ""

    override fun showResult(status: String?, pRows: String?, url: String?) {}
    override fun onItemClicked(position: Int) {
        // The adapter's last position acts as the add action: it opens PhotosActivity and posts
        // the current data as a sticky event with id 32, so the picker can still receive it after
        // registering late.
        if (position == mAdapter!!.itemCount - 1) {
            startActivity(Intent(this@WeixiushenbaoActivity, PhotosActivity::class.java))
            EventBus.getDefault().postSticky(EventEntry(mAdapter!!.data, 32))
        } else {
            AlertDialog.Builder(this)
                .setMessage("删除当前图片?")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除"
                ) { _, _ ->
                    uploadedNames.remove(mAdapter!!.data[position].path)?.let { guanggaolist.remove(it) }
                    // The path is read before this removal, because afterwards the position would
                    // point at the next item.
                    mAdapter!!.data.removeAt(position)
                    mAdapter!!.notifyDataSetChanged()
                }
                .create()
                .show()

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun photosMessageEvent(entries: EventEntry) {
        // Only events with id 16 are handled; items whose imageId is 0 survive, and every other
        // item is replaced by the received photos.
        if (entries.id == 16) {
            mAdapter!!.data.removeAll { it.imageId != 0 }
            mAdapter!!.data.addAll(entries.photos)
            mAdapter!!.notifyDataSetChanged()
            Logger.d("entries.id === EventEntry.RECEIVED_PHOTOS_ID")
            // Names are rebuilt from scratch: every entry left in the adapter, kept ones included,
            // is uploaded again.
            guanggaolist.clear()
            for (item in mAdapter!!.data) {
                val path = item.path
                UploadFile(path)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun photoMessageEvent(entry: PhotoEntry) {
        // A single photo is added through the adapter, without being uploaded here.
        mAdapter!!.appendPhoto(entry)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weixiushenbao)
        // The launching intent must carry an "orderKey" string; if it is missing, assigning it to
        // the non-null oid throws.
        oid = intent.getStringExtra("orderKey")
        // initView must run first because the initTypes callback uses the lateinit adapter_types,
        // which throws if it is read before assignment.
        initView()
        initTypes()
    }


    fun initView() {
        findViewById<ImageView>(R.id.head_left).setOnClickListener { finish() }
        (findViewById<TextView>(R.id.head_title)).text = "维修申报"
        // Registration must precede any picker result, and it is paired with the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this) //订阅EventBus
        mRecyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
        mAdapter = ChooseAdapter(this@WeixiushenbaoActivity)
        mRecyclerView!!.layoutManager = GridLayoutManager(this@WeixiushenbaoActivity, 3)
        mRecyclerView!!.adapter = mAdapter
        mRecyclerView!!.addItemDecoration(GridSpacingItemDecoration(3, 4, true))
        progressDialog = ProgressDialog(this@WeixiushenbaoActivity)
        mHttpsPresenter = HttpsPresenter(this@WeixiushenbaoActivity, this@WeixiushenbaoActivity)


        adapter_types = ZCSHTypesAdapter(this@WeixiushenbaoActivity, list_type)
        (findViewById<GridView>(R.id.gv)).adapter = adapter_types
        (findViewById<GridView>(R.id.gv)).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Single selection: all flags are cleared, then the tapped one is set, so tapping
                // item 2 after item 0 leaves only item 2 checked.
                for (element in list_type.indices) {
                    list_type[element].isChecked=false
                }
                list_type[p2].isChecked=true
                adapter_types.notifyDataSetChanged()

            }
        })
        // 申报
        findViewById<TextView>(R.id.shenbao).setOnClickListener {
            val appConfig = AppConfigManager.getInitedAppConfig()
            val api = "https://dianda.example/repair/report?token=" + appConfig.token
            // The copy is taken on the UI thread before the worker starts, so uploads or deletions
            // that finish later cannot change the list while it is being joined.
            val names = ArrayList(guanggaolist)
            Thread(Runnable {
                var types = ""
                // The last checked item wins; with no selection, types stays an empty string.
                for (x in list_type) {
                    if (x.isChecked) {
                        types = x.name
                    }
                }

                var gg = ""

                // For example, ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg," and the trim below removes
                // the trailing comma; an empty list leaves "".
                for (item in names) {
                    gg += item + ","
                }

                if (gg.length > 0) {
                    gg = gg.substring(0, gg.length - 1)
                }
                val body_map = HashMap<String, String>()
                body_map.apply {
                    this.put("order_no", oid)
                    this.put("types", types)
                    this.put("desc", findViewById<EditText>(R.id.desc).text.toString())
                    this.put("images", gg)
                }
                // Blocking POST on the worker thread; PublicModel.status turns the reply into
                // code, msg, errmsg and data.
                var ret = FTHttpUtils.getmInstance().post(api, body_map)
                var status = PublicModel.status(ret)
                runOnUiThread {
                    // Code 0 shows msg in a dialog whose confirm button closes the screen; any
                    // other code shows errmsg.
                    if (status.code == 0) {
                        AlertDialog.Builder(this@WeixiushenbaoActivity)
                            .setTitle("温馨提示")
                            .setMessage(status.msg)
                            .setPositiveButton(
                                "确定"
                            ) { _, _ ->
                                finish()
                            }
                            .show()
                    } else {
                        FPublic.FDialog(this@WeixiushenbaoActivity, status.errmsg)
                    }

                }

            }).start()


        }


    }

    fun initTypes() {
        val appConfig = AppConfigManager.getInitedAppConfig()
        val url = "https://dianda.example/mch/types?token=" + appConfig.token
        Thread(Runnable {
            val maps = HashMap<String, String>()
            // Posts an empty body; on code 0, status.data is parsed as a collection and appended
            // without clearing, so a second call would add duplicates.
            var ret = FTHttpUtils.getmInstance().post(url, maps)
            var status = PublicModel.status(ret)
            runOnUiThread {
                if (status.code == 0) {
                    list_type.addAll(
                        StringNullAdapter.gson.fromJson<Collection<MchTypesModel2.Data.X>>(
                            status.data
                        )
                    )
                    adapter_types.notifyDataSetChanged()
                    // Recomputes the GridView's height from its children once the new items are in
                    // place.
                    FPublic.setGridViewHeightBasedOnChildren(findViewById<GridView>(R.id.gv))

                }


            }

        }).start()


    }

    // 上传图片
    private fun UploadFile(localPath: String) {
        // One shared dialog serves every upload, so when several run at once, whichever reaches
        // 100 or fails first dismisses it.
        progressDialog!!.show()
        val fileList = java.util.ArrayList<File>()
        fileList.add(File(localPath))

        mHttpsPresenter!!.upLoadFile(null, "index/upload/upfile", fileList, object : FileUploadObserver<ResponseBody>() {

            override fun onUpLoadSuccess(responseBody: ResponseBody) {
                // A zero-length body is ignored; an unknown length (-1) is still parsed.
                if (responseBody.contentLength() != 0L) {
                    val source = responseBody.source()

                    val buffer = source.buffer()
                    val charset = Charset.forName("UTF-8")
                    // Reads the buffered bytes from a clone, leaving the original buffer
                    // unconsumed.
                    val result = buffer.clone().readString(charset)

                    val resultModel: HttpResponseBody = JSON.parseObject(result, HttpResponseBody::class.java)
                    Log.e("result=", resultModel.data ?: "")
                    if (resultModel.isSuccess) {
                        if (!Common.empty(resultModel.data)) {

                            // data holds a JSON string; its file field is recorded both in the
                            // list and under the local path.
                            val qiniuModel = JSON.parseObject(resultModel.data, UploadPicModel::class.java)
                            guanggaolist.add(qiniuModel.file)
                            uploadedNames[localPath] = qiniuModel.file
                            Logger.d(qiniuModel.file)


                        }
                    } else {
                        // On a failed result only the message is shown, and no name is recorded.
                        ToastUtil.showShort(resultModel.msg)
                    }
                }
            }

            override fun onUpLoadFail(e: Throwable) {
                progressDialog!!.dismiss()
                ToastUtil.showShort("图片上传失败")
            }

            override fun onProgress(progress: Int) {
                progressDialog!!.showProgress(progress)


                // Progress of 100 or more closes the dialog, which is the only dismissal on the
                // success path.
                if (progress >= 100) {
                    progressDialog!!.dismiss()
                }
            }
        })
    }

    /**
     * 处理拍照和图库获取的信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Only successful results are handled: 100 reads a path cached under "photoPath", and 101
        // resolves the gallery URI to a file path.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    // 获取返回的图片路径

                    val photos = CacheDataUtil.readObject("photoPath") as String

                    compressAndDisplay(photos)
                }
                101 ->                     // 从相册返回的数据
                {
                    if (data != null) {
                        // 得到图片的全路径
                        val uri = data.data
                        val photos = BitmapUtil.getPath(this, uri)
                        compressAndDisplay(photos)
                    }
                }
            }
        }

    }

    /**
     * Shows a loading dialog, then on a worker thread reads the photo's rotation; when it is
     * non-zero, the image is compressed, the file under the "path" key is decoded, and a copy
     * rotated by that degree is built.
     */
    private fun compressAndDisplay(photos:String){
        val loadingDialog = RLoadingDialog(this, true)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        Thread {
            val degree = BitmapUtil.getBitmapDegree(photos)
            if (degree != 0) {

                val m = Matrix()
                m.postRotate(degree.toFloat())
                val maps = BitmapUtil.getimageCompress(photos)!!
                val data = maps["path"].toString()
                val bitmap = BitmapFactory.decodeFile(data)

                val bitmap1 = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height,
                    m, false
                )
            }
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }.start()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no further events reach this screen once it is
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Returns the same layout that onCreate sets directly.
     */
    override fun getContentViewId(): Int = R.layout.activity_weixiushenbao

    override fun init() {

    }

    override fun initBundleData() {

    }
}
