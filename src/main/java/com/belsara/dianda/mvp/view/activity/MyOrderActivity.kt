/*
 * Hosts four MyOrderFragment pages, one per order state, in a ViewPager driven by a
 * PagerSlidingTabStrip. The pager, its adapter and its listeners are built 100 ms after init runs,
 * so fragmentList stays empty until then. onBackPressed and refreshData reach the fragments by
 * page index.
 */
package com.belsara.dianda.mvp.view.activity

import android.graphics.Color
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import butterknife.BindArray
import butterknife.BindView

import com.belsara.dianda.R
import com.belsara.dianda.adapter.SimpeViewPaperAdaper
import com.belsara.dianda.base.HeadActivity
import com.belsara.dianda.mvp.view.fragment.MyOrderFragment
import com.belsara.dianda.utils.Common
import com.belsara.dianda.widget.PagerSlidingTabStrip

import java.util.Arrays

//我的订单	
class MyOrderActivity : HeadActivity() {
    var mAdapter: SimpeViewPaperAdaper? = null
    var curindex: Int = 0
    var fragmentList: ArrayList<Fragment> = ArrayList()
    private var isBackHomePage = false
    /**
     * The tab titles are paired by position with the four fragments built in init, so their order
     * must match.
     */
    @BindArray(R.array.orderstatus)
    @JvmField
    internal var tabTexts: Array<String>? = null
    @BindView(R.id.mPagerTab)
    @JvmField
    internal var mPagerTab: PagerSlidingTabStrip? = null
    @BindView(R.id.mViewPager)
    @JvmField
    internal var mViewPager: ViewPager? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_myorder
    }

    override fun init() {

        mPagerTab!!.textSize = Common.px2sp(this, resources.getDimension(R.dimen.dp_13))

        // Everything that fills fragmentList happens in this delayed block. A refreshData call
        // made before it runs would index an empty list.
        Handler().postDelayed({
            fragmentList = ArrayList()
            fragmentList.add(MyOrderFragment.newInstance("待付款"))
            fragmentList.add(MyOrderFragment.newInstance("待洗车"))
            fragmentList.add(MyOrderFragment.newInstance("洗车中"))
            fragmentList.add(MyOrderFragment.newInstance("已完成"))
            mAdapter = SimpeViewPaperAdaper(this@MyOrderActivity, fragmentList, Arrays.asList(*tabTexts!!))

            mViewPager!!.adapter = mAdapter

            mPagerTab!!.setViewPager(mViewPager, 0)
            // A limit of 5 is more than the four pages, so the pager keeps every page around
            // rather than recreating distant ones.
            this@MyOrderActivity.mViewPager!!.offscreenPageLimit = 5

            mPagerTab!!.setTextColor(Color.parseColor("#060606"), curindex, resources.getColor(R.color.color_tabhost_h), true)
            mPagerTab!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageSelected(arg0: Int) {
                    curindex = arg0
                    mPagerTab!!.setTextColor(Color.parseColor("#060606"), curindex, resources.getColor(R.color.color_tabhost_h), true)
                }

                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

                override fun onPageScrollStateChanged(arg0: Int) {
                    // When scrolling settles, the page now shown is told it became visible,
                    // because ViewPager itself does not call onHiddenChanged.
                    if (arg0 == 0) {
                        //state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
                        fragmentList[curindex].onHiddenChanged(false)
                    }
                }
            })

            // The status extra is a page index from 0 to 3. When it is -1 or absent, the first tab
            // stays selected.
            if (intent.getIntExtra("status", -1) != -1) {
                curindex = intent.getIntExtra("status", -1)
                mViewPager!!.setCurrentItem(curindex, false)
            }

        }, 100)

    }


    override fun initBundleData() {
        mActionBar.setTitle(R.string.my_order)
        isBackHomePage = intent.getBooleanExtra("isBackHomePage", false)

    }

    override fun onBackPressed() {
        // getOrNull yields null while the pages are not built yet, so back then just finishes
        // without cancelling.
        val fragment = fragmentList.getOrNull(mViewPager!!.getCurrentItem()) as MyOrderFragment?
        fragment?.cancle()
        finish()
    }

    /**
     * status is a page index, not an order code; values outside 0 to 3 throw.
     */
    fun refreshData(status: Int) {
        (fragmentList[status] as MyOrderFragment).onRefresh()
    }

}
