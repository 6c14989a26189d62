/*
 * Checks wash orders as seen from two places. booking posts a booking request straight to the
 * server for the user's first car and returns the new order number. The first test makes an unpaid
 * order, a paid one and a paid-then-cancelled one, and checks that each lands in its status tab,
 * that the washing tab shows its empty view, and that the tab labels are right. The second makes
 * the user an artist, assigns a paid order to that user in status 2, and checks that the profile's
 * orders tab lists it and opens its detail, found by plate number.
 */
package com.belsara.dianda.wash;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.MyOrderModel;
import com.belsara.dianda.mvp.view.activity.MyOrderktActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.fragment.MyOrderFragment2;
import com.belsara.dianda.widget.PagerSlidingTabStrip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

/** My wash orders by status, from the profile's 我的订单 (unpaid, waiting, …, done or cancelled). */
public class OrderListTest extends WashTestCase {

    private String booking() throws Exception {
        post("index/index/booking", "car_id", String.valueOf(server.cars(PHONE).get(0).id), "sid", "2",
                "region", "上海市,上海市,黄浦区", "address", "南京东路88号", "position", "{\"lng\":121.479,\"lat\":31.233}");
        return server.washOrdersOf(PHONE).get(0).oid; // newest first
    }

    @Test
    public void ordersAreListedUnderTheirStatusTabs() throws Exception {
        logInWithCar("轿车");
        server.user(PHONE).cash = 500;
        // The first booking stays unpaid; the next one is paid with type 3.
        booking();
        post("index/payment/pay", "order_no", booking(), "type", "3");
        String cancelled = booking();
        post("index/payment/pay", "order_no", cancelled, "type", "3");
        // The third order is paid and then cancelled, so it should show only under the cancelled
        // tab.
        post("index/user/cancel_order", "order_no", cancelled);

        openItem(3);
        MyOrderktActivity orders = next(MyOrderktActivity.class);
        for (int tab : new int[] {0, 1, 4}) orderList(orders, tab, 1); // one row each: unpaid, waiting, cancelled
        View washing = ((MyOrderFragment2) orders.getFragmentList().get(2)).requireView();
        // Tab 2 has no order, so its empty view must become visible.
        until(() -> washing.findViewById(R.id.rootLinear_nodata).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关数据", ((TextView) washing.findViewById(R.id.text_nodata)).getText().toString());
        PagerSlidingTabStrip tabs = orders.findViewById(R.id.mPagerTab);
        String[] labels = {"待付款", "待洗车", "洗车中", "待评价", "已完成"};
        // Only the labels of the first five tabs are checked.
        for (int i = 0; i < labels.length; i++) assertEquals(labels[i], tabs.getTab(i).getText().toString());
    }

    /** The orders tab keeps the older list (MyOrderFragment): the car artist's work orders by the same labels, each opening its detail. */
    @Test
    public void ordersTabListsTheArtistsWorkOrders() throws Exception {
        logInWithCar("轿车");
        server.user(PHONE).level_c1 = "1";
        // Paid with type 4, then assigned to the same user as worker in status 2.
        post("index/payment/pay", "order_no", booking(), "type", "4");
        server.washOrdersOf(PHONE).get(0).worker = PHONE;
        server.washOrdersOf(PHONE).get(0).status = 2;
        click(profile(R.id.tab_order));
        ViewPager pages = (ViewPager) profile(R.id.mViewPager);
        assertEquals("洗车中", pages.getAdapter().getPageTitle(2).toString());
        // Page 1 of the profile pager holds the order in hand; its fragment view must already
        // exist at this point.
        RecyclerView inHand = ((Fragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(1)).getView().findViewById(R.id.mRecyclerView);
        until(() -> rows(inHand) == 1);
        assertEquals("精致洗车", ((MyOrderModel.DataBean.ListBean) ((BaseQuickAdapter<?, ?>) inHand.getAdapter()).getData().get(0)).getStx());
        click(inHand.findViewHolderForAdapterPosition(0).itemView);
        OrderDetailActivity_User detail = next(OrderDetailActivity_User.class);
        // The detail is loaded once the plate number appears somewhere in its view tree.
        until(() -> find(detail.getWindow().getDecorView(), "沪A12345") != null);
    }
}
