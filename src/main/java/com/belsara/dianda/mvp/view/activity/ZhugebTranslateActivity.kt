package com.belsara.dianda.mvp.view.activity

import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.utils.ToastUtil
import com.belsara.dianda.widget.RLoadingDialog
import kotlinx.android.synthetic.main.activity_zhugeb_translate.*

/**
 * 点嗒币转换: turns part of the 点嗒币 balance (wallet gold) into account balance (cash).
 * The wallet passes the current balance in the "over" extra (null before it has loaded) and
 * reloads itself when this screen closes.
 */
class ZhugebTranslateActivity : HeadActivity() {
    lateinit var loadingDialog: RLoadingDialog
    // 当前点嗒币余额
    private var over = 0.0

    override fun getContentViewId(): Int {
        return R.layout.activity_zhugeb_translate
    }

    override fun initBundleData() {
        mActionBar.setTitle(R.string.zhugeb_translate)
        over = intent.getStringExtra("over")?.toDoubleOrNull() ?: 0.0
    }

    override fun init() {
        loadingDialog = RLoadingDialog(this, false)
        textOver.text = String.format("%.2f", over)
        btnTranslate.setOnClickListener {
            val gold = et_gold.text.toString().trim()
            val amount = gold.toDoubleOrNull() ?: 0.0
            when {
                amount <= 0 -> ToastUtil.showShort("请输入转换数量")
                amount > over -> ToastUtil.showShort("点嗒币余额不足")
                else -> translate(gold)
            }
        }
    }

    /**
     * Posts the amount off the main thread; on 200 the screen closes, otherwise the server's
     * message is shown and the amount stays for another try.
     */
    private fun translate(gold: String) {
        val url = "https://api.example/index/user/gold_translate?token=${AppConfigManager.getInitedAppConfig().token}"
        loadingDialog.show()
        Thread {
            val params = HashMap<String, String>()
            params["gold"] = gold
            val result = FTHttpUtils.getmInstance().post(url, params)
            Logger.d(result)
            val status = PublicModel.status(result)
            runOnUiThread {
                loadingDialog.dismiss()
                if (status.code == 200) {
                    ToastUtil.showShort("转换成功")
                    finish()
                } else {
                    ToastUtil.showShort(status.msg)
                }
            }
        }.start()
    }
}
