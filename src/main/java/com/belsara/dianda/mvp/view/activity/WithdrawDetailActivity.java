/*
 * Shows a paged list of past withdrawals. Opening the screen or pulling to refresh requests page 1
 * of "profile/postals", and scrolling to the end requests the next page through the same
 * presenter. showResult receives every reply: it replaces the list on page 1 or appends on later
 * pages. It then turns load-more on or off by comparing the list size with the server's total.
 * page and mIsLoadingMore are shared by both paths, so a refresh can't reset the page while a next
 * page is still pending.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.WithDrawDetailAdapter;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.CommonListModel;
import com.belsara.dianda.mvp.model.Network_Bills;
import com.belsara.dianda.mvp.model.WithdrawModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细
 */
public class WithdrawDetailActivity extends HeadActivity implements IBaseView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    private WithDrawDetailAdapter mAdapter;

    /**
     * True only between a load-more request and its reply; onRefresh refuses to start while it is
     * set.
     */
    private boolean mIsLoadingMore;
    private HttpsPresenter mHttpsPresenter;

    /**
     * Page number sent in network_bills; it starts at 1 and every accepted refresh resets it to 1.
     */
    private int page = 1;
    private int psize = 0;
    private Network_Bills network_bills = new Network_Bills();
    private List<WithdrawModel> mList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void init() {

        mAdapter = new WithDrawDetailAdapter(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.not_has_data);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIsLoadingMore = true;
                page++;
                network_bills.setPage(page);
                mHttpsPresenter.request(network_bills, "profile/postals", false);
            }
        }, mRecyclerView);

        // onRefresh sends the first request through mHttpsPresenter, so initBundleData must
        // already have created it.
        onRefresh();
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        mSwipeContainer.setOnRefreshListener(this);

        mActionBar.setTitle("提现明细");
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);
        if (status.equals("200") && url.equals("profile/postals")) {
            // On page 1 the old rows are dropped before the new ones are added; on later pages
            // only the load-more footer is finished.
            if (page == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.loadMoreComplete();
            }

            if (!Common.empty(pRows)) {
                CommonListModel commonListModel = JSON.parseObject(pRows, CommonListModel.class);
                if (!Common.empty(commonListModel.getData())) {
                    mList.addAll(JSON.parseArray(commonListModel.getData(), WithdrawModel.class));
                    psize = commonListModel.getPer_page();
                    // Load-more stays on while fewer rows are held than the server's total. With a
                    // total of 25 and 10 per page, pages 1 and 2 leave 10 and 20 rows and keep it
                    // on, and page 3 reaches 25 and turns it off.
                    if (mList.size() < commonListModel.getTotal()) {
                        mAdapter.setEnableLoadMore(true);
                    } else {
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
            mIsLoadingMore = false;
        } else if (mIsLoadingMore && url.equals("profile/postals")) {
            // A failed next page goes back one page and ends the load-more spinner.
            page--;
            network_bills.setPage(page);
            mAdapter.loadMoreFail();
            mIsLoadingMore = false;
        }
    }

    @Override
    public void onRefresh() {


        // A refresh during load-more would reset page under the pending reply, so it is refused
        // and the spinner is stopped.
        if (mIsLoadingMore) {
            mSwipeContainer.setRefreshing(false);
            return;
        }

        page = 1;
        network_bills.setPage(page);

        mHttpsPresenter.request(network_bills, "profile/postals", false);
    }
}
