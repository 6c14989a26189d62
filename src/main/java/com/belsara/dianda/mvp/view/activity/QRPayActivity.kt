/*
 * Renders the order id passed in the launching intent's extras under "oid" as a QR code image.
 * init reads the id and calls createQRCode only when it is present and non-empty. createQRCode
 * encodes the string on a new background thread and pushes the bitmap through an RxJava
 * Observable. It then moves back to the UI thread, where Glide draws the bitmap into the
 * mImage_Qrcode view. The encoder size is 362 passed through Common.dip2px.
 */
package com.belsara.dianda.mvp.view.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

@SuppressLint("Registered")
class QRPayActivity : HeadActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_my_qrcode
    }

    override fun initBundleData() {

    }

    override fun init() {
        mActionBar.setTitle("创建面对面订单")
        val intent = intent
        if (intent != null && intent.extras != null) {
            // The null check on extras just above is what lets the !! hold here; a missing or
            // empty oid leaves the image view unfilled.
            val oid = intent.extras!!.getString("oid")
            if (oid != null && oid.isNotEmpty()) {
                createQRCode(oid)
            }
        }
    }

    fun createQRCode(oid: String) {
        // The subscribe function starts its own Thread, so encoding runs off the caller's thread
        // and the bitmap is emitted from that worker thread, since no schedulers are applied.
        Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
            Thread {
                val bitmap = QRCodeEncoder.syncEncodeQRCode(oid, Common.dip2px(mContext, 362f))
                emitter.onNext(bitmap)
            }.start()
        }).subscribe(object : Observer<Bitmap> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(b: Bitmap) {
                // onNext runs on the worker thread that emitted the bitmap, so the view lookup and
                // the Glide load are posted to the UI thread.
                runOnUiThread {
                    // The load is skipped when GlideLoadUtils reports the context as unusable for
                    // Glide.
                    if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                        Glide.with(mContext)
                                .load(BitmapDrawable(b))
                                .into(findViewById<View>(R.id.mImage_Qrcode) as ImageView)
                    }
                }
            }

            override fun onError(e: Throwable) {
                Logger.e("", e)
                // Toasts must be shown from the UI thread, so this is posted there as well.
                runOnUiThread { Toast.makeText(mContext, "生成二维码失败，请重试", Toast.LENGTH_SHORT).show() }
            }

            override fun onComplete() {

            }
        })
    }
}
