/*
 * Lists the user's cars and supports adding, editing, deleting and, in select mode, picking one.
 * HttpsPresenter sends "index/user/my_car" on every onResume and on refresh. Results come back
 * through showResult, which branches on the request url to rebuild mList or to remove the deleted
 * row. Edit and delete handlers record the tapped row in curPosition, which onActivityResult and
 * the delete branch of showResult read later. The presenter is created in initBundleData and is
 * dereferenced with !!, so it must exist before onResume and before any click is handled.
 */
package com.belsara.dianda.mvp.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chuxinbuer.myalertdialog.MyAlertDialog
import com.belsara.dianda.R
import com.belsara.dianda.adapter.MyCarAdapter
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.mvp.model.CarInListModel
import com.belsara.dianda.mvp.model.CarModel2
import com.belsara.dianda.mvp.model.Network_DeleteCar
import com.belsara.dianda.mvp.model.Network_Token_List
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common
import com.belsara.dianda.utils.ToastUtil

class MyCarActivity : HeadActivity(), IBaseView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Nothing here increments the page; onRefresh resets it to 1, and showResult uses it to choose
     * between replacing the list and finishing a load-more.
     */
    private var page = 1
    private val network_token_list = Network_Token_List()
    private val mList: MutableList<CarInListModel.X> = ArrayList()

    private var mHttpsPresenter: HttpsPresenter? = null
    private var mAdapter: MyCarAdapter? = null
    /**
     * Copied into the request size only when nonzero, so the request object otherwise keeps its
     * own default size.
     */
    private var psize: Int = 0
    /**
     * -1 means no row has been chosen yet; both bounds checks below rely on this value.
     */
    private var curPosition = -1
    private var mIsLoadingMore = false
    private var isResultOk = false
    private var isSelect = false
    private var dialog: MyAlertDialog? = null

    override fun getContentViewId(): Int {
        return R.layout.include_recyclerview
    }

    override fun init() {
        // One dialog is built once and reused; its positive button is set again on every delete
        // click, so it acts on the row tapped last.
        dialog = MyAlertDialog(this).builder()
        dialog!!.setTitle("提示")
                .setMsg("删除车辆后数据不可恢复，是否确认删除？")
        dialog!!.setNegativeButton("取消") { }

        (findViewById(R.id.btn_add) as Button?)!!.visibility = View.VISIBLE
        mAdapter = MyCarAdapter(mList)
        val layoutManager = LinearLayoutManager(this)
        val mRecyclerView = findViewById(R.id.mRecyclerView) as RecyclerView?
        mRecyclerView!!.layoutManager = layoutManager
        mRecyclerView.itemAnimator = DefaultItemAnimator()
        mRecyclerView.adapter = mAdapter

        mAdapter!!.bindToRecyclerView(mRecyclerView)
        // The refreshing layout stays as the empty view until the first reply, when showResult may
        // switch it to not_has_data.
        mAdapter!!.setEmptyView(R.layout.include_refreshing)

        // 条目点击事件
        mAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (isSelect) {
                val intent = Intent()
                intent.putExtra("id", mList[position].id)
                intent.putExtra("plate", mList[position].plate)
                // id and plate are sent as plain extras, and id, brandId and brand are sent again
                // through the bundle, so the caller can read either.
                var b = Bundle()
                b.putString("id", mList[position].id)
                b.putString("brandId", mList[position].brand_id)
                b.putString("brand", mList[position].brand)
                intent.putExtras(b)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                curPosition = position
                val b = Bundle()
                b.putBoolean("isEdit", true)
                b.putString("id", mList[position].id)
                b.putString("brandId", mList[position].brand_id)
                b.putString("brand", mList[position].brand)

                // Request code 2 makes onActivityResult patch this row in place instead of
                // reloading the whole list.
                Common.openActivity(this@MyCarActivity, AddCarActivity::class.java, b, 2,
                        R.anim.push_right_in, R.anim.push_left_out)
            }
        }

        // 编辑车辆
        mAdapter!!.setOnEditCarClick(object : MyCarAdapter.OnEditCarClick {
            override fun onEditCarClick(view: View?, position: Int) {
                curPosition = position
                val b = Bundle()
                b.putBoolean("isEdit", true)
                b.putString("id", mList[position].id)
                b.putString("brandId", mList[position].brand_id)
                b.putString("brand", mList[position].brand)
                Common.openActivity(this@MyCarActivity, AddCarActivity::class.java, b, 2,
                        R.anim.push_right_in, R.anim.push_left_out)
            }

        })

        // 删除车辆
        mAdapter!!.setOnDeleteCarClick(object : MyCarAdapter.OnDeleteCarClick {
            override fun onDeleteCarClick(view: View?, position: Int) {
                curPosition = position
                // Confirming sends del_car with this car's id; the row is removed only after
                // showResult sees status 200.
                dialog!!.setPositiveButton("确定") {
                    val network_deleteCar = Network_DeleteCar()
                    network_deleteCar.id = mList[position].id
                    mHttpsPresenter!!.request(network_deleteCar, "index/user/del_car", true)

                }
                        .show()
            }
        })
        (findViewById(R.id.btn_add) as Button).setOnClickListener {
            // Request code 1 makes a RESULT_OK return trigger onRefresh, which reloads the whole
            // list.
            Common.openActivity(this@MyCarActivity, AddCarActivity::class.java, null, 1,
                    R.anim.push_right_in, R.anim.push_left_out)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including after AddCarActivity closes, so the list
        // is refetched even when onActivityResult has already patched it.
        mHttpsPresenter!!.request(network_token_list, "index/user/my_car", "GET", false)
    }

    override fun initBundleData() {
        val intent = intent
        // When the intent carries no extras, the safe call yields null and the elvis operator
        // falls back to false.
        isSelect = intent.getExtras()?.getBoolean("isSelect", false) ?:false
        mHttpsPresenter = HttpsPresenter(this, this)
        isResultOk = intent.getBooleanExtra("isResultOk", false)
        mActionBar.setTitle(R.string.my_car)
    }

    override fun showResult(status: String, pRows: String, url: String) {
        if (status == "200") {
            if (url == "index/user/my_car") {
                // Clearing before parsing makes a page-1 reply replace the rows rather than append
                // to them.
                if (page == 1) {
                    mList.clear()
                    mAdapter!!.notifyDataSetChanged()
                } else {    // 加载更多
                    mAdapter!!.loadMoreComplete()
                }
                if (!Common.empty(pRows)) {
                    var carInListModel = JSON.parseObject(pRows, CarInListModel::class.java)
                    if (!Common.empty(carInListModel)) {
                        mList.addAll(carInListModel.list)
                    }
                }
                if (mList.size <= 0) {
                    // 显示空白页
                    mAdapter!!.setEmptyView(R.layout.not_has_data)
                }
                mAdapter!!.notifyDataSetChanged()
                mIsLoadingMore = false
            } else if (url == "index/user/del_car") {
                ToastUtil.showShort("车辆删除成功")
                // Removal is skipped when no row was recorded or when the list has shrunk below
                // curPosition since the tap.
                if (curPosition != -1 && curPosition < mList.size)
                    mList.removeAt(curPosition)
                if (mList.size == 0) {
                    mAdapter!!.setEmptyView(R.layout.not_has_data)
                }
                mAdapter!!.notifyDataSetChanged()
            }
        } else {
            // 显示空白页
            mAdapter!!.setEmptyView(R.layout.not_has_data)
        }
    }

    override fun onRefresh() {
        // The shared request object is updated here, and onResume later sends the same object with
        // whatever page and size it holds.
        page = 1
        network_token_list.page = page
        if (psize != 0) {
            network_token_list.size = psize
        }
        mHttpsPresenter!!.request(network_token_list, "index/user/my_car", "GET", false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {    // 添加车辆
                onRefresh()
            } else if (requestCode == 2 && data != null) {   // 编辑车辆
                // Only color, brand, model and plate are copied from the returned "item"; the
                // row's id and brand_id stay as they were.
                val carModel = data.getSerializableExtra("item") as CarModel2.DataBean.InfoBean
                if (curPosition != -1 && curPosition < mList.size) {
                    val bean = mList[curPosition]
                    bean.color = carModel.color
                    bean.brand = carModel.brand
                    bean.model = carModel.model
                    bean.plate = carModel.plate
                    mAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onBackPressed() {
        // For example, if the caller asked for isResultOk and the user has deleted every car,
        // going back reports RESULT_OK.
        if (isResultOk && mList.size == 0)
            setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
