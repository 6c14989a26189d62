/*
 * Logs a user in with phone, password and a device token, then opens MainActivity. The button
 * handler checks both fields, picks a cached device token or else the application's own, sends
 * "index/login/login" and shows a loading dialog. showResult dismisses that dialog, and on a
 * status-200 reply for that url it parses the returned data, saves its token in the app config and
 * leaves this screen. Other buttons open RegisterActivity2, either in its default mode or with
 * mode MODE_FORGET.
 */
package com.belsara.dianda.mvp.view.activity

import android.content.Context
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.mvp.model.LoginModel
import com.belsara.dianda.mvp.model.Network_Login
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import kotlinx.android.synthetic.main.activity_login2.*

class LoginActivity2 : BaseActivity(), IBaseView
{
    // Created in init; showResult calls dismiss on it, so a response must not arrive before init
    // has run.
    lateinit var loadingDialog: RLoadingDialog

    var mHttpsPresenter : HttpsPresenter? = null

    private val network_login: Network_Login = Network_Login()

    init
    {
        // Set when the object is constructed, before any lifecycle method of the base class runs.
        statusBarColorId = R.color.colorPrimary
    }

    override fun getContentViewId(): Int
    {
        return R.layout.activity_login2
    }

    override fun init()
    {
        loadingDialog = RLoadingDialog(this,false)

        btn.setOnClickListener {
            // The phone is stored only after it passes its check, and the password is checked only
            // after that.
            if (Common.empty(editPhone.text.toString()))
            {
                ToastUtil.showShort(R.string.tip_phoneisempty)
                return@setOnClickListener
            }
            network_login.phone = editPhone.text.toString()
            if (Common.empty(editPass.text.toString()))
            {
                ToastUtil.showShort(R.string.tip_passwordisempty)
                return@setOnClickListener
            }
            network_login.pwd = editPass.text.toString()

            MyApplication.getInstance().registerMPush()
            val sharedPreferences = getSharedPreferences("DEVICE_TOKEN", 0)
            val deviceToken: String?
            val cacheDeviceToken = sharedPreferences.getString("device_token", "")
            // A token cached in the DEVICE_TOKEN preferences wins; the application's deviceToken
            // is read only when that cache is empty.
            if (!Common.empty(cacheDeviceToken))
            {
                deviceToken = cacheDeviceToken
            }
            else
            {
                deviceToken = MyApplication.getInstance().deviceToken
            }

            // With no token from either source no request is sent and no dialog appears, only a
            // toast.
            if (!Common.empty(deviceToken))
            {
                network_login.ym_token = deviceToken
                mHttpsPresenter!!.request(
                    network_login,
                    "index/login/login"
                )
                // Posted to the UI thread and skipped if the dialog is already showing, so
                // repeated taps do not stack dialogs.
                runOnUiThread {
                    if (!loadingDialog.isShowing)
                    {
                        loadingDialog.show()
                    }
                }
            }
            else
            {
                ToastUtil.showLong("获取DeviceToken失败，请检查网络连接")
            }
        }

        toRegister.setOnClickListener {
            Common.openActivity(this, RegisterActivity2::class.java,null,R.anim.push_right_in, R.anim.push_left_out)
        }

        forget.setOnClickListener {
            val b = Bundle()
            b.putInt("mode", RegisterActivity2.MODE_FORGET)
            Common.openActivity(this, RegisterActivity2::class.java,b,R.anim.push_right_in, R.anim.push_left_out)
        }
    }

    override fun initBundleData()
    {
        mHttpsPresenter = HttpsPresenter(this,this)
        // Each time this screen is set up, isUploadLocation is written as the string "false", not
        // a boolean.
        val sp = getSharedPreferences("first_pref", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString("isUploadLocation", "false")
        editor.apply()
    }

    override fun showResult(status: String, pRows: String, url: String)
    {
        // Dismissed on every response, whatever its status, so a failed login only closes the
        // dialog.
        loadingDialog.dismiss()
        if (status == "200")
        {
            if (url == "index/login/login")
            {
                if (!Common.empty(pRows))
                {
                    val registerModel: LoginModel.Data  = JSON.parseObject(pRows, LoginModel.Data::class.java)
                    // If saving the token throws, the error is only printed and the user is still
                    // sent to MainActivity.
                    try
                    {
                        AppConfigManager.getInitedAppConfig().updatePrefer("token", registerModel.token)
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                    Common.openActivity(this, MainActivity::class.java,null,R.anim.push_right_in, R.anim.push_left_out)
                    // Finishing removes the login screen, so Back from MainActivity does not
                    // return here.
                    finish()
                }
            }
        }
    }
}
