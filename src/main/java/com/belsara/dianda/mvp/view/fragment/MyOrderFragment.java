/*
 * Shows one paged list of work orders for a single status and loads it through HttpsPresenter
 * under the tag "index/index/work_order". initView turns the status label from the arguments into
 * a number on the shared request object, wires the adapter, item clicks and load-more, then calls
 * onRefresh for page 1. Every reply comes back through showResult. It replaces the list on page 1
 * or appends to it otherwise, turns load-more on or off by comparing the list size with the
 * reply's total, and steps the page back when a later page fails. The fields page and
 * mIsLoadingMore, and the request object network_order_list, carry state from each request to its
 * reply.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.MyOrderAdapter;
import com.belsara.dianda.base.BaseImmersionFragment;
import com.belsara.dianda.mvp.model.CommonListModel;
import com.belsara.dianda.mvp.model.MyOrderModel;
import com.belsara.dianda.mvp.model.Network_Order_List;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseImmersionFragment implements SwipeRefreshLayout.OnRefreshListener, IBaseView {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    private MyOrderAdapter mAdapter;
    private HttpsPresenter mHttpsPresenter;
    /**
     * True only while a later page is being fetched; onRefresh checks it so a refresh never
     * overlaps a load-more.
     */
    private boolean mIsLoadingMore;
    List<MyOrderModel.DataBean.ListBean> mList = new ArrayList<>();
    private String status_order = "待付款";
    /**
     * The page last requested; showResult reads it to decide between replacing and appending.
     */
    private int page = 1;
    private int psize = 0;

    private Network_Order_List network_order_list = new Network_Order_List();
    private int curPosition = -1;

    /**
     * initView reads the label back from the "status" key of the arguments, so the fragment has to
     * be created here.
     */
    public static MyOrderFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void initView() {
        mHttpsPresenter = new HttpsPresenter(this, (RxAppCompatActivity) getActivity());
        mSwipeContainer.setOnRefreshListener(this);
        // A label that matches none of the four cases, including the default one in the field
        // above, leaves status at 0; for example "洗车中" sends 2.
        status_order = getArguments().getString("status");
        int status = 0;
        switch (status_order) {
            case "待洗车":
                status = 1;
                break;
            case "洗车中":
                status = 2;
                break;
            case "待评价":
                status = 3;
                break;
            case "已完成":
                status = 4;
                break;
        }
        network_order_list.setStatus(status);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MyOrderAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Binding the adapter to the RecyclerView comes before setEmptyView with a layout id,
        // which inflates that layout against the bound view.
        mAdapter.bindToRecyclerView(mRecyclerView);
        // This loading layout stays until the first reply; showResult swaps in the no-data layout
        // if the list is still empty.
        mAdapter.setEmptyView(R.layout.include_refreshing);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                // The adapter holds this same list object, so the click position indexes mList
                // directly. The rows are the artist's work orders, opened in the artist's mode.
                b.putString("order_no", mList.get(position).getOid());
                b.putInt("from", OrderDetailActivity_User.Companion.getFROM_ARTIST());
                Common.openActivity(getActivity(), OrderDetailActivity_User.class, b, 200, R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // This flag stops pull-to-refresh from resetting the page while a later page is in
                // flight. A work_order reply in showResult clears it.
                mIsLoadingMore = true;
                page++;
                network_order_list.setPage(page);
                mHttpsPresenter.request(network_order_list, "index/index/work_order", false);
            }
        }, mRecyclerView);

        // Starts the first load with page 1, once the adapter, presenter and listeners all exist.
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ImmersionBar.with(this) != null) {
            ImmersionBar.with(this).destroy();
        }
    }

    @Override
    public void onRefresh() {
        if (mIsLoadingMore) {
            mSwipeContainer.setRefreshing(false);
            return;
        }
        mAdapter.setEnableLoadMore(false);
        page = 1;
        network_order_list.setPage(page);
        mHttpsPresenter.request(network_order_list, "index/index/work_order", false);
    }


    public void cancle() {
        mHttpsPresenter.cancle();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.theme_black)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void showResult(String status, String pRows, String mTag) {
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);
        if (status.equals("200") && mTag.equals("index/index/work_order")) {
            // page is 1 only after onRefresh, so a refresh reply clears the old rows before the
            // new ones are added.
            if (page == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreComplete();
            }
            if (!Common.empty(pRows)) {
                CommonListModel commonListModel = JSON.parseObject(pRows, CommonListModel.class);
                // When the data is empty, load-more is left as it was; after a refresh it stays
                // off.
                if (!Common.empty(commonListModel.getData())) {
                    mList.addAll(JSON.parseArray(commonListModel.getData(), MyOrderModel.DataBean.ListBean.class));
                    psize = commonListModel.getPer_page();

                    if (mList.size() < commonListModel.getTotal()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            }
            // If no rows arrived, the empty view changes from the loading layout to the no-data
            // layout.
            if (mList.size() > 0)
                mAdapter.removeAllHeaderView();
            else
                mAdapter.setEmptyView(R.layout.not_has_data);

            mAdapter.notifyDataSetChanged();
            mIsLoadingMore = false;
        } else if (mTag.equals("index/index/work_order") && mIsLoadingMore) {
            page--;
            mAdapter.loadMoreFail();
            mIsLoadingMore = false;
        }
    }
}
