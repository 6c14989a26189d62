/*
 * Order screen with three sections picked by text buttons: a tab pager with one MyOrderFragment
 * per label in the orderstatus array, and a shared ListView with SmartRefreshLayout that shows
 * either the type-1 list (mchOrderList) or the type-2 list (weixiuList). orderType tells the
 * shared refresh and load-more listeners and the item click which list to work on.
 * initShanghuOrder and initWeixiuOrder post the request on a background thread and append the rows
 * on the UI thread. Each keeps the last parsed reply so the next load-more can ask for
 * current_page + 1. onRefreshData reloads every pager tab.
 */
package com.belsara.dianda.mvp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.belsara.dianda.R;
import com.belsara.dianda.adapter.SimpeViewPaperAdaper;
import com.belsara.dianda.base.BaseFragment;
import com.belsara.dianda.config.Constant;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.BaojiaxuanzheActivity;
import com.belsara.dianda.kotlin.adapter.MchOrder1Adapter;
import com.belsara.dianda.kotlin.adapter.WeixiuOrderAdapter;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.kotlin.json.StringNullAdapter;
import com.belsara.dianda.kotlin.model.MchOrder1Model;
import com.belsara.dianda.kotlin.model.MchWeixiuOrderModel;
import com.belsara.dianda.kotlin.model.PublicModel;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.widget.PagerSlidingTabStrip;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class OrderFragment extends BaseFragment{
    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.xichenr)
    CoordinatorLayout xichenr;
    @BindView(R.id.qitanr)
    LinearLayout qitanr;
    @BindView(R.id.xiche)
    TextView xiche;
    @BindView(R.id.shanghudingdan)
    TextView shanghudingdan;
    @BindView(R.id.weixiudingdan)
    TextView weixiudingdan;
    @BindView(R.id.quanbu)
    TextView quanbu;
    @BindView(R.id.weichuli)
    TextView weichuli;
    @BindView(R.id.jinxingzhong)
    TextView jinxingzhong;
    @BindView(R.id.yiwancheng)
    TextView yiwancheng;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.smrefresh)
    SmartRefreshLayout smrefresh;
    @BindArray(R.array.orderstatus)
    String[] tabTexts;
    private SimpeViewPaperAdaper mAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the selected pager tab; used to colour its title and to notify its fragment once
     * scrolling settles.
     */
    private int curindex = 0;
    private boolean isBackHomePage = false;
    /**
     * 0 until a type-1 or type-2 button is pressed; while it is 0, the refresh and load-more
     * listeners and the item click do nothing.
     */
    private int orderType = 0;
    private MchOrder1Adapter mchOrder1Adapter;
    private ArrayList<MchOrder1Model.data> mchOrderList = new ArrayList<>();
    private WeixiuOrderAdapter weixiuOrderAdapter;
    private ArrayList<MchWeixiuOrderModel.data> weixiuList = new ArrayList<>();
    /**
     * Label sent as the "status" field by initWeixiuOrder; it starts at "全部", the same label the
     * quanbu button sets.
     */
    String status = "全部";
    /**
     * Last successfully parsed type-1 reply; null until one arrives, and load-more then asks for
     * page 1.
     */
    private MchOrder1Model.result mchOrderModel;
    private MchWeixiuOrderModel.result weixiuOrderModel;

    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_myorder;
    }

    @Override
    protected void initView() {
        // The dimension is in pixels, so it is converted to sp before being handed to the tab
        // strip.
        mPagerTab.setTextSize(Common.px2sp(getActivity(), getResources().getDimension(R.dimen.dp_13)));

        // The label passed to each tab is mapped to a numeric status inside
        // MyOrderFragment.initView.
        fragmentList = new ArrayList<>();
        for (int i = 0, num = tabTexts.length; i < num; i++)
            fragmentList.add(MyOrderFragment.newInstance(tabTexts[i]));

        mchOrder1Adapter = new MchOrder1Adapter(getActivity(), mchOrderList);
        listview.setAdapter(mchOrder1Adapter);
        // The ListView starts with the type-1 adapter; the type-2 adapter is attached only when
        // its button is pressed.
        weixiuOrderAdapter = new WeixiuOrderAdapter(getActivity(), weixiuList);
        // The next page number comes from the model of the last successful reply; with none yet,
        // page 1 is asked for.
        smrefresh.setOnLoadMoreListener(refreshLayout -> {
            switch (orderType) {
                case 1:
                    initShanghuOrder(mchOrderModel == null ? 1 : mchOrderModel.getCurrent_page() + 1);
                    break;
                case 2:
                    initWeixiuOrder(weixiuOrderModel == null ? 1 : weixiuOrderModel.getCurrent_page() + 1);
                    break;
            }
        });
        // The list is cleared before page 1 is requested, because the reply handler only appends.
        smrefresh.setOnRefreshListener(refreshLayout -> {
            switch (orderType) {
                case 1:
                    mchOrderList.clear();
                    initShanghuOrder(1);
                    break;
                case 2:
                    weixiuList.clear();
                    initWeixiuOrder(1);
                    break;
            }
        });
        listview.setOnItemClickListener((adapterView, view, position, id) -> {
            // Only type-2 rows open a detail screen; clicks on type-1 rows are ignored.
            if (orderType == 2) {
                Intent intent = new Intent();
                String Images = "";
                String[] imgs = weixiuList.get(position).getImages();
                // Each image name, with a comma appended, goes through Constant.getPicUrl and the
                // results are concatenated. The last character of the joined string is then
                // dropped; with no images the string stays empty.
                for (int im = 0; im < imgs.length; im++) {
                    Images = Images + Constant.getPicUrl(imgs[im] + ",");
                }
                if (Images.length() > 0) {
                    Images = Images.substring(0, Images.length() - 1);
                }
                intent.putExtra("Id", weixiuList.get(position).getId());
                intent.putExtra("Bg_total", weixiuList.get(position).getBg_total());
                intent.putExtra("Desc", weixiuList.get(position).getDesc());
                intent.putExtra("Images", Images);
                intent.putExtra("Status", weixiuList.get(position).getStatus());
                intent.putExtra("Time", weixiuList.get(position).getTime());
                intent.putExtra("Types", weixiuList.get(position).getTypes());
                intent.putExtra("Price", weixiuList.get(position).getPrice());
                intent.putExtra("mch_phone", weixiuList.get(position).getMch_phone());
                // Rows opened from this list always pass "0" for isMch.
                intent.putExtra("isMch", "0");
                intent.setClass(getActivity(), BaojiaxuanzheActivity.class);
                startActivity(intent);
            }
        });

        mAdapter = new SimpeViewPaperAdaper(this, fragmentList, Arrays.asList(tabTexts));
        mViewPager.setAdapter(mAdapter);
        mPagerTab.setViewPager(mViewPager, 0);
        // Keeps up to three pages on each side of the current one alive, so the tab lists are not
        // rebuilt when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mPagerTab.setTextColor(Color.parseColor("#060606"), curindex, getResources().getColor(R.color.color_tabhost_h), true);
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                curindex = position;
                mPagerTab.setTextColor(Color.parseColor("#060606"), curindex, getResources().getColor(R.color.color_tabhost_h), true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe settles, the fragment of the selected tab receives
                // onHiddenChanged(false).
                if (state == ViewPager.SCROLL_STATE_IDLE)
                    fragmentList.get(curindex).onHiddenChanged(false);
            }
        });
        // Shows the pager section and leaves orderType as it was, so the shared list listeners
        // keep their last type.
        xiche.setOnClickListener(view -> {
            clearOrderTypeStyle();
            xiche.setTextColor(Color.parseColor("#ffffff"));
            xichenr.setVisibility(View.VISIBLE);
        });
        shanghudingdan.setOnClickListener(view -> {
            clearOrderTypeStyle();
            shanghudingdan.setTextColor(Color.parseColor("#ffffff"));
            qitanr.setVisibility(View.VISIBLE);
            orderType = 1;
            listview.setAdapter(mchOrder1Adapter);
            // Switching back to a list that is already loaded reuses its rows without a request;
            // the clear below therefore only runs on an empty list.
            if (mchOrderList.size() > 0) return;
            mchOrderList.clear();
            initShanghuOrder(1);
        });
        weixiudingdan.setOnClickListener(view -> {
            clearOrderTypeStyle();
            weixiudingdan.setTextColor(Color.parseColor("#ffffff"));
            qitanr.setVisibility(View.VISIBLE);
            orderType = 2;
            listview.setAdapter(weixiuOrderAdapter);
            if (weixiuList.size() > 0) return;
            weixiuList.clear();
            initWeixiuOrder(1);
        });
        // Each status button clears the type-2 list and reloads page 1. The chosen label is kept
        // in status and sent with each request for that list.
        quanbu.setOnClickListener(view -> {
            clearStatusStyle();
            quanbu.setTextColor(Color.parseColor("#66FFFFFF"));
            quanbu.setBackgroundResource(R.drawable.order_status_bg);
            status = "全部";
            weixiuList.clear();
            initWeixiuOrder(1);
        });
        weichuli.setOnClickListener(view -> {
            clearStatusStyle();
            weichuli.setTextColor(Color.parseColor("#66FFFFFF"));
            weichuli.setBackgroundResource(R.drawable.order_status_bg);
            status = "待处理";
            weixiuList.clear();
            initWeixiuOrder(1);
        });
        jinxingzhong.setOnClickListener(view -> {
            clearStatusStyle();
            jinxingzhong.setTextColor(Color.parseColor("#66FFFFFF"));
            jinxingzhong.setBackgroundResource(R.drawable.order_status_bg);
            status = "进行中";
            weixiuList.clear();
            initWeixiuOrder(1);
        });
        yiwancheng.setOnClickListener(view -> {
            clearStatusStyle();
            yiwancheng.setTextColor(Color.parseColor("#66FFFFFF"));
            yiwancheng.setBackgroundResource(R.drawable.order_status_bg);
            status = "已完成";
            weixiuList.clear();
            initWeixiuOrder(1);
        });
    }

    /**
     * Requests one page of type-1 orders; the token is read on the calling thread when the URL is
     * built.
     */
    private void initShanghuOrder(int page) {
        String url = "https://shop.example/mch/order?token=" + AppConfigManager.getInitedAppConfig().getToken();
        // The request runs off the main thread, and results are applied back on the UI thread.
        // A reply that comes after the fragment has lost its activity or its view is dropped.
        new Thread(() -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("module", "1");
            map.put("page", String.valueOf(page));
            String data = FTHttpUtils.getmInstance().post(url, map);
            // The reply is parsed on the background thread; only view updates are posted to the UI
            // thread.
            PublicModel.model status = PublicModel.Companion.status(data);
            Activity activity = getActivity();
            // With no activity the reply is dropped before either refresh indicator is finished.
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                if (getView() == null) return;
                // Both indicators are finished whatever the reply. On any code other than 200,
                // nothing else changes.
                smrefresh.finishLoadMore();
                smrefresh.finishRefresh();
                if (status.getCode() == 200) {
                    // The new model replaces the old one, so the next load-more asks for this
                    // reply's current_page + 1; for example 2 leads to page 3.
                    mchOrderModel = StringNullAdapter.gson.fromJson(status.getData(), MchOrder1Model.result.class);
                    mchOrderList.addAll(mchOrderModel.getData());
                    mchOrder1Adapter.notifyDataSetChanged();
                    Logger.d(mchOrderModel.getCurrent_page());
                }
            });

        }).start();
    }

    /**
     * Same flow as initShanghuOrder, plus the status label of the selected filter button.
     */
    private void initWeixiuOrder(int page) {
        String url = "https://shop.example/repair/lists?token=" + AppConfigManager.getInitedAppConfig().getToken();
        new Thread(() -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("module", "1");
            map.put("page", String.valueOf(page));
            // this.status is needed because the local status below hides the field; it is read
            // when the thread runs, not when the method is called.
            map.put("status", this.status);
            String data = FTHttpUtils.getmInstance().post(url, map);
            PublicModel.model status = PublicModel.Companion.status(data);
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(() -> {
                if (getView() == null) return;
                smrefresh.finishLoadMore();
                smrefresh.finishRefresh();
                if (status.getCode() == 200) {
                    weixiuOrderModel = StringNullAdapter.gson.fromJson(status.getData(), MchWeixiuOrderModel.result.class);
                    weixiuList.addAll(weixiuOrderModel.getData());
                    weixiuOrderAdapter.notifyDataSetChanged();
                }
            });

        }).start();
    }

    /**
     * Dims all three type buttons and hides both sections; each button handler then highlights
     * itself and shows its own section.
     */
    private void clearOrderTypeStyle() {
        xiche.setTextColor(Color.parseColor("#66FFFFFF"));
        shanghudingdan.setTextColor(Color.parseColor("#66FFFFFF"));
        weixiudingdan.setTextColor(Color.parseColor("#66FFFFFF"));
        xichenr.setVisibility(View.GONE);
        qitanr.setVisibility(View.GONE);
    }

    /**
     * Resets all four status buttons; the handler that calls this then gives only the chosen one
     * its highlight background.
     */
    private void clearStatusStyle() {
        quanbu.setTextColor(Color.parseColor("#1a1a1a"));
        quanbu.setBackground(null);
        weichuli.setTextColor(Color.parseColor("#1a1a1a"));
        weichuli.setBackground(null);
        jinxingzhong.setTextColor(Color.parseColor("#1a1a1a"));
        jinxingzhong.setBackground(null);
        yiwancheng.setTextColor(Color.parseColor("#1a1a1a"));
        yiwancheng.setBackground(null);
    }

    /**
     * Every pager entry is cast to MyOrderFragment. Each tab's initView must already have run,
     * since onRefresh uses the adapter, presenter and refresh layout it sets up.
     */
    public void onRefreshData() {
        for (int i = 0, num = fragmentList.size(); i < num; i++)
            ((MyOrderFragment) fragmentList.get(i)).onRefresh();
    }

}
