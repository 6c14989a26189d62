/*
 * Shows a form for adding a car or editing an existing one, and returns the result to the calling
 * screen. initBundleData reads the intent flags and requests the car-model list; in edit mode it
 * also requests the car's details. Every response comes back through showResult, which picks a
 * branch by URL and fills the chips or the form. The shared carModel is changed by the details
 * response, the default switch and the confirm step. On confirm, onClick checks the fields in a
 * fixed order, then either hands carModel straight back or posts a NewCarModel to new_car.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.ButterKnife

import com.alibaba.fastjson.JSON
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.CarModelAdapter
import com.belsara.dianda.kotlin.model.CarModelModel
import com.belsara.dianda.mvp.model.BaseModel
import com.belsara.dianda.mvp.model.CarModel2
import com.belsara.dianda.mvp.model.CarModel2.DataBean.InfoBean
import com.belsara.dianda.mvp.model.Network_Token
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.Common.empty
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.ColorSelectDialog
import com.belsara.dianda.widget.FlowLayoutManager
import com.belsara.dianda.widget.NumberPlateSelectDialogkt
import com.belsara.dianda.widget.RLoadingDialog

import kotlinx.android.synthetic.main.activity_add_car.*

class AddCarActivity : BaseActivity(), IBaseView, View.OnClickListener {
    // Created in initBundleData; showResult picks its branch by comparing its url with the exact
    // string passed to request here.
    private lateinit var mHttpsPresenter : HttpsPresenter
    // Read from the "isEdit" extra; when true, the details request is made and submit sends type 2
    // with id_2.
    private var isEdit = false
    // Read from the "isSelect" extra; when true, confirm hands the filled carModel back under the
    // key "data".
    private var isSelect = false
    // Id of the car being edited, taken from the "id" extra; it is sent as CarId.id and as
    // NewCarModel.id, and stays "" for a new car.
    private var id_2 = ""
    // brandId is what gets submitted, and brand is the name shown in et_CarBrand; the brand picker
    // replaces both.
    private var brandId = ""
    private var brand = ""
    private var loadingDialog: RLoadingDialog? = null
    private var carId = ""
    // Starts as an empty InfoBean, so the switch listener and confirm can write to it before any
    // details arrive; a car_det response replaces it.
    private var carModel: InfoBean? = InfoBean()
    // Parsed from the app config JSON; only app_public_car_class.value is read from it.
    private var configModel : ConfigModel = ConfigModel()
    private var stringList: List<String> = ArrayList()
    // This same list instance is handed to carModelAdapter in init, so changing it in place and
    // calling notifyDataSetChanged updates the chips.
    private var modelList: MutableList<CarModelModel> = ArrayList()
    private var selectNumberPlateDialog: Dialog? = null
    private var colorSelectDialog: Dialog? = null
    // Assigned in init; markModel and checkedCarModel2 both need it to be set first.
    lateinit var carModelAdapter: CarModelAdapter

    // Read from the adapter on every access; when no chip is checked, confirm stops with a toast.
    val checkedCarModel2:String?
        get() {
            return carModelAdapter.getCheckedModel()
        }

    override fun getContentViewId(): Int {
        return R.layout.activity_add_car
    }

    // Builds each dialog once; its OK callback writes the choice into the text view and turns the
    // text black3, as initData does for filled fields.
    private fun initDialog() {
        colorSelectDialog = ColorSelectDialog(this@AddCarActivity, R.style.centerDialog)
        (colorSelectDialog as ColorSelectDialog).onOkClickListener = object : ColorSelectDialog.OnOkClickListener{
            override fun onOkClick(colorText: String) {
                et_CarColor.text = colorText
                et_CarColor.setTextColor(resources.getColor(R.color.black3))
            }
        }
        selectNumberPlateDialog = NumberPlateSelectDialogkt(this@AddCarActivity, R.style.centerDialog)
        (selectNumberPlateDialog as NumberPlateSelectDialogkt).onOkClickListener = object : NumberPlateSelectDialogkt.OnOkClickListener {
            @SuppressLint("DefaultLocale")
            override fun onOkClick(numberPlate: String) {
                // The plate is upper-cased, so "ab123" is shown as "AB123".
                et_CarNumber.text = numberPlate.toUpperCase()
                et_CarNumber.setTextColor(resources.getColor(R.color.black3))
            }
        }
    }

    override fun init() {
        // Keeps carModel.default at 1 or 0 to match the switch; confirm also sets it again from
        // the switch.
        mDefaultCar.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked){
                carModel!!.default = 1
            }else{
                carModel!!.default = 0
            }
        }
        // With a config string present, the car-class list is parsed from it; otherwise only the
        // loading dialog is shown, if it already exists.
        if (!empty(AppConfigManager.getInitedAppConfig().config)){
            configModel = JSON.parseObject(AppConfigManager.getInitedAppConfig().config, ConfigModel::class.java)
            if (!empty(configModel.app_public_car_class.value)){
                stringList = JSON.parseArray(configModel.app_public_car_class.value,
                        String::class.java)
            }
        }else{
            if (loadingDialog != null && !loadingDialog!!.isShowing()) {
                loadingDialog!!.show()
            }
        }
        initDialog()
        commonui_actionbar_left_container.setOnClickListener(this)
        et_CarNumber.setOnClickListener(this)//选择车牌
        et_CarColor.setOnClickListener(this)//选择车颜色
        et_CarBrand.setOnClickListener(this)//选择车品牌
        mDefaultCar.setOnClickListener(this)//是否默认
        btn_confirm_add.setOnClickListener(this)//确认添加车
        // The model chips are laid out by FlowLayoutManager and bound to modelList through the
        // adapter.
        recyclerModel.layoutManager = FlowLayoutManager(mContext,true)//设置布局种类
        carModelAdapter = CarModelAdapter(mContext,modelList)
        recyclerModel.adapter = carModelAdapter
    }

    // Back closes one thing per press, in this order: the plate dialog, the colour dialog, then
    // the loading dialog. The activity finishes only when none of them is showing.
    override fun onBackPressed() {
        if (selectNumberPlateDialog != null) {
            if (selectNumberPlateDialog!!.isShowing()) {
                selectNumberPlateDialog!!.cancel()
                return
            }
        }
        if (colorSelectDialog != null) {
            if (colorSelectDialog!!.isShowing()) {
                colorSelectDialog!!.cancel()
                return
            }
        }
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.cancel()
                return
            }
        }
        finish()
    }

    override fun initBundleData() {
        mHttpsPresenter = HttpsPresenter(this,this)
        isEdit = intent.getBooleanExtra("isEdit",false)
        isSelect = intent.getBooleanExtra("isSelect",false)
        // The car-model list is requested in both modes; note the leading slash, which showResult
        // matches exactly.
        mHttpsPresenter.request(Network_Token(), "/index/index/car_model","POST")
        if(isEdit) {//如果是编辑
            id_2 = intent.getStringExtra("id")
            brandId = intent.getStringExtra("brandId")
            brand = intent.getStringExtra("brand")
            // The details request body carries only the car id.
            var carId = CarId()
            carId.id = id_2
            mHttpsPresenter.request(carId,  "index/car/car_det","POST")
            if (loadingDialog != null && !loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }
            commonui_actionbar_title.text = "编辑车辆"
            btn_confirm_add.text = "确认修改"
        }else{//如果是新加车辆
            commonui_actionbar_title.text = "添加车辆"
            btn_confirm_add.text = "确认添加"
            // A new car starts with the default switch on, so the listener sets carModel.default
            // to 1.
            mDefaultCar.isChecked = true
        }
    }

    // Marks the saved model among the entries already in modelList; a car_model response that
    // arrives later marks it again.
    private fun markModel(model: String?) {
        for (item in modelList){
            item.isChecked = item.name == model
        }
        carModelAdapter.notifyDataSetChanged()
    }

    // Fills the form from the server's car. The plate goes into both et_SetNum and et_CarNumber,
    // and the brand text comes from the intent's brand, not from carModel.
    private fun initData(carModel: InfoBean) {
        et_CarBrand.text = brand
        et_CarBrand.setTextColor(resources.getColor(R.color.black3))
        markModel(carModel.model)
        et_CarColor.text = carModel.color
        et_CarColor.setTextColor(resources.getColor(R.color.black3))
        et_SetNum.setText(carModel.plate)
        et_SetNum.setTextColor(resources.getColor(R.color.black3))
        et_CarNumber.text = carModel.plate
        et_CarNumber.setTextColor(resources.getColor(R.color.black3))
        et_engineNumber.setText(carModel.engine_no)
        et_frameNumber.setText(carModel.frame_no)
        // The switch follows Common.empty applied to default, so the listener writes 1 or 0 back
        // into carModel.
        mDefaultCar.isChecked = !empty(carModel.default)
    }

    // Cancels a loading dialog that is still showing before the activity is torn down.
    override fun onDestroy() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing()) {
                loadingDialog!!.cancel()
            }
        }
        super.onDestroy()
    }

    // Any response dismisses the loading dialog first; only status "200" is acted on, and other
    // statuses are dropped without a message.
    override fun showResult(status: String, pRows: String, url: String) {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
        if (status == "200") {
            when (url) {
                "index/car/car_det" -> {
                    if (!empty(pRows)) {
                        val data = JSON.parseObject(pRows,CarModel2.DataBean::class.java)
                        carModel = data.info
                        // The form is filled on the main thread.
                        runOnUiThread {
                            initData(carModel!!)
                        }
                    }
                }
                "index/user/new_car" -> {
                    ToastUtil.showShort("操作成功")
                    val intent = Intent()
                    // brand holds the name from the intent in edit mode or from the brand picker,
                    // and replaces the brand id set at confirm.
                    carModel?.brand = brand
                    intent.putExtra("item",carModel)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                "/index/index/car_model" -> {
                    if (!empty(pRows)){
                        // The list contents are replaced in place rather than swapping the list,
                        // so the adapter keeps seeing the same instance.
                        val data = JSON.parseArray(pRows, CarModelModel::class.java)
                        modelList.clear()
                        modelList.addAll(data)
                        markModel(carModel?.model)
                    }
                }
            }
        }
    }

    // Each tappable view from init is handled here; the back arrow runs the same logic as the
    // system back key and then hides the keyboard.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.commonui_actionbar_left_container -> {
                onBackPressed()
                hideKeyBoard()
            }
            // Opens the brand picker with request code 0; its result is read in onActivityResult.
            R.id.et_CarBrand -> Common.openActivity(this, BrandSelectActivity::class.java, null,
                    REQUEST_CODE_SELECT_BRAND,
                    R.anim.push_right_in, R.anim.push_left_out)
            R.id.et_CarColor -> if (colorSelectDialog != null) {
                colorSelectDialog!!.show()
            }
            R.id.et_CarNumber -> if (selectNumberPlateDialog != null) {
                selectNumberPlateDialog!!.show()
            }
            // Fields are checked in order: brand, model, colour, then plate. The first missing one
            // shows a toast and stops. Each field that passes is written into both carModel, which
            // goes back to the caller, and newCarModel, which is sent.
            R.id.btn_confirm_add -> {
                val newCarModel = NewCarModel()
                if (empty(et_CarBrand.text.toString())) {
                    ToastUtil.showShort("请输入汽车品牌")
                } else {
                    carModel!!.brand = brandId
                    newCarModel.brand = brandId
                    if (empty(checkedCarModel2)){
                        ToastUtil.showShort("请选择汽车型号")
                    } else {
                        carModel!!.model = checkedCarModel2!!
                        newCarModel.model = checkedCarModel2!!
                        // The placeholder text "请选择" counts as no colour chosen.
                        if (empty(et_CarColor.text.toString()) || et_CarColor.text == "请选择") {
                            ToastUtil.showShort("请选择汽车颜色")
                        } else {
                            carModel!!.color = et_CarColor.text.toString()
                            newCarModel.color = et_CarColor.text.toString()
                            if (empty(et_CarNumber.text.toString())) {
                                ToastUtil.showShort("请输入汽车车牌号")
                            } else {
                                carModel!!.plate = et_CarNumber.text.toString()
                                newCarModel.plate = et_CarNumber.text.toString()
                                if (mDefaultCar.isChecked()){
                                    carModel!!.default = 1
                                    newCarModel.default = 1
                                }else{
                                    carModel!!.default = 0
                                    newCarModel.default = 0
                                }
                                // Engine and frame numbers are optional; when blank, both objects
                                // get "".
                                if (!empty(et_engineNumber.text.toString())){
                                    carModel!!.engine_no = et_engineNumber.text.toString()
                                    newCarModel.engine_no = et_engineNumber.text.toString()
                                }else{
                                    carModel!!.engine_no = ""
                                    newCarModel.engine_no = ""
                                }
                                if (!empty(et_frameNumber.text.toString())){
                                    carModel!!.frame_no = et_frameNumber.text.toString()
                                    newCarModel.frame_no = et_frameNumber.text.toString()
                                }else{
                                    carModel!!.frame_no = ""
                                    newCarModel.frame_no = ""
                                }
                                // Puts carModel into a Bundle under "data", sets RESULT_OK and
                                // calls finish.
                                if (isSelect){
                                    val b = Bundle()
                                    b.putSerializable("data",carModel)
                                    val intent = Intent()
                                    intent.putExtras(b)
                                    setResult(RESULT_OK,intent)
                                    finish()
                                }
                                // Edit sends type 2 with id_2, and a new car sends type 1 with id
                                // left "". Both show the loading dialog while waiting.
                                if(isEdit) {//如果是编辑
                                    newCarModel.type = 2
                                    newCarModel.id = id_2
                                    mHttpsPresenter.request(newCarModel, "index/user/new_car", "POST")
                                    if (loadingDialog != null && !loadingDialog!!.isShowing()) {
                                        loadingDialog!!.show()
                                    }
                                }else{
                                    newCarModel.type = 1
                                    mHttpsPresenter.request(newCarModel, "index/user/new_car", "POST")
                                    if (loadingDialog != null && !loadingDialog!!.isShowing()) {
                                        loadingDialog!!.show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Only the brand picker's result is handled; brandId is replaced by the picked id
                // and brand by the picked name.
                REQUEST_CODE_SELECT_BRAND -> if (data != null) {
                    val brandName = data.getStringExtra("name")
                    brandId = data.getStringExtra("id")
                    brand = brandName
                    et_CarBrand.text = brandName
                    et_CarBrand.setTextColor(resources.getColor(R.color.black3))
                }
            }
        }
    }

    // Creates the loading dialog only once, the first time onCreate runs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        if (loadingDialog == null) {
            loadingDialog = RLoadingDialog(this, false)
        }
    }

    // Nested, not inner: fastjson cannot write a Kotlin inner class (its outer-instance parameter has no name).
    class CarId : BaseModel() {
        var id: String?=null
    }

    // Request body for new_car; fields left unset are sent as "" or 0.
    class NewCarModel : BaseModel() {
        var id : String = ""
        var brand : String = ""
        var model : String = ""
        var color : String = ""
        var plate : String = ""
        var engine_no : String = ""
        var frame_no : String = ""
        var default = 0
        var type = 1//1新增 2修改
    }

    companion object {
        /**
         * The same code is used to open BrandSelectActivity and to recognise its result.
         */
        private const val REQUEST_CODE_SELECT_BRAND = 0
    }
}
