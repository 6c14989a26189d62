/*
 * Runs a camera QR scanner screen that accepts only codes carrying the dianda prefix and platform,
 * then opens the checkout counter for the scanned order. Camera access goes through
 * initPermission, which is called from onStart with forceRequest false and from the dialog's OK
 * button with true. Once CAMERA and VIBRATE are both granted, it registers this activity as the
 * scanner delegate and starts spotting. The scanner then reports back through onScanQRCodeSuccess,
 * onCameraAmbientBrightnessChanged or onScanQRCodeOpenCameraError. The camera is stopped in onStop
 * and released in onDestroy, so each onStart re-runs the permission check to restart it.
 */
package com.belsara.dianda.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Vibrator
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.dialog.OkCancelDialog
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.mvp.model.QRModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_test_scan.*

@SuppressLint("Registered")
class ScanQRActivity : HeadActivity(), QRCodeView.Delegate {

    lateinit var okCancelDialog: OkCancelDialog
    // Builds the refusal dialog, where OK asks for the permissions again unconditionally and
    // Cancel closes the screen. init must run before initPermission, because okCancelDialog is
    // lateinit and is read in the refusal branches.
    private fun initDialog() {
        okCancelDialog = OkCancelDialog(this)
        okCancelDialog.setInfo("您必须给予相机权限才能正常使用该功能")
        okCancelDialog.setOnOkClickListener(object : OkCancelDialog.OnOkClickListener {
            override fun onOkClick(colorText: String) {
                initPermission(true)
            }
        })
        okCancelDialog.setOnCancelClickListener(object : OkCancelDialog.OnCancelClickListener {
            override fun onCancelClick() {
                finish()
            }
        })
    }

    // This runs on every return to the foreground, so a grant made elsewhere, such as in system
    // settings, starts the camera without re-creating the activity.
    override fun onStart() {
        super.onStart()
        initPermission(false)
    }

    override fun onStop() {
        // The camera is stopped before super so it is not held while the screen is hidden; onStart
        // restarts it.
        zxingview.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zxingview.onDestroy()
        super.onDestroy()
    }

    override fun getContentViewId() = R.layout.activity_test_scan

    override fun init() {
        initDialog()
        mActionBar.setTitle("扫描二维码")
    }

    override fun initBundleData() {
    }

    /**
     * 安卓6.0后动态申请权限问题
     */
    val REQUEST_PERMISSIONS = 1318

    // With forceRequest true the system is always asked again. With false it is asked only when
    // none of the rationale flags is set, as before any request; otherwise the explanatory dialog
    // is shown instead.
    public fun initPermission(forceRequest: Boolean) {
        val TAG = "---申请权限---"
        val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA, Manifest.permission.VIBRATE)
        // Both CAMERA and VIBRATE must be granted to start scanning; if either is missing, the
        // else branch requests both together.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            zxingview.setDelegate(this)
            zxingview.startCamera()
            zxingview.startSpotAndShowRect()
        } else {
            if (forceRequest) {
                Log.d(TAG, "强制申请")
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.VIBRATE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE) &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    Log.d(TAG, "首次申请")
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
                } else {
                    Log.d(TAG, "用户曾拒绝过权限")
                    // Showing the dialog is posted to the UI thread and guarded by isShowing, so
                    // repeated calls never stack a second dialog.
                    runOnUiThread(Runnable {
                        if (!okCancelDialog.isShowing) {
                            okCancelDialog.show()
                        }
                    })
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // grantResults is ignored. Permission state is re-checked, so a grant starts the camera
        // and any refusal shows the dialog.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Only CAMERA is checked here, but initPermission still requires VIBRATE as well
            // before it starts the camera.
            initPermission(false)
        } else if (!okCancelDialog.isShowing) {
            okCancelDialog.show()
        }
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(100)
    }

    // Vibrates on every decoded result, valid or not. It accepts only text that starts with the
    // prefix and whose remaining JSON parses to a QRModel with platform "dianda"; each failure
    // shows the same invalid-code toast. On success the order id goes in as order_no with from set
    // to FROM_ORDER, and this screen finishes so that Back does not return to the scanner.
    override fun onScanQRCodeSuccess(result: String) {
        Logger.i("扫描结果为：$result")
        vibrate()
        if (!result.startsWith("diandasaoma")) {
            ToastUtil.showShort("二维码无效，仅支持扫描点嗒平台的二维码")
            return
        }
        // 二维码内容格式为 diandasaoma=<json>
        val jsonStr = result.replace("diandasaoma=", "")
        // Malformed JSON throws from fromJson and is caught below, so a bad payload only shows a
        // toast instead of crashing the screen.
        try {
            val model = StringNullAdapter.gson.fromJson<QRModel>(jsonStr)
            if (model.platform != "dianda") {
                ToastUtil.showShort("二维码无效，仅支持扫描点嗒平台的二维码")
                return
            }

            val bundle = Bundle()
            bundle.putString("order_no", model.oid)
            bundle.putInt("from", CheckoutCounterActivity.FROM_ORDER)
            Common.openActivity(mContext, CheckoutCounterActivity::class.java, bundle, 20, R.anim.push_right_in, R.anim.push_left_out)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showShort("二维码无效，仅支持扫描点嗒平台的二维码")
        }

    }

    // When it is dark, the hint is appended to the scan box tip once; when light returns, the tip
    // is cut at the hint's first occurrence. The contains checks stop repeated callbacks from
    // adding or removing the hint twice. For example, tip "A" becomes "A" plus newline and hint
    // when dark, then "A" again when light.
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        var tipText = zxingview.scanBoxView.tipText
        val ambientBrightnessTip = "\n环境过暗，请打开闪光灯"
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingview.scanBoxView.tipText = tipText + ambientBrightnessTip
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip))
                zxingview.scanBoxView.tipText = tipText
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtil.showShort("打开相机失败")
        Log.e(TAG, "打开相机出错")
    }

    companion object {
        private val TAG = ScanQRActivity::class.java.simpleName
        private var REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666
    }

    // Spotting restarts after any returned activity, whatever its result code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        zxingview.startSpotAndShowRect()
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            }
        }
    }
}
