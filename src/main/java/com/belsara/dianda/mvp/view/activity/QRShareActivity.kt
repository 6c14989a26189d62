/*
 * Shows two QR codes and lets the user share either page to WeChat through the Umeng share SDK.
 * One code is for a download page and the other is for a registration page that carries the token
 * from appConfigPB. init posts its setup to run 100 ms later on a Handler. That delayed block
 * builds both UMWeb share objects and starts one QR encoding for each page. The webDownload and
 * webRegister fields stay null until that block runs, and onViewClicked shares a page only when
 * its field is set. The activity is its own UMShareListener, so share failures and cancels are
 * reported back here as toasts.
 */
package com.belsara.dianda.mvp.view.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import butterknife.OnClick
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.bumptech.glide.Glide
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class QRShareActivity : HeadActivity(), UMShareListener {

    /**
     * Both share objects are null until the delayed block in init assigns them; a tap before then
     * does nothing.
     */
    internal var webDownload: UMWeb? = null
    internal var webRegister: UMWeb? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_qrshare
    }

    override fun init() {
        // Handler() with no argument binds to the Looper of the thread calling init. The block
        // below therefore runs on that thread about 100 ms later, and findViewById and the field
        // writes depend on this.
        Handler().postDelayed({
            // QRShareActivity@ this is a labeled this expression, so the UMImage receives the
            // activity itself as its context.
            val thumb = UMImage(QRShareActivity@ this, R.drawable.ic_default)
            webDownload = UMWeb("https://share.example/page/download.html")
            webDownload!!.title = resources.getString(R.string.app_name)
            webDownload!!.setThumb(thumb)
            webDownload!!.description = "免费下载点嗒APP,为您提供最迅速、最便捷、最专业的上门洗车服务！"
            val img2 = UMImage(QRShareActivity@ this, R.drawable.ic_default)
            // The registration link appends appConfigPB's token as a query parameter;
            // appConfigPB!! throws if it is still null when the block runs.
            webRegister = UMWeb("https://share.example/page/register.html" + "?token=" + appConfigPB!!.token)
            webRegister!!.title = resources.getString(R.string.app_name)
            webRegister!!.setThumb(img2)
            webRegister!!.description = "快速注册点嗒APP,为您提供最迅速、最便捷、最专业的上门洗车服务！"

            // Each QR code encodes the same URL as the matching share object, so scanning a code
            // and sharing it open the same page.
            var title = "https://share.example/page/download.html"
            var img = findViewById<ImageView>(R.id.iv_qr_down)
            createQRCode(title, img)

            title = "https://share.example/page/register.html" + "?token=" + appConfigPB!!.token
            img = findViewById<ImageView>(R.id.iv_qr_marker)
            // The two encodings run on separate threads and each writes only into its own
            // ImageView, so the order in which they finish does not matter.
            createQRCode(title, img)

        }, 100)

    }

    fun createQRCode(url: String, img: ImageView) {
        Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
            Thread {
                // The size here is 400 passed through Common.dip2px, larger than the 362 used on
                // the pay screen.
                val bitmap = QRCodeEncoder.syncEncodeQRCode(url, Common.dip2px(mContext, 400f))
                emitter.onNext(bitmap)
            }.start()
        }).subscribe(object : Observer<Bitmap> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(b: Bitmap) {
                // onNext runs on the encoding thread, so the Glide load is posted to the UI
                // thread.
                runOnUiThread {
                    if (GlideLoadUtils.isValidContextForGlide(mContext)) {
                        Glide.with(mContext)
                                .load(BitmapDrawable(b))
                                .into(img)
                    }
                }
            }

            override fun onError(e: Throwable) {
                Logger.e("", e)
                runOnUiThread { Toast.makeText(mContext, "生成二维码失败，请重试", Toast.LENGTH_SHORT).show() }
            }

            override fun onComplete() {

            }
        })
    }

    override fun initBundleData() {
        mActionBar.setTitle("二维码分享")
    }

    /**
     * ButterKnife routes taps on both share rows to this handler, and the when picks which share
     * object to send.
     */
    @OnClick(R.id.ll_share_download, R.id.ll_share_marker)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.ll_share_download -> {
                if (webDownload != null) {
                    // setCallback(this) reports the share outcome to this activity's
                    // UMShareListener methods below.
                    ShareAction(this@QRShareActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                            .withMedia(webDownload)//分享内容
                            .setCallback(this)//回调监听器
                            .share()
                }
            }
            R.id.ll_share_marker -> {
                if (webRegister != null) {
                    ShareAction(this@QRShareActivity)
                            .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                            .withMedia(webRegister)//分享内容
                            .setCallback(this)//回调监听器
                            .share()
                }
            }
        }
    }

    /**
     * The start of a share and a successful result show nothing; only an error or a cancel gives
     * the user feedback.
     */
    override fun onStart(share_media: SHARE_MEDIA) {

    }

    override fun onResult(share_media: SHARE_MEDIA) {

    }

    /**
     * This overload takes a SHARE_MEDIA and a Throwable, so it handles share errors; QR encoding
     * errors go to the Observer's onError instead.
     */
    override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
        ToastUtil.showShort("分享失败")
    }

    override fun onCancel(share_media: SHARE_MEDIA) {
        ToastUtil.showShort("分享取消")
    }

}
