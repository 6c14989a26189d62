/*
 * Shows red-packet records as a paged list with pull to refresh and load more at the end. Refresh
 * and load more both send the same request with a page number, and showResult takes the reply
 * apart by page. Page 1 replaces the list, and later pages are appended. The total count decides
 * whether load more stays on. mIsLoadingMore stops a refresh from resetting the page while a
 * load-more request is in flight, and it lets a failed load-more undo its page step.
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
import com.belsara.dianda.adapter.HongBaoRecordsAdapter;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.CommonListModel;
import com.belsara.dianda.mvp.model.HongBaoModel;
import com.belsara.dianda.mvp.model.Network_Bills;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class HongBaoRecordsActivity extends HeadActivity implements IBaseView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    private HongBaoRecordsAdapter mAdapter;
    private HttpsPresenter mHttpsPresenter;
    /**
     * Pages count from 1; load more increments this before sending, and a failed load more
     * decrements it again.
     */
    private int page = 1;
    private int psize = 0;
    private boolean mIsLoadingMore;
    private Network_Bills network_bills = new Network_Bills();
    private List<HongBaoModel> mList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void init() {
        mAdapter = new HongBaoRecordsAdapter(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.not_has_data);
        // The page is incremented before the request goes out, so showResult's page check sees the
        // new value.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mIsLoadingMore = true;
                page ++;
                network_bills.setPage(page);
                mHttpsPresenter.request(network_bills, "merchant/redpacket_list", false);
            }
        }, mRecyclerView);
        // Loads page 1 at once; this needs mHttpsPresenter, which is created in initBundleData.
        onRefresh();
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this, this);
        mSwipeContainer.setOnRefreshListener(this);
        mActionBar.setTitle("红包记录");
    }

    @Override
    public void showResult(String errorNo, String pRows, String url) {
        // The spinner is stopped for every reply, whether it succeeded or failed.
        if(mSwipeContainer != null)mSwipeContainer.setRefreshing(false);
        if (errorNo.equals("200")){
            if (url.equals("merchant/redpacket_list")) {
                // Page 1 clears old rows first; any other page only ends the adapter's load-more
                // state before its rows are appended.
                if (page == 1){
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                else{
                    mAdapter.loadMoreComplete();
                }
                if (!Common.empty(pRows)){
                    CommonListModel commonListModel = JSON.parseObject(pRows, CommonListModel.class);

                    // If the reply has no data, the load-more setting stays as it was.
                    if (!Common.empty(commonListModel.getData())) {
                        mList.addAll(JSON.parseArray(commonListModel.getData(), HongBaoModel.class));
                        psize = commonListModel.getPer_page();
                        // For example, with a total of 25 and 10 rows per page, 20 rows after page
                        // 2 keep load more on, and 25 rows after page 3 turn it off.
                        if (mList.size() < commonListModel.getTotal()) {
                            mAdapter.setEnableLoadMore(true);
                        } else {
                            mAdapter.setEnableLoadMore(false);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                mIsLoadingMore = false;
            }
        } else if (mIsLoadingMore && url.equals("merchant/redpacket_list")) {
            page --;
            network_bills.setPage(page);
            mAdapter.loadMoreFail();
            mIsLoadingMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during load more is dropped, because resetting page to 1 would mix its reply
        // with the pending page.
        if (mIsLoadingMore) {
            mSwipeContainer.setRefreshing(false);
            return;
        }
        page = 1;
        network_bills.setPage(page);
        mHttpsPresenter.request(network_bills, "merchant/redpacket_list", false);
    }
}
