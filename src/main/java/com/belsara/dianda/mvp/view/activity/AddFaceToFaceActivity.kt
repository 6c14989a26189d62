package com.belsara.dianda.mvp.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.chuxinbuer.myalertdialog.ActionSheetDialog
import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.CarModel2
import com.belsara.dianda.mvp.model.ServiceModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_add_face_to_face.*

/**
 * 创建面对面订单: a car artist on site enters the customer's car, the service, the amount and the
 * customer's phone; GetOrderNoRunnable posts the form to "index/index/carArtSubmit" and
 * OrderNoResultRunnable takes the reply. The region travels as the text of text_service_address.
 */
class AddFaceToFaceActivity : HeadActivity() {

    /** The wash services of index/index/service; [target] is the chosen one. */
    var listService = mutableListOf<ServiceModel.Data.X>()
    var target = 0
    /** The customer's car as AddCarActivity returns it in select mode; null until one is entered. */
    var carModel: CarModel2.DataBean.InfoBean? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_add_face_to_face
    }

    override fun initBundleData() {
        mActionBar.setTitle(R.string.add_face_to_face)
    }

    override fun init() {
        // "province city district" of the last fix; MainActivity keeps it in region.
        val app = MyApplication.getInstance()
        val location = app.sLocation
        text_service_address.text = if (Common.empty(app.region) && location != null)
            "${location.province} ${location.city} ${location.district}" else app.region
        text_service.setOnClickListener { showServiceMenu() }
        text_car_info.setOnClickListener {
            val b = Bundle()
            b.putBoolean("isSelect", true)
            Common.openActivity(this, AddCarActivity::class.java, b, REQUEST_CAR, R.anim.push_right_in, R.anim.push_left_out)
        }
        btn_commit.setOnClickListener { commit() }
        getService()
    }

    private fun getService() {
        val url = "https://api.carwash.example/index/index/service?token=${AppConfigManager.getInitedAppConfig().token}"
        // The post blocks, so it runs on a worker thread; the views change back on the UI thread.
        Thread(Runnable {
            val data = FTHttpUtils.getmInstance().post(url, hashMapOf())
            Logger.d(data)
            val model = PublicModel.status(data)
            runOnUiThread {
                if (model.code == 200) {
                    val datas = StringNullAdapter.gson.fromJson<ServiceModel.Data>(model.data)
                    listService.clear()
                    listService.addAll(datas.list)
                    target = 0
                    if (listService.size > 0) text_service.text = listService[0].name
                } else {
                    ToastUtil.showShort(model.msg)
                }
            }
        }).start()
    }

    private fun showServiceMenu() {
        val dialog = ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
        for (service in listService) {
            // The sheet numbers its items from 1.
            dialog.addSheetItem(service.name, ActionSheetDialog.SheetItemColor.Blue) { which ->
                target = which - 1
                text_service.text = listService[target].name
            }
        }
        dialog.show()
    }

    private fun commit() {
        if (listService.isEmpty()) {
            ToastUtil.showShort("请选择服务项目")
            return
        }
        if (carModel == null) {
            ToastUtil.showShort("请添加车辆信息")
            return
        }
        if (Common.empty(textPrice.text.toString())) {
            ToastUtil.showShort("请输入订单金额")
            return
        }
        if (Common.empty(textPhone.text.toString())) {
            ToastUtil.showShort("请输入客户手机号")
            return
        }
        val url = Constant.BASE_URL + Constant.CARARTSUBMIT + "?token=" + AppConfigManager.getInitedAppConfig().token
        Thread(GetOrderNoRunnable(this, url)).start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAR && resultCode == Activity.RESULT_OK && data != null) {
            carModel = data.getSerializableExtra("data") as CarModel2.DataBean.InfoBean
            text_car_info.text = carModel!!.plate
        }
    }

    companion object {
        private const val REQUEST_CAR = 1
    }
}
