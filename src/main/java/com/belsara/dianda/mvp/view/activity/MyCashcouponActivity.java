/*
 * Shows the same paged bill list from "profile/bill", plus a button that opens the cash-coupon
 * transfer screen and reloads the list when that screen returns success. Refresh and load-more
 * share network_bills and page. showResult replaces the rows on page one or appends them on later
 * pages, and enables load-more while the held count is below the server total. A failure reply for
 * any endpoint resets the empty view and rolls back a failed load-more.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class MyCashcouponActivity extends HeadActivity implements IBaseView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    private BillsAdapter mAdapter;
    /**
     * Set while a load-more request is pending; pull-to-refresh is refused until a response
     * clears it.
     */
    private boolean mIsLoadingMore;
    /**
     * page is the last page requested; psize stores the per-page count from the latest reply.
     */
    private int page = 1,psize = 0;
    private HttpsPresenter mHttpsPresenter;
    private Network_Bills network_bills = new Network_Bills();
    private List<BillModel.Data.X> mList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_cash_coupon;
    }

    /**
     * Sets up the list, the empty-state layout and the load-more listener, then loads page one.
     * That call needs the mHttpsPresenter that initBundleData creates.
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
                mIsLoadingMore = true;
                // page is advanced before the request. A failure reply steps it back, so a failed
                // page 3 leaves page at 2 and the next load-more asks for 3 again.
                page = page + 1;
                network_bills.setPage(page);
                mHttpsPresenter.request(network_bills, "profile/bill",false);
            }
        },mRecyclerView);
        onRefresh();
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter = new HttpsPresenter(this,this);
        mSwipeContainer.setOnRefreshListener(this);
        mActionBar.setTitle(R.string.my_cashcoupon);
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
                        // without rows leaves this setting unchanged.
                        if (mList.size() < model.getTotal()){
                            mAdapter.setEnableLoadMore(true);
                        }else {
                            mAdapter.setEnableLoadMore(false);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                mIsLoadingMore = false;
            }
        }else {
            // Runs for a non-200 reply to any request. A failed page-one load keeps page at 1 and
            // the current rows.
            mAdapter.setEmptyView(R.layout.not_has_data);
            if (page > 1){
                page = page - 1;
                mAdapter.loadMoreFail();
            }
            mIsLoadingMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // Refused while a load-more is pending, since both requests would change page; otherwise
        // it restarts from page 1.
        if (mIsLoadingMore){
            mSwipeContainer.setRefreshing(false);
            return;
        }
        page = 1;
        network_bills.setPage(page);
        mHttpsPresenter.request(network_bills,"profile/bill",false);
    }

    @OnClick(R.id.btn_transfer_cashcoupon)
    public void onViewClicked() {
        // Request code 1 here is the one onActivityResult checks before reloading.
        Common.openActivity(this, TransferCashCouponActivity.class,null,1,R.anim.push_right_in,R.anim.push_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return with request code 1 reloads from page 1; any other result leaves
        // the list as it is.
        if (resultCode == RESULT_OK){
            if (requestCode == 1){
                onRefresh();
            }
        }
    }
}
