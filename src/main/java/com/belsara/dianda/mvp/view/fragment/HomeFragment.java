/*
 * Shows a home list built from two server replies, a service list and the current order, and
 * re-requests the order every 30 seconds once an order row has appeared. onRefresh cancels pending
 * polls, sets count to 1 and sends both requests. showResult handles every reply: a service reply
 * becomes a type 1 row and an order reply a type 2 row, and only when count reaches 3 is the list
 * sorted by type and redrawn. The user-info reply only updates the message badge. After a refresh
 * the first poll runs through mPollHandler and later polls through mHandler message 0, which are
 * not queued while the page is hidden.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.HomePageAdapter;
import com.belsara.dianda.base.BaseFragment;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.model.CurrentOrderModel;
import com.belsara.dianda.mvp.model.HomePageModel;
import com.belsara.dianda.mvp.model.Network_Token;
import com.belsara.dianda.mvp.model.ServiceListModel;
import com.belsara.dianda.mvp.presenter.HttpsPresenter;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.SystemMessageActivity;
import com.belsara.dianda.mvp.view.iface.IBaseView;
import com.belsara.dianda.utils.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,IBaseView
{
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.commonui_actionbar_right_image)
    ImageView mRightImage;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<HomePageModel> mList = new ArrayList<>();
    /**
     * Reply counter toward a redraw: onRefresh sets it to 1 and each timed poll sets it to 2. The
     * user-info reply never raises it.
     */
    private int count = 0;
    /**
     * 判断 是否下拉刷新
     */
    private boolean isOnRefresh = false;
    /**
     * True once a timed poll has started. It makes an order reply replace the last type 2 row
     * instead of adding one, and sends later polls through mHandler; onRefresh resets it.
     */
    private boolean isStartTimer = false;

    private HttpsPresenter mHttpsPresenter;
    private HomePageAdapter mAdapter;

    @BindView(R.id.mTitle)
    TextView mTitle;

    /**
     * Mirrors the last onHiddenChanged value; while it is true, timed replies queue no next poll.
     */
    private boolean isHidePage = false;

    /**
     * Runs only the first delayed poll after a refresh; onRefresh and onDestroy drop its pending
     * runnable.
     */
    private Handler mPollHandler = new Handler();

    /**
     * Any message starts one timed poll. showResult queues message 0 with a 30 s delay, and
     * onHiddenChanged removes it when the page is hidden.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            count = 2;
            isStartTimer = true;
            mHttpsPresenter.request(new Network_Token(), "order/lbs",false);
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeFragment newInstance() {

        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The presenter must exist before any request. The first request asks for user info with
        // an explicit GET, and its reply only refreshes the message badge.
        mHttpsPresenter = new HttpsPresenter(this, (MainActivity) getActivity());
        mHttpsPresenter.request(new Network_Token(),"index/user/my","GET",false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 默认动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 显示adapter
        mAdapter = new HomePageAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // 绑定binding
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Until the first redraw, the adapter shows the refreshing layout as its empty view.
        mAdapter.setEmptyView(R.layout.include_refreshing);
        /**
         * 列表滚动到顶部时才允许下拉刷新
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the first attached child's top edge, and counts as 0 when there are no
                // children, so refresh stays allowed. A top of -40 means that row is partly
                // scrolled off, so pull-down is disabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Loads the list at once through the same path as a pull-down.
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops network work, the queued mHandler poll and the spinner. Showing again
        // re-polls at once with count 2 if polling had started, and re-reads the unread count for
        // the badge.
        isHidePage = hidden;
        if(hidden) {
            //停止向服务器请求
            if (mHttpsPresenter != null) mHttpsPresenter.stopConnectNetwork();
            if (mHandler != null) mHandler.removeMessages(0);
            //停止刷新
            if (mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
        }else {
            if(isStartTimer) {
                count = 2;
                mHttpsPresenter.request(new Network_Token(), "order/lbs",false);
            }

            if(AppConfigManager.getInitedAppConfig().getRead() > 0){
                mRightImage.setImageResource(R.drawable.ic_mine_message_new);
            }else {
                mRightImage.setImageResource(R.drawable.ic_mine_message);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops network work and every pending handler task so no queued poll fires after the
        // fragment is destroyed.
        if (mHttpsPresenter != null) mHttpsPresenter.stopConnectNetwork();
        mHandler.removeCallbacksAndMessages(null);
        mPollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Cancels both kinds of queued poll so none starts during this refresh.
        mHandler.removeMessages(0);
        mPollHandler.removeCallbacksAndMessages(null);
        // Makes the first reply clear the list before any rows are added.
        isOnRefresh = true;
        // Set so that the two replies to the requests below bring count to 3 and redraw the list.
        count = 1;
        // Leaves polling mode so the order reply adds a new row and schedules the first poll
        // through mPollHandler.
        isStartTimer = false;
        mHttpsPresenter.request(new Network_Token(),"service/index",false);
        mHttpsPresenter.request(new Network_Token(), "order/lbs",false);
    }

    public void notifyCity(String city){
        mTitle.setText(city);
    }

    @Override
    public void showResult(String status, String pRows, String url) {
        // Every reply stops the spinner whatever its status, and count rises for any reply other
        // than the user-info one, even a failed one.
        if(mSwipeRefreshLayout != null) mSwipeRefreshLayout.setRefreshing(false);
        //处理消息角标
        if(!url.equals("index/user/my")){
            count ++ ;
        }else {
            if(status.equals("200")) {
                if(mRightImage != null){
                    if(AppConfigManager.getInitedAppConfig().getRead() > 0){
                        mRightImage.setImageResource(R.drawable.ic_mine_message_new);
                    }else {
                        mRightImage.setImageResource(R.drawable.ic_mine_message);
                    }
                }
            }
        }

        // The list is cleared by whichever of the two refresh replies arrives first, so the second
        // reply adds to it.
        if(isOnRefresh){
            isOnRefresh = false;
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        if(status.equals("200")){
            if(url.equals("service/index")){
                if(!Common.empty(pRows)){
                    // A non-empty service reply becomes one type 1 row holding the whole parsed
                    // array.
                    List<ServiceListModel> serviceListModelList = JSON.parseArray(pRows,ServiceListModel.class);
                    HomePageModel model = new HomePageModel();
                    model.setItemType(1);
                    model.setKind(serviceListModelList);
                    mList.add(model);
                }
            }else if(url.equals("order/lbs")){
                // 定时刷新时先移除上一次的当前订单项
                if(isStartTimer && !mList.isEmpty() && mList.get(mList.size()-1).getItemType() == 2){
                    // The previous order row is the last element. The type sort keeps
                    // type 2 after type 1.
                    mList.remove(mList.size()-1);
                }

                // Example: in polling mode with rows [type 1, type 2], a new order reply removes
                // the old type 2 row and appends the fresh one, leaving two rows.
                if(!Common.empty(pRows)){
                    HomePageModel model = new HomePageModel();
                    model.setItemType(2);
                    CurrentOrderModel currentOrderModel = JSON.parseObject(pRows,CurrentOrderModel.class);
                    model.setCurrentOrderModel(currentOrderModel);
                    mList.add(model);
                    // 30秒后再次请求当前订单
                    if(!isStartTimer) {
                        mPollHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                count = 2;
                                isStartTimer = true;
                                mHttpsPresenter.request(new Network_Token(), "order/lbs",false);
                            }
                        }, 30000L);
                    }else if(!isHidePage){
                        mHandler.sendEmptyMessageDelayed(0, 30000L);
                    }
                }else if(isStartTimer && !isHidePage){
                    mHandler.sendEmptyMessageDelayed(0, 30000L);
                }
            }
        }
        // A pull-down's two replies, or one timed reply, bring count to 3.
        if(count == 3){
            // Example: after a refresh where both replies were empty, the list has no rows and the
            // no-data layout replaces the refreshing one.
            if(mList.size() == 0){
                mAdapter.setEmptyView(R.layout.not_has_data);
            }else {
                mAdapter.removeAllHeaderView();
            }
            // Sorting before notifying puts the service row above the order row, whichever reply
            // came back first.
            sortIntMethod(mList);
            mAdapter.notifyDataSetChanged();
        }
    }

    //Collections排序
    private void sortIntMethod(List list){
        // Orders rows by item type ascending. Collections.sort is stable, so rows of equal type
        // keep their relative order.
        Collections.sort(list, new Comparator()
        {
            @Override
            public int compare(Object arg0, Object arg1)
            {
                //强制转换
                HomePageModel first=(HomePageModel)arg0;
                HomePageModel second=(HomePageModel)arg1;

                //按ItemType升序
                if (first.getItemType()>second.getItemType())
                {
                    return 1;
                }
                else if (first.getItemType()==second.getItemType())
                {
                    return 0;
                }
                return -1;
            }
        });
    }

    /**
     * A title click asks the hosting MainActivity to start locating, so this fragment only works
     * inside that activity. The message container opens the system message screen with slide
     * animations.
     */
    @OnClick({R.id.mTitle, R.id.commonui_actionbar_right_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTitle:
                ((MainActivity)getActivity()).startLocation();
                break;
            case R.id.commonui_actionbar_right_container:
                /**
                 * 消息按钮
                 */
                Common.openActivity(getActivity(), SystemMessageActivity.class, null, R.anim.push_right_in, R.anim.push_left_out);
                break;
        }
    }
}
