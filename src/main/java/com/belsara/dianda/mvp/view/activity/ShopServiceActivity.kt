/*
 * Books a service at one shop. The shop's ids, address, name, opening hours and banner images
 * arrive in the launching Intent. The user then picks a car, a time of day within the opening
 * hours, an optional remark and the coupon checkbox. getOrder gathers these on a background thread
 * and posts them with the stored login token. Back on the UI thread it opens checkout with the new
 * order number, sends the user to login when the token is rejected, or shows the server's message.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.MyCouponAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MyCouponModel
import com.belsara.dianda.kotlin.model.OrderModel2
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.TimeUtils
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.InputDialog
import com.belsara.dianda.widget.MyCouponDialog
import kotlinx.android.synthetic.main.activity_shop_service.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class ShopServiceActivity : HeadActivity() {

    private var inputDialog: InputDialog? = null
    private var myCouponAdapter: MyCouponAdapter? = null
    var myCouponDialog: MyCouponDialog? = null
    /**
     * Stays empty until a car is picked in MyCarActivity, and getOrder refuses to post while it is
     * empty.
     */
    var carId: String = ""
    private var listCoupon: MutableList<MyCouponModel.Data.X> = arrayListOf()
    var cId: String = ""
    var sId: String = ""
    var address: String = ""
    private var name: String = ""
    /**
     * Opening hours as "start-end" in H:mm, read by the picker and the invalid-time toast;
     * initBundleData overwrites it with the "time" extra or this same default.
     */
    var time: String = "9:00-18:00"
    private var imgs: MutableList<String> = arrayListOf()

    override fun getContentViewId(): Int {
        return R.layout.activity_shop_service
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        text_service_address.text = address

        inputDialog = InputDialog(mContext, R.style.centerDialog, "请输入备注")
        // The confirmed text becomes the remark label, which getOrder later sends as "remark".
        inputDialog!!.setOnOkClickListener(object : InputDialog.OnOkClickListener {
            override fun onOkClick(numberPlate: String) {
                text_user_remark.text = numberPlate
            }
        })

        myCouponAdapter = MyCouponAdapter(mContext, listCoupon)

        text_btn_reservation_now.setOnClickListener {
            getOrder()
        }

        linear_user_remark.setOnClickListener {
            if (inputDialog != null && !inputDialog!!.isShowing) {
                inputDialog!!.show()
            }
        }

        linear_use_coupon.setOnClickListener {
            checkBoxUseCoupon.isChecked = !checkBoxUseCoupon.isChecked
        }
        linear_artist.setOnClickListener {

            // For "9:00-18:00" this gives ["9:00", "18:00"]. With no dash, temp[1] throws after
            // startStr took temp[0], so the catch resets startStr to "9:00" while endStr keeps
            // "18:00".
            val temp = time.split("-")

            var startStr: String
            var endStr = "18:00"
            try {
                startStr = temp[0]
                endStr = temp[1]
            } catch (e: Exception) {
                startStr = "9:00"
            }

            val startDate = Calendar.getInstance()
            // Today's date with hour and minute replaced by the opening time, so both bounds fall
            // on the same day.
            val dateSta = Date()
            dateSta.hours = startStr.split(":")[0].toInt()
            dateSta.minutes = startStr.split(":")[1].toInt()
            startDate.setTime(dateSta)

            val endDate = Calendar.getInstance()
            val dateEnd = Date()
            dateEnd.hours = endStr.split(":")[0].toInt()
            dateEnd.minutes = endStr.split(":")[1].toInt()
            endDate.setTime(dateEnd)

            val pvTime = TimePickerBuilder(this@ShopServiceActivity, OnTimeSelectListener { date, v ->
                if (TimeUtils.isInside(dateSta, dateEnd, date)) {
                    // Pads to two digits, so 9 hours 5 minutes becomes "09:05". This label text is
                    // what getOrder sends as "time".
                    val hour = if (date.hours.toString().length < 2) "0" + date.hours.toString() else date.hours.toString()
                    val min = if (date.minutes.toString().length < 2) "0" + date.minutes.toString() else date.minutes.toString()
                    text_artist.text = "$hour:$min"

                } else {
                    ToastUtil.showShort("您选择的时间无效，该商家仅在${time}营业")
                }

            })
                    .setRangDate(startDate, endDate)
                    .setType(booleanArrayOf(false, false, false, true, true, false))
                    .isCyclic(true)
                    .build()
            pvTime.show()


        }

        linear_car_info.setOnClickListener {
            val b = Bundle()
            b.putBoolean("isSelect", true)
            // Opens the car list in select mode; the chosen car returns in onActivityResult under
            // CarWashActivity.REQUEST_SELECT_CAR.
            Common.openActivity(this@ShopServiceActivity, MyCarActivity::class.java, b, CarWashActivity.REQUEST_SELECT_CAR, R.anim.push_right_in, R.anim.push_left_out)
        }

    }

    override fun initBundleData() {
        if (intent != null && intent.extras != null) {
            // The !! calls throw when cId, sId, address or name is missing, while time alone falls
            // back to the default.
            cId = intent.extras!!.getString("cId")!!

            sId = intent.extras!!.getString("sId")!!
            address = intent.extras!!.getString("address")!!
            name = intent.extras!!.getString("name")!!
            time = intent.extras!!.getString("time", "9:00-18:00")

            // The list from the extra is copied, cleared and refilled so each entry becomes the
            // full URL from Constant.getPicUrl before the banner receives it.
            imgs = intent.extras!!.getSerializable("img") as MutableList<String>
            val tempList: ArrayList<String> = arrayListOf()
            tempList.addAll(imgs)
            imgs.clear()
            for (item in tempList) {
                imgs.add(Constant.getPicUrl(item))
            }
            banner.setImageLoader(GlideImageLoader())
            banner.setImages(imgs)
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6)
            //设置轮播时间
            banner.setDelayTime(5000)
            //banner设置方法全部调用完毕时最后调用
            banner.start()

            mActionBar.setTitle(name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code or a cancelled pick leaves carId and the label unchanged.
        if (requestCode == CarWashActivity.REQUEST_SELECT_CAR && resultCode == Activity.RESULT_OK) {
            val plate = data!!.getStringExtra("plate")
            carId = data.getStringExtra("id")
            text_car_info.text = plate
        }
    }

    fun getOrder() {
        val initedAppConfig = AppConfigManager.getInitedAppConfig()
        // The token goes in the query string, and the form fields go in the POST body built below.
        val url = "https://booking.example/index/index/mch_booking?token=" + initedAppConfig.token

        Thread(Runnable {
            val map = HashMap<String, String>()
            map["pro"] = sId
            map["mch"] = cId

            // Checks run on the worker thread, so each failing check posts its toast to the UI
            // thread and ends the runnable before any request is sent.
            if (Common.empty(carId)) {
                runOnUiThread { ToastUtil.showShort("请选择车辆") }
                return@Runnable
            }
            map["car_id"] = carId
            map["region"] = address
            map["address"] = address
            // This local time is the chosen label text and hides the opening-hours field of the
            // same name.
            val time = text_artist.text.toString()
            if (Common.empty(time) || time == "去选择") {
                runOnUiThread { ToastUtil.showShort("请选择时间") }
                return@Runnable
            }

            map["time"] = text_artist.text.toString()

            // A coupon id is added only when the dialog exists and reports a checked id of zero or
            // more; otherwise the key is left out.
            if (myCouponDialog != null && myCouponDialog!!.getCheckedId() >= 0) {
                map["coupon"] = myCouponDialog!!.getCheckedId().toString()
            }
            map["remark"] = text_user_remark.text.toString()
            // merch is "1" or "0" from the checkbox, separate from the coupon id above.
            map["merch"] = if (checkBoxUseCoupon.isChecked) "1" else "0"

            // A blocking call, which is why the whole method runs on its own Thread.
            val data = FTHttpUtils.getmInstance().post(url, map)

            Logger.json(data)
            Logger.d(data)
            val status = PublicModel.status(data)

            runOnUiThread {
                // On 200 the data part is parsed as OrderModel2.data and its order number goes to
                // the checkout screen. This screen then finishes, so back does not return to the
                // filled form.
                if (status.code == 200) {
                    val model = StringNullAdapter.gson.fromJson(status.data, OrderModel2.data::class.java)
                    val bundle = Bundle()
                    bundle.putString("order_no", model.order)
                    bundle.putInt("from", CheckoutCounterActivity.FROM_SHOP_ORDER)
                    Common.openActivity(mContext, CheckoutCounterActivity::class.java, bundle, R.anim.push_right_in, R.anim.push_left_out)
                    finish()
                } else if (status.code.toString() == "-999") {
                    ToastUtil.showShort("为了您的账号安全,请重新登录")
                    val initedAppConfig = AppConfigManager.getInitedAppConfig()
                    initedAppConfig.token = ""
                    startActivity(Intent(this@ShopServiceActivity, LoginActivity2::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                } else {
                    // Any other code shows and logs the server's msg.
                    ToastUtil.showShort(status.msg)
                    Logger.e(status.msg)
                }
            }

        }).start()

    }
}
