/*
 * Shows a home screen with five image buttons and a banner carousel. initView attaches onClick to
 * each image; each one opens CarWashActivity with a "target" index from 0 to 4. initView then
 * calls getBanner, which posts to the banner endpoint on a background thread and switches back to
 * the UI thread. On code 200 it saves the parsed data in dataResult and then calls initBanner,
 * which reads that field, so the assignment must come first. Code -999 clears the saved token and
 * restarts the app at the login screen.
 */
package com.belsara.dianda.mvp.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.belsara.dianda.mvp.model.HomeBannerModel
import com.belsara.dianda.mvp.view.activity.CarWashActivity
import com.belsara.dianda.mvp.view.activity.LoginActivity2
import com.belsara.dianda.mvp.view.activity.WebViewActivity
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_home_nomap.*

class HomeNoMapFragment : BaseImmersionFragment(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): HomeNoMapFragment {
            // The Bundle is empty, and nothing in this fragment reads its arguments.
            val args = Bundle()
            val fragment = HomeNoMapFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_home_nomap
    }

    override fun initView() {

        img0.setOnClickListener(this)
        img1.setOnClickListener(this)
        img2.setOnClickListener(this)
        img3.setOnClickListener(this)
        img4.setOnClickListener(this)
        getBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state that initImmersionBar set up for this fragment.
        if (ImmersionBar.with(this) != null) {
            ImmersionBar.with(this).destroy()
        }
    }

    // Holds the last successful banner response. It is written on the UI thread, and both
    // initBanner and the banner click listener read it later.
    var dataResult: HomeBannerModel.Data? = null

    override fun onClick(v: View?) {
        // The five branches differ only in the "target" value, so CarWashActivity gets 0 for img0
        // up to 4 for img4. Ids outside these five are ignored.
        when (v!!.id) {
            R.id.img0 -> {
                val bundle0 = Bundle()
                bundle0.putInt("target", 0)
                Common.openActivity(activity, CarWashActivity::class.java, bundle0, R.anim.push_right_in, R.anim.push_left_out)
            }
            R.id.img1 -> {
                val bundle1 = Bundle()
                bundle1.putInt("target", 1)
                Common.openActivity(activity, CarWashActivity::class.java, bundle1, R.anim.push_right_in, R.anim.push_left_out)
            }
            R.id.img2 -> {
                val bundle2 = Bundle()
                bundle2.putInt("target", 2)
                Common.openActivity(activity, CarWashActivity::class.java, bundle2, R.anim.push_right_in, R.anim.push_left_out)
            }
            R.id.img3 -> {
                val bundle3 = Bundle()
                bundle3.putInt("target", 3)
                Common.openActivity(activity, CarWashActivity::class.java, bundle3, R.anim.push_right_in, R.anim.push_left_out)
            }
            R.id.img4 -> {
                val bundle4 = Bundle()
                bundle4.putInt("target", 4)
                Common.openActivity(activity, CarWashActivity::class.java, bundle4, R.anim.push_right_in, R.anim.push_left_out)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.theme_black)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init()
    }


    fun getBanner() {
        val appConfig = AppConfigManager.getInitedAppConfig()

        // The token is read once, when the request is built. If no token has been saved, it is
        // sent as whatever value the config holds.
        val url = "https://app.example/index/index/banner?token=${appConfig.token}"

        Thread(Runnable {
            val map = HashMap<String, String>()
            map["type"] = "1"

            // post returns the response body directly, so it blocks, which is why this call runs
            // on its own Thread and not on the main thread.
            val msg = FTHttpUtils.getmInstance().post(url, map)

            Logger.json(msg)
            Logger.d(msg)

            val baseData = PublicModel.status(msg)
            // If the fragment has lost its activity, activity is null and the result is dropped
            // without any UI work.
            activity?.runOnUiThread {
                // The request can finish after the view is destroyed. Touching banner then would
                // fail, so the result is skipped.
                if (!isAdded || view == null) return@runOnUiThread
                // Comparing the string form matches whether code holds the number 200 or the text
                // "200".
                if ("${baseData.code}" == "200") {

                    // This must be set before initBanner runs, because initBanner dereferences
                    // dataResult with !!.
                    dataResult = StringNullAdapter.gson.fromJson<HomeBannerModel.Data>(baseData.data)
                    initBanner()

                } else if ("${baseData.code}" == "-999") {
                    ToastUtil.showShort("为了您的账号安全,请重新登录")
                    val appConfig = AppConfigManager.getInitedAppConfig()
                    appConfig.token = ""
                    // CLEAR_TASK together with NEW_TASK removes the current back stack, so the
                    // user cannot go back to this screen with the cleared token.
                    startActivity(Intent(context, LoginActivity2::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))

                } else {
                    ToastUtil.showShort(baseData.msg)
                    Logger.e(baseData.msg)

                }


            }
        }).start()


    }

    fun initBanner() {
        val getImagesList = ArrayList<String>()
        // Each item's src is turned into a full picture URL by Constant.getPicUrl. If the list is
        // empty, the banner starts with no images.
        for (item in dataResult!!.list) {
            val realPicUrl = Constant.getPicUrl(item.src)
            getImagesList.add(realPicUrl)
        }
        banner.setImageLoader(GlideImageLoader())
        banner.setImages(getImagesList)
        banner.setIndicatorGravity(6)
        banner.setDelayTime(5000)
        //设置播放间隔时间
        //set listener 监听器
        banner.setOnBannerListener { position ->
            val bundle = Bundle()
            // position indexes the same list the images were built from, so tapping page i opens
            // item i's link, with its name as the title.
            bundle.putString("title", dataResult!!.list[position].name)
            bundle.putString("url", dataResult!!.list[position].link)
            Common.openActivity(activity, WebViewActivity::class.java, bundle, R.anim.push_right_in, R.anim.push_left_out)
        }
        banner.start()
    }


}
