/*
 * Lets the user pick one of their cars, shows its plate, model, frame and engine numbers, and
 * queries the server for its traffic violations. Picking a car goes to MyCarActivity; its result
 * sets carId, brandId and brand, then getData fetches the car's details into model, and initData
 * fills the header views. The inquire button runs getQuery, which posts carId on a background
 * thread and, back on the UI thread, fills mList, shows a no-violation view, or shows a toast. The
 * edit button opens AddCarActivity, and its result hands back an updated model that is shown
 * directly. carId, model and mList are shared across these steps.
 */
package com.belsara.dianda.mvp.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.VioOrderAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.CarModel2
import com.belsara.dianda.mvp.model.VioModel
import com.belsara.dianda.mvp.view.activity.AddCarActivity
import com.belsara.dianda.mvp.view.activity.MyCarActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import kotlinx.android.synthetic.main.fragment_violation.*

class VioFragment : BaseImmersionFragment() {
    var vioInfo: VioModel.Data? = null
    // This list instance is handed to VioOrderAdapter in initView, so getQuery changes it in place
    // and calls notifyDataSetChanged rather than assigning a new list.
    var mList: MutableList<VioModel.Data.X> = mutableListOf()
    private var mAdapter: VioOrderAdapter? = null
    private var psize: Int = 0
    private var page = 1// 当前页
    // Stays empty until a car is selected; the edit button checks it, and getQuery sends it as
    // car_id.
    var carId = ""
    private var brand = ""
    // Stays null until getData succeeds or an edit result returns; the inquire button checks for
    // null, while initData reads it with !!, so initData must only run after this is set.
    var model: CarModel2.DataBean.InfoBean? = null
    private var brandId = ""
    private var pageWash = 1
    var status = 0
    private val curPosition = -1
    // The request codes 11 (edit) and 13 (select) let onActivityResult tell the two returning
    // screens apart.
    private val RTEQUEST_EDIT_CAR = 11
    private val REQUEST_SELECT_CAR = 13
    private var carModel = CarModel2.DataBean.InfoBean()

    private var loadingDialog: RLoadingDialog? = null
    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_violation
    }

    override fun initView() {
        // This prompt is later replaced by "点击进行查询" once a car is loaded and by "查询结果" when a
        // query response arrives.
        textResult.text = "请选择车辆进行查询"
        text_btn_switch_car.setOnClickListener {
            val b = Bundle()
            b.putBoolean("isSelect", true)
            // The fragment's own startActivityForResult is used, so the result reaches this
            // fragment's onActivityResult under REQUEST_SELECT_CAR.
            startActivityForResult(
                    Intent(
                            context, MyCarActivity::class.java
                    )
                            .putExtras(b),
                    REQUEST_SELECT_CAR
            )
            activity!!.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out)
        }
        text_btn_inquire.setOnClickListener {
            if (model == null) {
                ToastUtil.showShort("请先选择车辆")
            } else {
                getQuery()
            }

        }
        text_btn_edit.setOnClickListener {
            // This check uses carId, not model, so editing is allowed as soon as a selection
            // result arrives, even before getData finishes.
            if (Common.empty(carId)) {
                ToastUtil.showShort("请先选择车辆")
            } else {
                val b = Bundle()
                b.putBoolean("isEdit", true)
                b.putString("id", carId)
                b.putString("brandId", brandId)
                b.putString("brand", brand)
                Common.openActivity(
                        context,
                        AddCarActivity::class.java,
                        b,
                        RTEQUEST_EDIT_CAR,
                        R.anim.push_right_in,
                        R.anim.push_left_out
                )
            }
        }
        // newInstance always sets an arguments Bundle, so the !! holds for instances made there;
        // when the key is absent, status is 0.
        status = arguments!!.getInt("status", 0)
        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        mAdapter = VioOrderAdapter(context!!, mList)
        recyclerView.adapter = mAdapter
        mAdapter!!.bindToRecyclerView(recyclerView)

    }

    private fun getQuery() {
        // The check compares against the "未填写" placeholder that initData writes for an empty
        // frame_no or engine_no.
        if (text_frame_number.text == "未填写" || text_engine_number.text == "未填写") {
            ToastUtil.showShort("请先填写车架号和发动机号")
        } else {
            // The spinner shows while the list and the empty view are hidden until the response
            // comes in.
            progress.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
            rootLinear_nodata.visibility = View.GONE
            var url = ""
            val cfg = AppConfigManager.getInitedAppConfig()!!
            url = "https://dianda.example/index/car/violation?token=" + cfg.token
            // The request runs on a plain thread because Android does not allow network calls on
            // the main thread; the UI is only changed inside runOnUiThread.
            Thread {

                val map = HashMap<String, String>()

                // The form map is empty, so token and car_id travel only in the URL query string.
                url += "&car_id=" + carId
                val ret = FTHttpUtils.getmInstance().post(url.toString(), map)
                Logger.json(ret)
                Logger.d(ret)
                val st = PublicModel.status(ret)
                // If the fragment is no longer attached, activity is null and the UI update is
                // skipped.
                activity?.runOnUiThread {
                    textResult.text = "查询结果"
                    if (st.code == 200) {
                        // On code 200, st.data is parsed as VioModel.Data, and its list replaces
                        // the current contents of mList.
                        val vioInfo = StringNullAdapter.gson.fromJson<VioModel.Data>(st.data)
                        mList.clear()
                        mList.addAll(vioInfo.list)
                        mAdapter!!.notifyDataSetChanged()
                        progress.visibility = View.INVISIBLE
                        recyclerView.visibility = View.VISIBLE
                        rootLinear_nodata.visibility = View.GONE
                    } else if (st.code == 201) {
                        // Code 201 means no violation records, so earlier results are cleared
                        // before the congratulation view appears.
                        mList.clear()
                        mAdapter!!.notifyDataSetChanged()
                        // mList was just cleared, so this branch runs on every 201 response.
                        if (mList.size < 1) {
                            progress.visibility = View.INVISIBLE
                            recyclerView.visibility = View.INVISIBLE
                            rootLinear_nodata.visibility = View.VISIBLE
                            img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata_yes))
                            text_nodata.text = "恭喜您!没有违章记录,请继续保持哦!"
                            btn_nodata.visibility = View.INVISIBLE
                        }
                    } else {
                        // For any other code, the list is shown again with whatever it held
                        // before, and the server message appears as a toast.
                        progress.visibility = View.INVISIBLE
                        recyclerView.visibility = View.VISIBLE
                        ToastUtil.showShort(st.msg)
                        Logger.e(st.msg)
                    }
                }
            }.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ImmersionBar.with(this) != null) {
            ImmersionBar.with(this).destroy()
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimaryDark)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init()
    }

    private fun showProgressDialog() {
        // The dialog is shown only if it exists and isn't already showing, so repeated calls don't
        // stack.
        if (loadingDialog != null && !loadingDialog!!.isShowing)
            loadingDialog!!.show()
    }

    fun cancle() {
        if (loadingDialog != null && loadingDialog!!.isShowing)
            loadingDialog!!.dismiss()
    }

    // Fetches details for carId from car_det. On code 200, the info part of the response becomes
    // model and is shown through initData; otherwise the server message is shown.
    fun getData() {
        var url = ""
        val cfg = AppConfigManager.getInitedAppConfig()!!
        url = "https://dianda.example/index/car/car_det?token=" + cfg.token
        Thread {

            val map = HashMap<String, String>()

            url += "&id=$carId"
            val ret = FTHttpUtils.getmInstance().post(url.toString(), map)
            Logger.json(ret)
            Logger.d(ret)
            val st = PublicModel.status(ret)
            activity?.runOnUiThread {
                if (st.code == 200) {
                    val dataResult = StringNullAdapter.gson.fromJson<CarModel2.DataBean>(st.data)
                    model = dataResult.info
                    initData()
                } else {
                    ToastUtil.showShort(st.msg)
                    Logger.e(st.msg)
                }
            }
        }.start()
    }

    // Fills the header from model. An empty frame_no or engine_no is shown as "未填写", which
    // getQuery then treats as missing.
    fun initData() {

        text_number_plate.text = model!!.plate
        text_frame_number.text = if (Common.empty(model!!.frame_no)) {
            "未填写"
        } else {
            model!!.frame_no
        }

        text_car_type.text = model!!.model
        text_engine_number.text = if (Common.empty(model!!.engine_no)) "未填写" else {
            model!!.engine_no
        }
        textResult.text = "点击进行查询"
    }


    companion object {
        @JvmStatic
        fun newInstance(): VioFragment {
            // An empty Bundle is still attached so that initView's arguments!! finds a value.
            val args = Bundle()
            val fragment = VioFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the current car and its display stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_SELECT_CAR -> {
                    carId = data!!.getStringExtra("id")
                    // brandId and brand fall back to empty strings when the selection result
                    // leaves them out.
                    brandId = data!!.extras.getString("brandId", "")
                    brand = data!!.extras.getString("brand", "")
                    getData()
                }
                RTEQUEST_EDIT_CAR -> {
                    // The edit screen returns the whole updated InfoBean as "item", so it is shown
                    // without another request, and carId stays the same.
                    model = data!!.getSerializableExtra("item") as CarModel2.DataBean.InfoBean
                    initData()
                }
            }
        }
    }
}
