/*
 * Shows customer orders as swipeable tabs, one CustomerOrderFragment per entry of the
 * orderstatus_customer array. The pager, adapter and fragments are built in a task posted 100 ms
 * after init, so fragmentList stays empty until that task runs. curindex follows the selected tab;
 * it drives the tab highlight and tells which fragment to notify when scrolling stops. An optional
 * "status" extra picks the first tab to show. A RESULT_OK reply to request code 100 refreshes
 * every tab.
 */
package com.belsara.dianda.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.belsara.dianda.R;
import com.belsara.dianda.adapter.SimpeViewPaperAdaper;
import com.belsara.dianda.base.HeadActivity;
import com.belsara.dianda.mvp.view.fragment.CustomerOrderFragment;
import com.belsara.dianda.utils.Common;
import com.belsara.dianda.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 客户订单
 *
 */
public class CustomerOrderActivity extends HeadActivity {

    private SimpeViewPaperAdaper mAdapter;
    @BindArray(R.array.orderstatus_customer)
    String[] tabTexts;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.mPagerTab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Index of the selected tab, starting at 0 and updated on every page selection.
     */
    private int curindex = 0;//当前位置

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customerorder;
    }

    @Override
    protected void init() {
        // getDimension gives pixels, and the value is converted with Common.px2sp before it is set
        // as the tab text size.
        mPagerTab.setTextSize(Common.px2sp(this, getResources().getDimension(R.dimen.dp_13)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragmentList = new ArrayList<>();
                int num = tabTexts.length;
                for (int i = 0; i < num; i++) {
                    // Fragment i gets index i, so a tab's position, its fragment's argument and
                    // refreshData's status all match.
                    fragmentList.add(CustomerOrderFragment.Companion.newInstance(i));
                }
                mAdapter = new SimpeViewPaperAdaper(CustomerOrderActivity.this, fragmentList,
                        Arrays.asList(tabTexts));
                mViewPager.setAdapter(mAdapter);
                mPagerTab.setViewPager(mViewPager, 0);
                // Keeps up to three pages on each side alive, so switching tabs does not rebuild
                // their fragments.
                mViewPager.setOffscreenPageLimit(3);
                // The arguments are the normal text color, the highlighted tab, the highlight
                // color and a flag; only the tab at curindex gets the highlight.
                mPagerTab.setTextColor(Color.parseColor("#060606"), curindex,
                        getResources().getColor(R.color.color_tabhost_h), true);
                mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        curindex = position;
                        mPagerTab.setTextColor(Color.parseColor("#060606"), curindex,
                                getResources().getColor(R.color.color_tabhost_h), true);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // State 0 is the idle state. Once the pager settles, the visible fragment
                        // is told that it is shown.
                        if (state == 0) {
                            fragmentList.get(curindex).onHiddenChanged(false);
                        }
                    }
                });
                // -1 means no extra was passed. Any other value is used as the tab index, so
                // status 2 jumps straight to the third tab without animation.
                if (getIntent().getIntExtra("status", -1) != -1) {
                    curindex = getIntent().getIntExtra("status", -1);
                    mViewPager.setCurrentItem(curindex, false);
                }
            }
        }, 100);
    }

    @Override
    protected void initBundleData() {
        mActionBar.setTitle(R.string.customer_order);
    }

    /**
     * status is a tab index into fragmentList, which is empty until the delayed setup has run.
     */
    public void refreshData(int status) {
        ((CustomerOrderFragment) fragmentList.get(status)).onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 100 with RESULT_OK reloads the data, and then every tab is
            // refreshed, not just the current one.
            if (requestCode == 100) {
                int num = fragmentList.size();
                for (int i = 0; i < num; i++) {
                    ((CustomerOrderFragment) fragmentList.get(i)).onRefresh();
                }
            }
        }
    }
}
