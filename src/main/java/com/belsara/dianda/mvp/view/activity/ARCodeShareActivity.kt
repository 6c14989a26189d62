/*
 * Screen that posts the saved token to the share endpoint and shows the two images it returns.
 * init calls getData, which makes the blocking request on a new thread and then moves to the UI
 * thread to act on the parsed status. On code 200 it decodes data into QRShareModel.data and
 * passes it to initData, which loads the share's reg and down images into img1 and img2 only when
 * the context is still valid for Glide.
 */
package com.belsara.dianda.mvp.view.activity

import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.model.QRShareModel
import com.belsara.dianda.utils.DpUtils
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_qrcode_share.*

class ARCodeShareActivity : HeadActivity() {

    init {
        this.navigationBarColorId = R.color.white
        this.isWhiteNavigationBarIcon = true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_qrcode_share
    }

    override fun init() {
        getData()
    }

    override fun initBundleData() {
        mActionBar.setTitle(resources.getString(R.string.qr_share))
    }

    fun getData() {
       val apc= AppConfigManager.getInitedAppConfig()
        // The token travels in the query string, so the posted form map is left empty.
        var url = "https://dianda.example/index/index/share?token=${apc.token}"
        // Each call to getData starts its own thread, and nothing stops two requests from
        // overlapping.
        Thread(Runnable {
            var map = hashMapOf<String, String>()
            var json = FTHttpUtils.getmInstance().post(url, map)
            Logger.json(json)
            Logger.d(json)
            var model = PublicModel.status(json)
            runOnUiThread {
                // Any code other than 200 skips decoding: msg is shown as a toast and logged as an
                // error.
                if (model.code == 200) {
                    var datamodel=StringNullAdapter.gson.fromJson<QRShareModel.data>(model.data)
                    initData(datamodel)


                } else {
                    ToastUtil.showShort(model.msg)
                    Logger.e(model.msg)
                }
            }
        }).start()
    }


    fun initData(data: QRShareModel.data){
        var size=DpUtils.dp2px(mContext,resources.getDimension(R.dimen.dp_200))
        if (GlideLoadUtils.isValidContextForGlide(mContext)){
            GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(data.share.reg),img1)
            GlideLoadUtils.getInstance().glideLoad(mContext, Constant.getPicUrl(data.share.down),img2)
        }
    }

}
