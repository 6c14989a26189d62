/*
 * Builds a merchant home screen from three POST requests: a grid of category icons, a list of
 * nearby merchants and an ad banner. Each request runs on its own plain Thread, and its result is
 * applied on the UI thread. initView creates the adapters over list_menu and list_fjsj first, then
 * wires the click handlers and starts the loads. The menu and merchant loads clear and refill
 * those same lists and then notify their adapters. Each load changes its view only on its own
 * success code, 0 or 200; any other code leaves it as it was.
 */
package com.belsara.dianda.kotlin.activity

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseImmersionFragment
import com.belsara.dianda.config.Constant
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.adapter.FJSJAdapter
import com.belsara.dianda.kotlin.adapter.MenuGVAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.ADModel
import com.belsara.dianda.kotlin.model.MenuGVModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.kotlin.other.FPublic
import com.belsara.dianda.kotlin.other.GlideImageLoader
import com.belsara.dianda.mvp.model.HomeDataModel
import com.belsara.dianda.utils.GDLocationUtil
import com.belsara.dianda.mvp.view.activity.WebViewActivity
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener

class ShangjiaFragment : BaseImmersionFragment() {
    /**
     * Assigned in initView before initMenuData starts, so the UI-thread callback can call
     * notifyDataSetChanged on it.
     */
    lateinit var adapter_menu: MenuGVAdapter
    /**
     * The adapter wraps this very list, so a grid position i is also an index into it.
     */
    var list_menu = ArrayList<MenuGVModel.menu>()

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_shangjia
    }
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.theme_black)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        isTransparentStatusColor(hidden)
    }
    override fun onDestroy() {
        super.onDestroy()
        if (ImmersionBar.with(this) != null) {
            ImmersionBar.with(this).destroy()
        }
    }

    lateinit var adapter_fjsj: FJSJAdapter
    /**
     * Filled only by initFJSJData; list rows map one-to-one to these entries.
     */
    var list_fjsj = ArrayList<HomeDataModel.Data.Mch>()

    override fun initView() {
        // activity!! throws if the fragment is not attached when initView runs.
        adapter_menu = MenuGVAdapter(activity!!, list_menu)
        requireView().findViewById<GridView>(R.id.menu_gv).adapter = adapter_menu
        adapter_fjsj = FJSJAdapter(activity!!, list_fjsj)
        requireView().findViewById<ListView>(R.id.listview).adapter = adapter_fjsj
        // The tapped category's id is passed as typeid with an empty keyword, so FJSJActivity gets
        // a category and no search text.
        requireView().findViewById<GridView>(R.id.menu_gv).setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                val intent = Intent(activity, FJSJActivity::class.java)
                intent.putExtra("typeid", list_menu[i].id)
                intent.putExtra("keyword", "")
                startActivity(intent)
            }
        })
        // The shop screen receives the merchant's id and address taken from the tapped row's
        // entry.
        requireView().findViewById<ListView>(R.id.listview).setOnItemClickListener(object: AdapterView.OnItemClickListener{
            override fun onItemClick(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                val intent = Intent(activity, ShopInfoActivity::class.java)
                intent.putExtra("mch_id", list_fjsj[i].mch_id)
                intent.putExtra("mch_addr", list_fjsj[i].mch_addr)
                startActivity(intent)
            }
        })
        requireView().findViewById<ImageView>(R.id.tests).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
            }

        })
        // The loads start only after both adapters exist, since their callbacks notify those
        // adapters.
        initLocalMenuData()
        initMenuData()
        initFJSJData()
        initBanner()
    }
    fun initLocalMenuData(){
    }
    fun initMenuData(){
        // Throws if the app config has not been initialised; the token travels as a query
        // parameter.
        val appConfig = AppConfigManager.getInitedAppConfig()!!
        val url = "https://api.example/mch/icon?token=" + appConfig.token
        run {
            Thread {
                val form = HashMap<String, String>()
                // Blocking call with an empty form, which is why it runs off the main thread.
                val data = FTHttpUtils.getmInstance().post(url, form)
                Logger.json(data)
                Logger.d(data)
                val jObj_result = PublicModel.status(data)
                // If the fragment is detached by the time the response arrives, activity is null
                // and the update is skipped.
                activity?.runOnUiThread {
                    if (jObj_result!!.code == 0) {
                        // Caches the raw response under the key shangjiaMenu before the list is
                        // replaced.
                        FPublic.saveData("shangjiaMenu", data, activity!!)
                        list_menu.clear()
                        // fromJson takes its target type from addAll's parameter, so the data is
                        // parsed as a collection of MenuGVModel.menu.
                        list_menu.addAll(StringNullAdapter.gson.fromJson(jObj_result.data))
                        adapter_menu.notifyDataSetChanged()
                    }
                }
            }.start()
        }
    }
    /**
     * The merchants within 10 km of the device, as the map home hands them to FJSJActivity's
     * nearby mode.
     */
    fun initFJSJData(){
        // The request waits for the location callback, and each fix sends its own request.
        GDLocationUtil.getInstance().getCurrentLocation { location ->
            val url = "https://api.example/index/index/index?token=" + AppConfigManager.getInitedAppConfig()!!.token
            Thread {
                val form = HashMap<String, String>()
                form["lat"] = location.latitude.toString()
                form["lng"] = location.longitude.toString()
                // The radius is sent as the string "10000".
                form["rad"] = 10000.toString()
                val jObj_result = PublicModel.status(FTHttpUtils.getmInstance().post(url, form))
                activity?.runOnUiThread {
                    // Success here is code 200, unlike the 0 checked by the menu and banner loads.
                    if (jObj_result.code == 200) {
                        list_fjsj.clear()
                        // Only the mch field of the parsed HomeDataModel.Data replaces the list.
                        list_fjsj.addAll(StringNullAdapter.gson.fromJson<HomeDataModel.Data>(jObj_result.data).mch)
                        adapter_fjsj.notifyDataSetChanged()
                    }
                }
            }.start()
        }
    }
    fun initBanner(){
        val appConfig = AppConfigManager.getInitedAppConfig()!!
        val url = "https://api.example/config/ad?token=" + appConfig.token
        run {
            Thread {
                val form = HashMap<String, String>()
                val data = FTHttpUtils.getmInstance().post(url, form)
                Logger.json(data)
                Logger.d(data)
                val jObj_result = PublicModel.status(data)
                activity?.runOnUiThread {
                    if (jObj_result!!.code == 0) {
                        val list = ArrayList<ADModel.data>()
                        // Parsed as a collection of ADModel.data, inferred from addAll's parameter
                        // type.
                        list.addAll(StringNullAdapter.gson.fromJson(jObj_result.data))
                        //设置图片集合
                        val imgs = ArrayList<String>()
                        // imgs keeps the order of list, so a banner position also indexes list.
                        for (i in list){
                            imgs.add(Constant.getPicUrl(i.images))
                        }
                        // requireView throws if the view is gone when the response lands; the
                        // catch drops that and any other error in banner setup.
                        try {
                            requireView().findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
                            requireView().findViewById<Banner>(R.id.banner).setImages(imgs)
                            requireView().findViewById<Banner>(R.id.banner).setIndicatorGravity(BannerConfig.CENTER)
                            // Slides advance every 5000 ms.
                            requireView().findViewById<Banner>(R.id.banner).setDelayTime(5000)
                            //banner设置方法全部调用完毕时最后调用
                            requireView().findViewById<Banner>(R.id.banner).start()
                            // A click on slide position opens that ad's value as the URL in
                            // WebViewActivity with an empty title.
                            requireView().findViewById<Banner>(R.id.banner).setOnBannerListener(object: OnBannerListener {
                                override fun OnBannerClick(position : Int) {
                                    val intent = Intent(activity, WebViewActivity::class.java)
                                    intent.putExtra("url", list[position].value)
                                    intent.putExtra("title", "")
                                    startActivity(intent)
                                }
                            })
                        } catch (e: Exception) {
                        }
                    }
                }
            }.start()
        }
    }
}
