/*
 * Shows an indexed, selectable list of artists loaded from a server and returns the chosen entry's
 * cid and name to the calling activity as its result. init wires the views, hides the search
 * fragment and calls initData, which posts region and coordinates on a background thread and then
 * handles the reply on the UI thread. A status code of 200 fills the indexed adapter, and once
 * indexing finishes the same list and a click handler go to the search fragment. Text typed in
 * editSearch shows or hides that fragment and forwards the query, and the back key closes the
 * search overlay before it closes the screen.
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
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.adapter.CarArtistAdapter
import com.belsara.dianda.base.BaseActivity
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.CarArtistModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.mvp.model.MyCarModel
import com.belsara.dianda.mvp.view.fragment.CarArtistSearchFragment
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.KeyBoardUtils
import com.belsara.dianda.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_artist_select.*

import me.yokeyword.indexablerv.EntityWrapper
import me.yokeyword.indexablerv.IndexableAdapter

@Suppress("NON_EXHAUSTIVE_WHEN")
class CarArtistSelectActivity : BaseActivity(), IBaseView {

    /**
     * Holds the activity itself, which is passed to the layout manager and the adapter.
     */
    private val context: Context = this
    private var brandAdapter: CarArtistAdapter? = null
    /**
     * Looked up from the layout in init and then used with non-null assertions, so init must run
     * before any text change or network callback reaches it.
     */
    private var mSearchFragment: CarArtistSearchFragment? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_artist_select
    }
    /**
     * Delivers the selection as RESULT_OK with the "name" and "cid" extras, hides the keyboard
     * through head_title's window, and then closes the screen with the no-argument finish.
     */
    fun finish(cid:String? , name :String?){
        var intent = Intent()
        intent.putExtra("name",name)
        intent.putExtra("cid",cid)
        setResult(Activity.RESULT_OK,intent)
        KeyBoardUtils.hindKeyboard(head_title)
        finish()
    }

    override fun onDestroy() {
        KeyBoardUtils.hindKeyboard(head_title)
        super.onDestroy()
    }


    override fun initBundleData() {
    }

    override fun init() {
        head_left.setOnClickListener {
            finish()
        }
        head_title.text = "车美选择"
        // The cast throws if the fragment at search_fragment is not a CarArtistSearchFragment.
        mSearchFragment = supportFragmentManager.findFragmentById(R.id.search_fragment) as CarArtistSearchFragment

        indexablelayout_brand.setLayoutManager(LinearLayoutManager(context))

        // Search results start hidden and appear only after a non-blank query is typed.
        supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()

        indexablelayout_brand.setOverlayStyle_Center()
        brandAdapter = CarArtistAdapter(context)
        indexablelayout_brand.setAdapter(brandAdapter)

        // The adapter is created and attached first, because the network callback in initData
        // dereferences brandAdapter with a non-null assertion.
        initData()

        tvSearch.setOnClickListener {
            linearSearch.visibility = View.VISIBLE
            KeyBoardUtils.showSoftInputFromWindow(CarArtistSelectActivity@ this, editSearch)
        }

        linearSearch.setOnClickListener {
            linearSearch.visibility = View.INVISIBLE
            KeyBoardUtils.hindKeyboard(editSearch)
        }
        initSearch()
    }

    /**
     * The first back press only hides a visible search overlay, and a later press closes the
     * screen without setting a result.
     */
    override fun onBackPressed() {
        if (linearSearch.visibility == View.VISIBLE) {
            linearSearch.visibility = View.INVISIBLE
            return
        }
        finish()
    }


    private fun initSearch() {
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            // Typing only spaces trims to empty and hides the fragment, while typing "a" shows it
            // if it is hidden. In both cases the untrimmed text is passed to bindQueryText.
            override fun afterTextChanged(editable: Editable?) {
                val s = editable!!.toString()
                if (!s.trim().isNotEmpty()) {
                    supportFragmentManager.beginTransaction().hide(mSearchFragment!!).commit()
                } else {
                    if (mSearchFragment!!.isHidden)
                        supportFragmentManager.beginTransaction().show(mSearchFragment!!).commit()
                }
                mSearchFragment!!.bindQueryText(editable.toString())
            }
        })
    }

    /**
     * The same instance is handed to both the indexed adapter and the search fragment, so both
     * read the same entries.
     */
    private var list: MutableList<CarArtistModel.list> = ArrayList()

    fun initData() {
        val carArtist =
                "https://backend.example/index/user/cmg?token=" + AppConfigManager.getInitedAppConfig().token

        // The post call returns the response as a value, so it runs off the main thread and the
        // view updates go back through runOnUiThread.
        Thread(object : Runnable {
            override fun run() {
                val param = HashMap<String, String>()

                // Spaces in the region become commas, so "A B C" is sent as "A,B,C".
                param["region"] = MyApplication.getInstance().region.replace(" ", ",") //获取城市
                param["lng"] = MyApplication.getInstance().sLocation.longitude.toString()
                param["lat"] = MyApplication.getInstance().sLocation.latitude.toString()
                val result = FTHttpUtils.getmInstance().post(carArtist, param)
                Logger.json(result)
                Logger.d(result)
                // The reply is parsed into a code, msg and data. A code of 200 fills the lists,
                // and any other code only shows msg in a toast.
                val pay = PublicModel.status(result)
                this@CarArtistSelectActivity.runOnUiThread(object : Runnable {
                    override fun run() {
                        when {
                            pay.code == 200 -> {
                                val rest = StringNullAdapter.gson.fromJson<CarArtistModel.data>(pay.data)
                                list.addAll(rest.list)
                                // The search fragment gets its data and item-click handler only in
                                // onFinished, so search clicks are not wired until indexing
                                // completes.
                                brandAdapter!!.setDatas(list, object : IndexableAdapter.IndexCallback<CarArtistModel.list> {
                                    override fun onFinished(it: MutableList<EntityWrapper<CarArtistModel.list>>) {
                                        mSearchFragment!!.bindDatas(list)
                                        // Search picks return through the result overload, but
                                        // index-list picks pass usermobile as cid and nick as
                                        // name.
                                        mSearchFragment!!.setOnItemClickListener { cid, name ->
                                            finish(cid, name)
                                        }
                                    }

                                })
                                //设置索引列表点击回调
                                brandAdapter!!.setOnItemContentClickListener(IndexableAdapter.OnItemContentClickListener { v, originalPosition, currentPosition, entity ->
                                    finish(entity.usermobile,entity.nick)
                                })

                            }
                            else -> ToastUtil.showShort(pay.msg)
                        }

                    }
                })
            }
        }).start()
    }

    private fun initData(carModel: MyCarModel) {


    }

    override fun showResult(status: String, pRows: String, url: String) {

    }

    @OnClick(R.id.layout_back, R.id.btnHome, R.id.space,R.id.layoutParent)
    fun onViewClicked(view: View) {
        // Only layout_back is handled here, and the other bound ids match no branch.
        when (view.id) {
            R.id.layout_back -> {
                onBackPressed()
                hideKeyBoard()
            }
        }
    }
}
