/*
 * Shows one merchant's detail page. It sends the merchant id to a detail endpoint on a worker
 * thread, then on the UI thread fills the header text, a horizontal service menu, a ViewPager with
 * one product fragment per service, and an image banner. The menu and the pager are linked by
 * position: tapping menu item i moves the pager to page i, and swiping to a page marks the menu
 * item at that position as selected. Both lists are filled from the same service list in the same
 * order, so their indexes line up. The request sends whatever mchId holds when initData runs.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.github.salomonbrys.kotson.fromJson
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.ShopInfoMenuAdapter2
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MchDeModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.belsara.dianda.mvp.view.fragment.ShopProductFragment
import com.belsara.dianda.utils.GlideLoadUtils
import com.belsara.dianda.utils.ToastUtil

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_shopinfo.*
import me.jessyan.autosize.AutoSizeCompat

class ShopInfoActivity : BaseActivity() {

    /**
     * Held as a String because it goes straight into the form map; "0" is also what an intent
     * without "mch_id" produces.
     */
    var mchId = "0"
    var mch_addr = ""
    /**
     * Stays null until a response with code 200 arrives; the call dialog checks it before dialing.
     */
    var info: MchDeModel.Data.Info? = null
    /**
     * The same list object is given to adapter_menu, so changing it and calling
     * notifyDataSetChanged redraws the menu; index i here matches pager page i.
     */
    var list_menu: MutableList<MchDeModel.Data.Info.MchService> = ArrayList()
    /**
     * Filled in the same order as list_menu, one fragment per service.
     */
    var list_fragments: MutableList<Fragment> = ArrayList()
    /**
     * Assigned in initView. The response callback uses it, so initView has to run before that
     * callback does; init calls initView before initData.
     */
    lateinit var adapter_menu : ShopInfoMenuAdapter2

    override fun getContentViewId(): Int
    {
        return R.layout.activity_shopinfo
    }
    override fun init()
    {
        initView()
        initData()
    }

    override fun initBundleData()
    {
        commonui_actionbar_left_container.setOnClickListener {
            finish()
        }
        // A missing extra gives the default 0, which becomes "0".
        mchId = intent.getIntExtra("mch_id",0).toString()
        mch_addr = intent.getStringExtra("mch_addr")
    }
    fun initView()
    {
        // Stays blank until the merchant name arrives from the response.
        head_title.text = ""

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerMenu.setLayoutManager(layoutManager)
        adapter_menu = ShopInfoMenuAdapter2(this,list_menu)
        recyclerMenu.adapter = adapter_menu
        dianhua.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?)
            {
                // Recomputes the global density through AutoSize before the dialog is inflated, so
                // the dialog is sized on the same scale as the rest of the screen.
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
                val dialog = MyAlertDialog(this@ShopInfoActivity).builder()
                dialog.setTitle("提示").setCanceledOnTouchOutside(true).setMsg("立刻呼叫商家吗?")
                    .setPositiveButton("确定", View.OnClickListener {
                        // Copies info into a local so it can be null-checked and smart-cast; if no
                        // detail has loaded yet, confirming only closes the dialog.
                        val current = info
                        if (current != null)
                        {
                            val uri = Uri.parse("tel:${current.mch_phone}")
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call, so the app needs no call permission.
                            val dialIntent = Intent(Intent.ACTION_DIAL, uri)
                            startActivity(dialIntent)
                        }
                        dialog.dismiss()
                    }).setNegativeButton("取消", View.OnClickListener {

                    }).show()
            }
        })
        // Clears every selected flag, then sets it on the tapped item. One item is highlighted at
        // a time, and the pager is moved to the same index.
        adapter_menu.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int)
            {
                for ((index,itm) in list_menu.withIndex())
                {
                    list_menu.get(index).select = false
                }
                list_menu.get(i).select = true
                adapter_menu.notifyDataSetChanged()
                viewPager.currentItem = i
            }
        })
    }

    fun initData()
    {
        // The user's token is sent as a query parameter, and mch_id goes in the POST body.
        var url = "https://shopapp.example/index/index/mch_detail?token="+AppConfigManager.getInitedAppConfig().token
        // The network call runs on a plain thread so it stays off the main thread; the view
        // updates are posted back with runOnUiThread.
        Thread(object : Runnable {
            override fun run()
            {
                val map = HashMap<String, String>()
                map["mch_id"] = mchId
                val j = FTHttpUtils.getmInstance().post(url, map)
                var status = PublicModel.status(j)
                runOnUiThread(object : Runnable {
                    override fun run()
                    {
                        // The views are filled only when the response code is 200; any other code
                        // shows the server's message as a toast.
                        if(status.code == 200)
                        {
                            // Parses the data payload with the shared Gson instance from
                            // StringNullAdapter.
                            var model = StringNullAdapter.gson.fromJson<MchDeModel.Data>(status.data)
                            info = model.info
                            head_title.text = info!!.mch_name
                            name.text = info!!.mch_name
                            dizhi.text = info!!.mch_addr
                            yysj.text = "营业时间："+info!!.mch_bhours

                            // Replaces the menu contents instead of adding to them.
                            list_menu.clear()
                            list_menu.addAll(info!!.mch_service)

                            // Selects the first service only when there is at least one, matching
                            // the pager's starting page 0.
                            if(list_menu.size > 0)
                            {
                                list_menu.get(0).select = true
                                adapter_menu.notifyDataSetChanged()
                            }

                            for (menu in list_menu)
                            {
                                // Each fragment gets its service's s_id along with the merchant
                                // id, address and hours, so page i shows the products of service
                                // i.
                                var fragment = ShopProductFragment.newInstance(menu.s_id,mchId,info!!.mch_addr,info!!.mch_bhours)
                                list_fragments.add(fragment)
                            }
                            // Sets the off-screen limit to the page count so every page stays
                            // alive; with 4 services the limit is 4 and swiping does not rebuild
                            // fragments.
                            viewPager.offscreenPageLimit = list_fragments.size
                            viewPager.setAdapter(object : FragmentStatePagerAdapter(supportFragmentManager) {
                                override fun getItem(position: Int): Fragment
                                {
                                    return list_fragments.get(position)
                                }

                                override fun getCount(): Int
                                {
                                    return list_fragments.size
                                }
                            })
                            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                                override fun onPageScrollStateChanged(state: Int)
                                {

                                }

                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
                                {

                                }

                                // Runs after a swipe and after the programmatic page change from a
                                // menu tap, so both paths leave the same item highlighted.
                                override fun onPageSelected(position: Int)
                                {
                                    for ((index,itm) in list_menu.withIndex())
                                    {
                                        list_menu.get(index).select = false
                                    }
                                    list_menu.get(position).select = true
                                    adapter_menu.notifyDataSetChanged()
                                    // Asks the pager to measure and lay out again after the page
                                    // changes.
                                    viewPager.requestLayout()
                                }
                            })

                            for (item in info!!.mch_service)
                            {
                                val view = ImageView(this@ShopInfoActivity)
                                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
                                view.layoutParams = layoutParams
                                layoutParams.leftMargin = 30
                                GlideLoadUtils.getInstance().glideLoad(mContext,item.image,view)

                                val ll = LinearLayout(this@ShopInfoActivity)
                                val layoutParamsLL = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
                                ll.layoutParams = layoutParamsLL
                                ll.gravity = Gravity.CENTER
                                ll.orientation = LinearLayout.VERTICAL

                                val tv = TextView(this@ShopInfoActivity)
                                val layoutParamsTV = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
                                layoutParamsTV.gravity = Gravity.CENTER
                                layoutParamsTV.weight = 1f
                                tv.layoutParams = layoutParamsTV
                                tv.text = item.name
                                tv.setTextColor(Color.parseColor("#1a1a1a"))
                                tv.textSize = 14f
                                tv.typeface = Typeface.DEFAULT_BOLD

                                ll.addView(tv)
                            }
                            // Each image name is turned into a full URL by Constant.getPicUrl
                            // before it goes to the banner.
                            var imgs = ArrayList<String>()
                            for (img in info!!.mch_images)
                            {
                                val url = Constant.getPicUrl(img)
                                imgs.add(url)
                            }
                            try
                            {
                                // Slides change every 5000 ms. Any exception thrown while the
                                // banner starts is caught and ignored, so the rest of the
                                // already-filled page stays visible.
                                banner.setImageLoader(GlideImageLoader()).setImages(imgs).setIndicatorGravity(6).setDelayTime(5000).start()
                            }catch (e : Exception){}
                        }
                        else
                        {
                            ToastUtil.showShort(status.msg)
                        }
                    }
                })
            }
        }).start()
    }
}
