/*
 * Shows a paged list of bill rows fetched from "profile/bill". Pull-to-refresh reloads page one,
 * and the adapter's load-more hook asks for the next page. Both send the shared network_bills
 * request through mHttpsPresenter. Every reply reaches showResult, which replaces the rows on page
 * one, appends them on later pages and enables load-more while rows remain on the server.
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
import com.belsara.dianda.adapter.BillsAdapter;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.BillModel;
import com.belsara.dianda.mvp.model.CommonListModel;
import com.belsara.dianda.mvp.model.Network_Bills;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends HeadActivity implements IBaseView, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    private BillsAdapter mAdapter;
    private boolean mIsLoadingMore;
    /**
     * page is the last page requested, starting at 1; psize stores the per-page count from the
     * latest reply.
     */
    private int page = 1,psize = 0;
    private HttpsPresenter mHttpsPresenter;
    private Network_Bills network_bills = new Network_Bills();
    private List<BillModel.Data.X> mList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message_center;
    }

    /**
     * Loads page one at the end through onRefresh, which uses mHttpsPresenter, so initBundleData
     * must already have created it.
     */
    @Override
    protected void init() {
        mAdapter = new BillsAdapter(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.not_has_data);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request. A failure reply steps it back, so a failed
                // request for page 3 leaves page at 2 and the next load-more asks for 3 again.
                mIsLoadingMore = true;
                page = page + 1;
                network_bills.setPage(page);
                mHttpsPresenter.request(network_bills,"profile/bill");
            }
        },mRecyclerView);
        onRefresh();
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this,this);
        mSwipeContainer.setOnRefreshListener(this);
        mActionBar.setTitle(R.string.message_center);
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        if (mSwipeContainer!=null)
            mSwipeContainer.setRefreshing(false);
        if (status.equals("200")){
            if (url.equals("profile/bill")){
                if (page == 1){
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }else {
                    mAdapter.loadMoreComplete();
                }
                if (!Common.empty(pRows)){
                    CommonListModel model = JSON.parseObject(pRows,CommonListModel.class);
                    if (!Common.empty(model.getData())){

                        mList.addAll(JSON.parseArray(model.getData(), BillModel.Data.X.class));
                        psize = model.getPer_page();
                        // With a total of 25 and 10 rows per page, the list holds 20 after page 2,
                        // so load-more stays on; after page 3 it holds 25 and turns off. A reply
                        // without rows leaves this setting as it was.
                        if (mList.size() < model.getTotal()){
                            mAdapter.setEnableLoadMore(true);
                        }else {
                            mAdapter.setEnableLoadMore(false);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Cleared on every bill response, so pull-to-refresh can run again.
                mIsLoadingMore = false;
            }
        }else if (url.equals("profile/bill")){
            // Only a failed load-more is rolled back; a failed page-one refresh keeps page at 1
            // and the current rows.
            if (page > 1){
                page = page - 1;
                mAdapter.loadMoreFail();
            }
            mIsLoadingMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // Refused while a load-more is pending, since both requests would change page.
        if (mIsLoadingMore){
            mSwipeContainer.setRefreshing(false);
            return;
        }
        page = 1;
        network_bills.setPage(page);
        mHttpsPresenter.request(network_bills,"profile/bill");
    }
}
