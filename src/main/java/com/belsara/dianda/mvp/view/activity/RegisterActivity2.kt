/*
 * Runs both new-account registration and password reset from one layout, chosen by a mode number
 * taken from the launching intent. Tapping the send-code text sends the phone number to the SMS
 * endpoint. A 200 reply stores the returned sms_no and starts a 60-second countdown that locks
 * that text. The submit button checks the phone, password, code and (for registration only) the
 * agreement box, then posts one shared request object to the register or reset endpoint.
 * showResult routes replies by URL: registration opens the main screen, and reset just closes this
 * one.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.alibaba.fastjson.JSON
import com.gyf.barlibrary.ImmersionBar
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.mvp.model.Network_GetVerifyCode
import com.belsara.dianda.mvp.model.Network_Register
import com.belsara.dianda.mvp.model.RegisterModel
import com.belsara.dianda.mvp.model.VerCodeModel
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_register2.*

class RegisterActivity2 : BaseActivity(), IBaseView {
    private var mHttpsPresenter: HttpsPresenter? = null
    private var mImmersionBar: ImmersionBar? = null
    private var timeCount: TimeCount? = null
    // Holds the sms_no from the last successful get_sms reply and is sent with every submit; it
    // stays empty until a code request succeeds.
    private var msgCode = ""

    // Single request object reused across taps; each submit overwrites its fields before sending.
    private val network_register = Network_Register()
    private val network_getVerifyCode = Network_GetVerifyCode()

    companion object {

        @JvmField
        val MODE_REGIST = 0

        @JvmField
        var MODE_FORGET = 1
    }

    // Stays MODE_REGIST unless initBundleData finds a "mode" extra, so init shows the right
    // controls only if initBundleData has already run.
    private var mode = MODE_REGIST

    override fun getContentViewId(): Int {
        return R.layout.activity_register2
    }

    override fun init() {
        // A mode other than 0 or 1 matches neither branch and leaves the layout's own text and
        // visibility.
        if (mode == MODE_REGIST) {
            btn.text = this.resources.getString(R.string.register)
            checkbox.visibility = View.VISIBLE
            textXieyi.visibility = View.VISIBLE
        } else if (mode == MODE_FORGET) {
            btn.text = this.resources.getString(R.string.submit)
            checkbox.visibility = View.INVISIBLE
            textXieyi.visibility = View.INVISIBLE
        }
        textBtnSendCode.setOnClickListener {
            if (!Common.empty(editPhone.text.toString())) {

                network_getVerifyCode.phone = editPhone.text.toString()
                // Sent as GET, while both submit requests use the presenter's default method.
                mHttpsPresenter!!.request(network_getVerifyCode, "index/index/get_sms", "GET")

            } else {
                ToastUtil.showShort(R.string.tip_phoneisempty)
            }
        }
        btn.setOnClickListener {
            if (!Common.empty(editPhone.text.toString())) {
                network_register.phone = editPhone.text.toString()
            } else {
                ToastUtil.showShort(R.string.tip_phoneisempty)
                return@setOnClickListener
            }

            if (!Common.empty(editPass.text.toString())) {
                // The one password field fills all three fields, so the confirmation values always
                // match.
                network_register.pwd = (editPass.text.toString())
                network_register.pwd1 = (editPass.text.toString())
                network_register.pwd2 = (editPass.text.toString())
            } else {
                ToastUtil.showShort(R.string.tip_passwordisempty)
                return@setOnClickListener
            }

            if (!Common.empty(editVer.text.toString())) {
                network_register.code = editVer.text.toString()
            } else {
                ToastUtil.showShort(R.string.tip_verifycodeisempty)
                return@setOnClickListener
            }

            // If no code request has succeeded, this sends an empty sms_no.
            network_register.sms_no = msgCode

            // The agreement box is only enforced in register mode, where init made it visible.
            if (mode == MODE_REGIST) {
                if (!checkbox.isChecked) {
                    ToastUtil.showShort("您需要同意注册协议方可注册")
                    return@setOnClickListener
                }
            }

            // Any other mode value sends nothing.
            when (mode) {
                MODE_REGIST -> mHttpsPresenter!!.request(network_register, "index/login/reg")
                MODE_FORGET -> mHttpsPresenter!!.request(network_register, "index/login/new_pwd")
            }

        }
        textXieyi.setOnClickListener {
            val b = Bundle()
            b.putString("title", "注册协议")
            b.putString("url", "https://app.example/index/index/prot")
            Common.openActivity(this, WebViewActivity::class.java, b, R.anim.push_right_in, R.anim.push_left_out)
        }
        toLogin.setOnClickListener {
            Common.openActivity(this, LoginActivity2::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
        }
    }

    override fun initBundleData() {
        mHttpsPresenter = HttpsPresenter(this,this)
        if (intent != null && intent.extras != null) {
            // getInt falls back to MODE_REGIST when the extras lack "mode".
            mode = intent.extras!!.getInt("mode", MODE_REGIST)
        }
    }

    override fun showResult(status: String, pRows: String, url: String) {
        // Any status other than "200" is dropped with no message to the user.
        if (status == "200") {
            when (url) {
                //注册返回成功
                "index/login/reg" -> {
                    // An empty body leaves the user on this screen with no toast.
                    if (!Common.empty(pRows)) {
                        val register = JSON.parseObject(pRows, RegisterModel::class.java)
                        ToastUtil.showShort(register.msg)
                        Common.openActivity(this, MainActivity::class.java, null, R.anim.push_right_in, R.anim.push_left_out)
                        finish()
                    }
                }
                //获取短信成功
                "index/index/get_sms" -> {
                    if (!Common.empty(pRows)) {
                        val verCodeModel = JSON.parseObject(pRows, VerCodeModel::class.java)
                        msgCode = verCodeModel.sms_no
                    }
                    // Started even when the body is empty: 60000 ms with 1000 ms ticks gives about
                    // 60 onTick calls.
                    timeCount = TimeCount(60000, 1000)
                    timeCount!!.start()
                }
                "index/login/new_pwd" -> {
                    ToastUtil.showShort("修改密码成功")
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so they do not write to views after the activity is gone.
        timeCount?.cancel()
        if (mImmersionBar != null)
            mImmersionBar!!.destroy()
    }

    /*定义一个倒计时的内部类*/
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            textBtnSendCode.setClickable(false)
            // Integer division truncates, so 45300 ms left shows as 45.
            textBtnSendCode.setText((millisUntilFinished / 1000).toString() + "秒后重新获取")

        }

        /**
         * Restores clicking so a new code can be requested.
         */
        override fun onFinish() {
            textBtnSendCode.setText("点击重新获取")
            textBtnSendCode.setClickable(true)
        }
    }

}
