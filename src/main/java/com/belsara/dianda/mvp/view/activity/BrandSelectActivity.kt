/*
 * Lets the user pick a car brand from an indexed, letter-grouped list and returns the chosen id
 * and name to the calling screen. init sets up the list and hides the search fragment, then starts
 * two background requests. getData fills the main list and, once indexing finishes, gives the same
 * list to the search fragment. getHotData adds a header section of hot brands. Typing in the
 * search box shows the search fragment and passes it the query, and clearing the box hides it
 * again. A click on a list item or on a search result ends in finish(id, name).
 */
package com.belsara.dianda.mvp.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import butterknife.OnClick

import com.github.salomonbrys.kotson.fromJson
import com.orhanobut.logger.Logger
import com.belsara.dianda.R
import com.belsara.dianda.adapter.BrandAdapter
import com.belsara.dianda.adapter.BrandEntity
import com.belsara.dianda.adapter.BrandEntity.list
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.view.fragment.SearchFragment
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.KeyBoardUtils
import com.belsara.dianda.utils.ResHelper
import com.belsara.dianda.utils.ToastUtil

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_brand_select.*

import me.yokeyword.indexablerv.EntityWrapper
import me.yokeyword.indexablerv.IndexableAdapter
import me.yokeyword.indexablerv.SimpleHeaderAdapter

class BrandSelectActivity : BaseActivity(), IBaseView {
    private var brandAdapter: BrandAdapter? = null
    private var mSearchFragment: SearchFragment? = null
    /**
     * Bound to the activity itself; used as the Context for the layout manager, the adapter and
     * ResHelper.
     */
    private val context: Context =this@BrandSelectActivity
    override fun getContentViewId(): Int {
        return R.layout.activity_brand_select
    }
    /**
     * Overload that sets a RESULT_OK result with "name" and "id" extras, hides the keyboard, then
     * calls the plain finish(). The header's back button calls the plain finish() directly, so no
     * result is set on that path.
     */
    fun finish(id:String?,name:String?) {
        val intent = Intent()
        intent.putExtra("name", name)
        intent.putExtra("id", id)
        setResult(Activity.RESULT_OK, intent)
        KeyBoardUtils.hindKeyboard(head_title)
        finish()
    }

    /**
     * Hides the keyboard before the parent teardown runs.
     */
    override fun onDestroy() {
        KeyBoardUtils.hindKeyboard(head_title)
        super.onDestroy()
    }

    override fun init() {
        head_left.setOnClickListener {
            finish()
        }
        head_title.setText("品牌选择")
        // The fragment comes from the layout, so the cast fails at startup if R.id.search_fragment
        // is not a SearchFragment.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as SearchFragment


        indexablelayout_brand!!.setLayoutManager(LinearLayoutManager(context));

         // The fragment stays hidden until the search text is non-blank (see initSearch).
         supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit();

        indexablelayout_brand!!.setOverlayStyle_Center()//索引提示显示在中间
        brandAdapter = BrandAdapter(context)
        indexablelayout_brand!!.setAdapter(brandAdapter)
        // The id is converted with toString(), so the caller always receives the id as a String
        // extra.
        brandAdapter!!.setOnItemContentClickListener { view, originalPosition, currentPosition, entity ->

            finish(entity.id.toString(), entity.name)
        }
        // Both requests run on their own threads, so their UI callbacks may arrive in either
        // order.
        getData()
        getHotData()

        initSearch()



    }
    /**
     * Reads the token, appends it to the brand URL as a query parameter, and posts an empty form
     * map off the main thread. It parses the status wrapper, then switches to the UI thread. A 200
     * code deserializes data into the adapter's list; any other code shows and logs msg.
     */
    fun getData(){
        var token=AppConfigManager.getInitedAppConfig().token
        var url :String ="https://api.example/index/car/brand?token="+token
        Thread(object : Runnable {
            override fun run() {
                var mHashMap:HashMap<String,String> = HashMap<String,String>()
                var result: String = FTHttpUtils.getmInstance().post(url,mHashMap)
                Logger.json(result)
                Logger.d(result)
                var model: PublicModel.model = PublicModel.status(result)
                runOnUiThread(object : Runnable{
                    override fun run() {
                        if(model.code==200){


                            var model1:BrandEntity.data= StringNullAdapter.gson.fromJson(model.data)
                            // The search fragment gets its data and its click listener only in
                            // onFinished, after the adapter has indexed the list. Until then,
                            // search has nothing to filter.
                            brandAdapter!!.setDatas(model1.list, object : IndexableAdapter.IndexCallback<BrandEntity.list> {
                                override fun onFinished(datas: MutableList<EntityWrapper<BrandEntity.list>>?) {

                                    mSearchFragment!!.bindDatas(model1.list) //绑定搜索数据源
                                    mSearchFragment!!.setOnItemClickListener(object : SearchFragment.OnItemClickListener {
                                        override fun onItemClick(cityId: String?, name: String?) {
                                            // Despite the parameter name, this receives the search
                                            // hit's id and returns it as the "id" extra.
                                            finish(cityId,name)
                                        }
                                    })
                                }

                            })

                        }else{
                            ToastUtil.showShort(model.msg)
                            Logger.e(model.msg)
                        }
                    }
                })

            }
        }).start()
    }
    /**
     * Uses the same request and parse steps as getData against the hot-brand endpoint. On success
     * it shows the returned list as a header section above the indexed list.
     */
    fun getHotData(){
        var token=AppConfigManager.getInitedAppConfig().token
        var url :String ="https://api.example/index/car/car_hot_brand?token="+token
        Thread(object : Runnable {
            override fun run() {
                var mHashMap:HashMap<String,String> = HashMap<String,String>()
                var result: String = FTHttpUtils.getmInstance().post(url,mHashMap)
                Logger.json(result)
                Logger.d(result)
                var model: PublicModel.model = PublicModel.status(result)
                runOnUiThread(object : Runnable{
                    override fun run() {
                        if(model.code==200){


                            var model1:BrandEntity.data= StringNullAdapter.gson.fromJson(model.data)
                            // The header uses "热" as its index-bar label and "热门品牌" as its title,
                            // and is built from brandAdapter.
                            var headerBrandAdapter: SimpleHeaderAdapter<BrandEntity.list> = SimpleHeaderAdapter(
                                    brandAdapter, "热", "热门品牌", model1.list)
                            // Each successful call adds one more header; init calls this method
                            // once.
                            indexablelayout_brand!!.addHeaderAdapter(headerBrandAdapter)

                        }else{
                            ToastUtil.showShort(model.msg)
                            Logger.e(model.msg)
                        }
                    }
                })

            }
        }).start()
    }
    /**
     * Keeps the search fragment's visibility and query in step with the search box on every text
     * change.
     */
    private fun initSearch() {
        // 搜索框的编辑事件
        edit_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Trimming makes whitespace-only input count as empty. For example, "  " hides the
                // fragment and "a" shows it.
                if (p0!!.toString().trim().length > 0) {
                    // Checking isHidden avoids committing a show transaction on every keystroke
                    // once the fragment is already visible.
                    if (mSearchFragment!!.isHidden()) {
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit();
                    }
                } else {
                    supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit();
                }
                // The untrimmed text is passed on each change, including when the box is cleared.
                mSearchFragment!!.bindQueryText(p0.toString())


            }

            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }
    override fun initBundleData() {
    }

    private fun initData(identity: BrandEntity.list): Unit {
    }

    override fun showResult(status: String, pRows: String, url: String) {
    }


    /**
     * Builds a fixed list of 11 brand entries, each with the same drawable as its logo.
     */
    private fun iniyHotBrandDatas(): MutableList<list> {
        var mDatas: MutableList<list> = ArrayList<list>()
        var identity: list
        // Each entry gets a fresh list() instance, so every add stores a distinct object rather
        // than the same one mutated again.
        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "大众"
        mDatas.add(identity)



        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "本田"
        mDatas.add(identity)



        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "丰田"
        mDatas.add(identity)
        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "丰田"
        mDatas.add(identity)
        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "别克"
        mDatas.add(identity)
        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "福特"
        mDatas.add(identity)
        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "日产"
        mDatas.add(identity)

        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "现代"
        mDatas.add(identity)

        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "奥迪"
        mDatas.add(identity)

        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "雪佛兰"
        mDatas.add(identity)

        identity = list()

        identity.logo = ResHelper.getResourcesUri(context, R.drawable.icon_dazhong)
        identity.name = "宝马"
        mDatas.add(identity)
        return mDatas;
    }
    /**
     * ButterKnife binds this handler to four view ids, but only head_left has a branch; clicks on
     * the other three do nothing here.
     */
    @OnClick( R.id.head_left, R.id.edit_search, R.id.tv_delete,R.id.head_search)
    fun onViewClicked(view: View) {
        when (view.id) {

        R.id.head_left ->{
            // Goes back first, then hides the keyboard.
            onBackPressed()
            hideKeyBoard()
        }

        }

    }

}
