/*
 * Shows a paged list of collection records from the "merchant/bill" endpoint. Pull-to-refresh
 * reloads page 1, and the adapter's load-more footer asks for the next page. Both paths send
 * requests through mHttpsPresenter, which is created in initBundleData, so it must exist before
 * init's first onRefresh. Replies arrive in showResult. On page 1 it replaces the list, otherwise
 * it appends, and it keeps load-more on only while fewer rows are held than the server's total.
 * The fields page, psize and mIsLoadingMore are shared state that keeps the two paths from
 * overlapping.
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
import com.belsara.dianda.adapter.BusinessOrderAdapter;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.model.BusinessOrderModel;
import com.belsara.dianda.mvp.model.CommonListModel;
import com.belsara.dianda.mvp.model.Network_Token_List;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款记录
 */
public class CollectionRecordsActivity extends HeadActivity implements IBaseView, SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * 1-based page number, raised before each load-more and lowered again if that request fails.
     */
    private int page=1;
    /**
     * 0 means no size has been sent yet. After the first success this holds the server's per_page
     * and is sent with every later request.
     */
    private int psize=0;
    private HttpsPresenter mHttpsPresenter;

    /**
     * A single request object is reused, and its page and size are overwritten before each
     * request.
     */
    private Network_Token_List network_token_list=new Network_Token_List();
    private List<BusinessOrderModel> mList=new ArrayList<>();
    private BusinessOrderAdapter mAdapter;
    /**
     * This is true while a load-more request is pending, and it blocks pull-to-refresh so page is
     * not reset to 1 mid-request. Any response for "merchant/bill" clears it.
     */
    private boolean mIsLoadingMore;

    @Override
    protected int getContentViewId() {
        return R.layout.include_recyclerview;
    }

    @Override
    protected void init() {
        // The adapter wraps mList itself, so changes to mList show up only after a notify call.
        mAdapter=new BusinessOrderAdapter(mList);

        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // Binding lets BaseQuickAdapter draw the empty view and the load-more footer inside this
        // RecyclerView.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.not_has_data);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Set before the request so that a pull-to-refresh during the request is ignored,
                // and so a failure knows to roll page back.
                mIsLoadingMore = true;
                page++;
                network_token_list.setPage(page);
                if(psize!=0){network_token_list.setSize(psize);}
                mHttpsPresenter.request(network_token_list,"merchant/bill",false);
            }
        },mRecyclerView);

        // The first load uses the same page-1 path as pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void initBundleData() {
        mHttpsPresenter=new HttpsPresenter(this,this);
        mSwipeContainer.setOnRefreshListener(this);
        mActionBar.setTitle("收款记录");
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // The spinner stops on any reply, including failures and other urls.
        if (mSwipeContainer!=null){mSwipeContainer.setRefreshing(false);}
        if (status.equals("200")&&url.equals("merchant/bill")){
            // page 1 means a refresh, so old rows are cleared; otherwise the load-more footer is
            // closed.
            if(page==1){
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.loadMoreComplete();
            }
            if (!Common.empty(pRows)){
                CommonListModel mCommonListModel = JSON.parseObject(pRows,CommonListModel.class);
                // When data is empty, the load-more setting keeps its previous state.
                if (!Common.empty(mCommonListModel.getData())){
                    mList.addAll(JSON.parseArray(mCommonListModel.getData(),BusinessOrderModel.class));
                    psize=mCommonListModel.getPer_page();
                    // Example: with total 25 and per_page 10, pages 1 and 2 leave 10 and then 20
                    // rows (fewer than 25), so load-more stays on; page 3 brings 25 and turns it
                    // off.
                    if (mList.size()<mCommonListModel.getTotal()){
                        mAdapter.setEnableLoadMore(true);
                    }else{
                        mAdapter.setEnableLoadMore(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            mIsLoadingMore = false;
        }else if (mIsLoadingMore&&"merchant/bill".equals(url)){
            page--;
            mAdapter.loadMoreFail();
            mIsLoadingMore = false;
        }
    }


    @Override
    public void onRefresh() {
        // While a load-more is pending, refresh only hides the spinner.
        if(mIsLoadingMore){mSwipeContainer.setRefreshing(false);return;}
        page=1;
        network_token_list.setPage(page);
        if(psize!=0){network_token_list.setSize(psize);}
        mHttpsPresenter.request(network_token_list,"merchant/bill",false);
    }
}
