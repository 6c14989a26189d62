/*
 * Shows the user's wallet balances and a paged history of bills, loaded from a server endpoint.
 * onCreate builds the views and click and refresh listeners. onResume and the refresh listeners
 * set page and call getData, which posts on a background thread and then, on the UI thread, parses
 * the reply. It then replaces or extends listHistory and calls initData to fill the balance texts
 * and refresh the adapter. page, model and listHistory are shared between the listeners and the
 * network callback.
 */
package com.belsara.dianda.mvp.view.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.github.salomonbrys.kotson.fromJson
import com.gyf.barlibrary.ImmersionBar
import com.orhanobut.logger.Logger
import com.belsara.dianda.MyApplication
import com.belsara.dianda.R
import com.belsara.dianda.base.BaseActivity2
import com.belsara.dianda.database.AppConfigManager
import com.belsara.dianda.kotlin.activity.GongzhonghaoActivity
import com.belsara.dianda.kotlin.adapter.MoneyHistoryAdapter
import com.belsara.dianda.kotlin.http.FTHttpUtils
import com.belsara.dianda.kotlin.json.StringNullAdapter
import com.belsara.dianda.kotlin.model.MyWalletModel
import com.belsara.dianda.kotlin.model.PublicModel
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class MyWalletActivity : BaseActivity2(), View.OnClickListener {
    /**
     * Last successfully parsed reply; it stays null until a request returns code 200, so the
     * conversion button passes a null balance before then.
     */
    var model: MyWalletModel.data?=null
    lateinit var moneyHistoryAdapter:MoneyHistoryAdapter
    /**
     * The adapter is built on this same list, so clearing and appending here changes what it shows
     * once notifyDataSetChanged runs.
     */
    var listHistory: MutableList<MyWalletModel.bill> = ArrayList()
    /**
     * Next page to request, counted from 1; refresh and onResume reset it to 1 and load-more
     * increments it.
     */
    var page=1
    private val context: Context = this
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.btnCharge->Common.openActivity(
                    context,
                    RechargeActivity::class.java,
                    null,
                    R.anim.push_right_in,
                    R.anim.push_left_out
            )
            // Withdrawal opens only when the user info field real equals "1"; any other value
            // shows a toast and sends the user to certification instead.
            R.id.btnWithdraw->{
                var app=MyApplication.getInstance()
                if (app.getUserInfo().real.equals("1")){
                    Common.openActivity(
                            context,
                            GongzhonghaoActivity::class.java,
                            null,
                            R.anim.push_right_in,
                            R.anim.push_left_out
                    )
                }else{
                    ToastUtil.showShort("请先实名认证")
                    Common.openActivity(
                            context,
                            CertificationActivity::class.java,
                            null,
                            R.anim.push_right_in,
                            R.anim.push_left_out
                    )
                }
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        initStatusBar()
        initView()
    }

    private fun initView(){
        // The back arrow just finishes this screen.
        findViewById<AppCompatImageView>(R.id.mBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        findViewById<TextView>(R.id.btnCharge).setOnClickListener(this)
        findViewById<TextView>(R.id.btnWithdraw).setOnClickListener(this)
        //点击进入转换页面，传入当前 gold 余额
        findViewById<TextView>(R.id.btnZhugeBTranslate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val b = Bundle()
                b.putString("over",model?.wallet?.gold)
                Common.openActivity(context, ZhugebTranslateActivity::class.java,b)
            }
        })
        findViewById<RecyclerView>(R.id.recycler).layoutManager= LinearLayoutManager(context)
        moneyHistoryAdapter= MoneyHistoryAdapter(context,listHistory)
        moneyHistoryAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler))
        // The refreshing layout serves as the empty view until the first reply arrives; getData
        // switches it to the no-data layout after any reply, successful or not.
        moneyHistoryAdapter.setEmptyView(R.layout.include_refreshing)

        findViewById<RecyclerView>(R.id.recycler).adapter=moneyHistoryAdapter


        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // For example, after page 2 has loaded, load-more asks for page 3; if that request
                // fails, getData steps page back to 2.
                page++
                getData()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                getData()
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page each time the screen comes back to the front.
        page = 1
        getData()

    }

    /**
     * Reads the token when called, posts the current page from a new thread, and makes every view
     * and list change inside runOnUiThread, since views may only be touched on the main thread.
     */
    fun getData(){

        var config=AppConfigManager.getInitedAppConfig()
        var url = "https://shop.example/index/user/my_wallet?token=${config.getToken()}"
        Thread(Runnable {
            val params = HashMap<String, String>()
            params.put("page",""+page)
            val json = FTHttpUtils.getmInstance().post(url, params)
            Logger.json(json)
            Logger.d(json)
            val s= PublicModel.status(json)
            runOnUiThread(Runnable {
                // Both finish calls run whatever the result, so the header and footer stop
                // spinning on success and on failure alike.
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
                moneyHistoryAdapter.setEmptyView(R.layout.not_has_data)
                if (s.code==200){
                    model=StringNullAdapter.gson.fromJson<MyWalletModel.data>(s.data)
                    // Page 1 replaces the list and later pages append to it, so a refresh after
                    // three pages have loaded leaves only page 1's bills.
                    if (page==1)
                        listHistory.clear()
                    listHistory.addAll(model!!.bill)
                    initData()
                }else{
                    // Undoes the load-more increment so the same page is asked for again next
                    // time; a failed first page stays at 1.
                    if (page>1)
                        page--
                    ToastUtil.showShort(s.msg)
                    Logger.e(s.msg)
                }
            })

        }).start()


    }



    internal fun initData() {
        // Skips the balance texts and the adapter notify when the reply has no wallet object.
        if(model!=null&&model!!.wallet!=null){
            // Cash, gold, blackcrard and merch go to four separate balance views; gold is also the
            // value the conversion button passes on.
            findViewById<AppCompatTextView>(R.id.textOver)
                    .text = model!!.wallet!!.cash
            findViewById<AppCompatTextView>(R.id.textCoupon)
                    .text = model!!.wallet!!.gold
            findViewById<AppCompatTextView>(R.id.textHeijin)
                    .text = model!!.wallet!!.blackcrard
            findViewById<AppCompatTextView>(R.id.textWeibao)
                    .text = model!!.wallet!!.merch
            moneyHistoryAdapter.notifyDataSetChanged()
        }


    }


    /**
     * 设置标题栏
     */
    private fun initStatusBar() {
        // Uses viewTop as the spacer for the status bar and sets the navigation bar to white.
        ImmersionBar.with(this)
                .statusBarView(R.id.viewTop)
                .navigationBarColor(R.color.white)
                .flymeOSStatusBarFontColor(R.color.white)
                .init()
    }


}
