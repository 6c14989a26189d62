/*
 * Walks the older repair flow from the orders tab. The server gets a reported repair and two
 * merchants' quotes, and the user picks the cheaper one and pays it with the balance. openRepair
 * checks a row by asking the adapter for a fresh view of position 0, so the check does not depend
 * on whether the list has laid that row out.
 */
package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.BaojiaxuanzheActivity;
import com.belsara.dianda.kotlin.activity.PayRepairActivity;
import com.lfq.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older repair flow of the orders tab: choose one of the quotes, pay it with the balance, then find it by its status. */
public class LegacyRepairTest extends ShopTestCase {

    static final String USER = "13900000045";

    /** The repair order's screen from the orders tab's list, once the list shows its status. */
    BaojiaxuanzheActivity openRepair(ListView orders, String status) {
        until(() -> orders.getAdapter().getCount() == 1 && find(orders.getAdapter().getView(0, null, orders), status) != null);
        // A null view is enough here, since the click is routed by position 0.
        orders.performItemClick(null, 0, 0);
        return next(BaojiaxuanzheActivity.class);
    }

    @Test
    public void chooseAQuoteThenPayIt() throws Exception {
        server.addUser(USER, "pw").cash = 1000;
        String oid = reportedRepair(USER);
        post(MERCHANT, "repair/offer", "order_no", oid, "price", "800");
        post(secondMerchant(), "repair/offer", "order_no", oid, "price", "650");
        android.view.View orderTab = openOrdersTab(USER);
        click(orderTab.findViewById(R.id.weixiudingdan));
        ListView orders = orderTab.findViewById(R.id.listview);

        BaojiaxuanzheActivity repair = openRepair(orders, "报价中");
        assertEquals("(2 人)", ((TextView) repair.findViewById(R.id.baojiarenshu)).getText().toString());
        ListView quotes = ((PullToRefreshListView) repair.findViewById(R.id.listview)).getRefreshableView();
        // The list holds two rows besides the two quotes, so the count is four. Position 2 is
        // quotes.get(1), the 650 quote from the second merchant, as the assertions below confirm.
        until(() -> quotes.getCount() == 4);
        quotes.performItemClick(null, 2, 0);
        click(repair.findViewById(R.id.tijiao));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(true, repair.isFinishing());
        assertEquals("速修汽修厂", server.merchant(server.repairOrder(oid).quotes.get(1).mchId).name);
        assertEquals(server.repairOrder(oid).quotes.get(1).id, server.repairOrder(oid).chosen);

        click(orderTab.findViewById(R.id.quanbu));
        BaojiaxuanzheActivity due = openRepair(orders, "待支付");
        assertEquals("立即支付", ((TextView) due.findViewById(R.id.tijiao)).getText().toString());
        click(due.findViewById(R.id.tijiao));
        payWithTheBalance(PayRepairActivity.class);
        assertEquals(2, server.repairOrder(oid).status);
        // Paying the 650 quote from the 1000 set at the start leaves 1000 − 650 = 350.
        assertEquals(350, server.user(USER).cash, 0.001);

        // a newly reported repair waits; the in-progress filter shows the paid one alone
        post(ARTIST, "index/car/repair_report", "oid", server.repairOrder(oid).washOid, "remark", "右后门凹陷");
        click(orderTab.findViewById(R.id.jinxingzhong));
        // A count of 1 checks that the new report is not listed alongside; getView builds row 0
        // fresh to read its status.
        until(() -> orders.getAdapter().getCount() == 1 && find(orders.getAdapter().getView(0, null, orders), "未处理") != null);
    }
}
