/*
 * Shows a paged list of messages loaded from "index/user/my_message" through HttpsPresenter, with
 * pull-to-refresh and load-more on the refresh layout. The presenter created in initBundleData is
 * dereferenced with !! whenever a request is sent. Its replies come back through showResult, which
 * merges pages into mList and switches between the progress, list and no-data views. page,
 * curPosition and mList are shared by the listeners, showResult and onActivityResult. Tapping a
 * row opens MessageDetailActivity with request code 1, and an OK result marks that row's status as
 * 1.
 */
package com.belsara.dianda.mvp.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belsara.dianda.R
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.kotlin.adapter.MessageAdapter
import com.belsara.dianda.kotlin.model.MessageModel
import com.belsara.dianda.mvp.model.Network_Message_List
import com.belsara.dianda.mvp.presenter.HttpsPresenter
import com.belsara.dianda.mvp.view.iface.IBaseView
import com.belsara.dianda.utils.Common

import kotlinx.android.synthetic.main.include_smr_recycler.*

class SystemMessageActivity : HeadActivity(), IBaseView,
        SwipeRefreshLayout.OnRefreshListener {

    private var mAdapter: MessageAdapter? = null
    private var mHttpsPresenter: HttpsPresenter? = null
    private var mIsLoadingMore: Boolean = false      //是否正在读取更多
    private var psize: Int = 0

    // Backing list handed to MessageAdapter in init; it is only changed in place, and each change
    // is followed by an adapter notify call.
    private val mList: ArrayList<MessageModel.Data.X>

    // 1-based page to fetch; raised before each load-more request and lowered again in showResult
    // when that request does not succeed.
    private var page = 1

    // Request parameters reused for every list request; its page field carries the page sent to
    // the server.
    private val network_message_list: Network_Message_List

    // Stays -1 until a row is tapped, then holds that row's position for onActivityResult and
    // "message/del"; both check it against mList.size first.
    private var curPosition = -1

    init {
        mList = ArrayList()

        network_message_list = Network_Message_List()
    }

    override fun getContentViewId(): Int {
        return R.layout.include_smr_recycler
    }

    override fun init() {
        mAdapter = MessageAdapter(mContext,mList)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter
        mAdapter?.bindToRecyclerView(recyclerView)
        mAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Remembered so the detail screen's result can update this same row.
                curPosition = position

                val b = Bundle()
                b.putSerializable("item",mList[position])
                // Request code 1 is the one onActivityResult handles.
                Common.openActivity(this@SystemMessageActivity,MessageDetailActivity::class.java,b,1,R.anim.push_right_in, R.anim.push_left_out)
            }
        }

        refresh.setOnRefreshListener{
            page = 1
            // onRefresh resets page but not the request field, so it is set here to make
            // pull-to-refresh ask for the first page again.
            network_message_list.page = page
            onRefresh()
        }
        refresh.setOnLoadMoreListener {
            // Example: after page 1 has loaded, a swipe up sets page to 2 and requests it; if that
            // fails, showResult lowers page back to 1.
            page++
            network_message_list.page = page
            mHttpsPresenter!!.request(network_message_list,"index/user/my_message",false)
        }
        onRefresh()

    }

    override fun initBundleData() {
        mHttpsPresenter = HttpsPresenter(this, this)
        mActionBar.setTitle(R.string.system_message)
    }

    override fun showResult(status: String, pRows: String, url: String) {
        // Both indicators are stopped whatever the outcome, since either a refresh or a load-more
        // may have started this call.
        refresh.finishLoadMore()
        refresh.finishRefresh()
        // For a first-page reply, show the progress view first; the branches below then pick the
        // final view state.
        if(page == 1){
            progress.visibility = View.VISIBLE
            recyclerView.visibility = View.INVISIBLE
            rootLinear_nodata.visibility = View.GONE
        }
        mIsLoadingMore = false
        when(status){
            "200" -> {
                when(url){
                    "index/user/my_message" -> {
                        if(!Common.empty(pRows)){
                            // The reply rows are parsed as one MessageModel.Data, whose list holds
                            // this page's messages.
                            val jsonObject = JSON.parseObject(pRows,MessageModel.Data::class.java)
                            // Page 1 replaces the current items, while later pages are appended to
                            // them.
                            if(page == 1){
                                mList.clear()
                            }
                            if(!Common.empty(jsonObject) && jsonObject.list.size > 0){
                                mList.addAll(jsonObject.list)
                            }
                        }
                        // An empty list after merging shows the no-data view, with its button
                        // hidden.
                        if(mList.size > 0){
                            progress.visibility = View.INVISIBLE
                            recyclerView.visibility = View.VISIBLE
                            rootLinear_nodata.visibility = View.GONE
                            mAdapter?.notifyDataSetChanged()
                        }else{
                            progress.visibility = View.INVISIBLE
                            recyclerView.visibility = View.INVISIBLE
                            rootLinear_nodata.visibility = View.VISIBLE
                            img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                            text_nodata.text = "没有找到相关数据"
                            btn_nodata.visibility = View.INVISIBLE
                        }
                    }
                    "message/del" ->{
                        // Removes the row tapped last; the size check skips a position that no
                        // longer exists after a refresh.
                        if(curPosition != -1 && curPosition < mList.size){
                            mList.removeAt(curPosition)
                            mAdapter?.notifyItemRemoved(curPosition)
                        }
                    }
                }
            }
            "201" -> {
                // Example: a failed load of page 3 sets page to 2, so the next load-more asks for
                // page 3 again.
                if(page > 1){
                    page--
                }
                if(mList.size > 0){
                    progress.visibility = View.INVISIBLE
                    recyclerView.visibility = View.VISIBLE
                    rootLinear_nodata.visibility = View.GONE
                    mAdapter?.notifyDataSetChanged()
                }else{
                    progress.visibility = View.INVISIBLE
                    recyclerView.visibility = View.INVISIBLE
                    rootLinear_nodata.visibility = View.VISIBLE
                    img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                    text_nodata.text = "没有找到相关数据"
                    btn_nodata.visibility = View.INVISIBLE
                }
            }
            else -> {
                // Only a failed list request past page 1 rolls the page back; other URLs leave it
                // unchanged.
                if(url == "index/user/my_message" && page > 1){
                    page--
                }
                if(mList.size > 0){
                    progress.visibility = View.INVISIBLE
                    recyclerView.visibility = View.VISIBLE
                    rootLinear_nodata.visibility = View.GONE
                    mAdapter?.notifyDataSetChanged()
                }else{
                    progress.visibility = View.INVISIBLE
                    recyclerView.visibility = View.INVISIBLE
                    rootLinear_nodata.visibility = View.VISIBLE
                    img_nodata.setImageDrawable(resources.getDrawable(R.drawable.ic_nodata))
                    text_nodata.text = "没有找到相关数据"
                    btn_nodata.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onRefresh() {
        page = 1
        mHttpsPresenter!!.request(network_message_list,"index/user/my_message",false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for request code 1 marks the tapped message with status 1 and redraws
        // just that row.
        if(Activity.RESULT_OK == resultCode){
            when(requestCode){
                1 ->{
                    if(curPosition != -1 && curPosition < mList.size){
                        mList[curPosition].status = 1
                        mAdapter?.notifyItemChanged(curPosition)
                    }
                }
            }
        }
    }
}
