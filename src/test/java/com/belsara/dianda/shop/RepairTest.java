/*
 * Covers repair orders through profile row 3 and the repair tab, with quotes and merchant actions
 * posted straight to the server. repairOrders opens the list and keeps the orders screen in a
 * field. detail opens row 0's detail from that list and waits for the status button's text, so it
 * can be called again after each step to see the new state. Each test sets the balance to 1000,
 * and each payment is checked by subtracting from that figure.
 */
package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.MyOrderktActivity;
import com.belsara.dianda.mvp.view.activity.RepairDeCustomActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** My repair orders: choose a quote and pay it; pay the price difference; confirm it is done. */
public class RepairTest extends ShopTestCase {

    static final String USER = "13900000041";

    /**
     * Set by each call to repairOrders, and null until then.
     */
    MyOrderktActivity orders;

    /** Profile → orders → repair orders: the list, once it shows the order. */
    RecyclerView repairOrders(String oid) throws Exception {
        openItem(3);
        orders = next(MyOrderktActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(orders.findViewById(R.id.rad_weixiudingdan));
        RecyclerView list = orders.findViewById(R.id.recyclerViewRepair);
        // Row 0 is then taken to be this order.
        until(() -> row(list, "订单号:" + oid) != null);
        return list;
    }

    /** The order's detail from the list, once it shows the button's text. */
    RepairDeCustomActivity detail(RecyclerView list, String button) {
        click(list.getChildAt(0).findViewById(R.id.menu));
        RepairDeCustomActivity detail = next(RepairDeCustomActivity.class);
        until(() -> button.contentEquals(((TextView) detail.findViewById(R.id.btnStatus)).getText()));
        return detail;
    }

    @Test
    public void chooseAQuoteAndPayIt() throws Exception {
        openProfileTab(USER);
        server.user(USER).cash = 1000;
        String oid = reportedRepair(USER);
        post(MERCHANT, "index/mch/repair_quote", "oid", oid, "price", "800");
        post(secondMerchant(), "index/mch/repair_quote", "oid", oid, "price", "650");
        RecyclerView list = repairOrders(oid);
        assertEquals("报价商户数:2", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());

        RepairDeCustomActivity detail = detail(list, "提交选择");
        click(detail.findViewById(R.id.btnStatus));
        // Submitting with nothing chosen only shows this toast; no payment starts.
        assertEquals("请选择您满意的报价", ShadowToast.getTextOfLatestToast());
        RecyclerView quotes = detail.findViewById(R.id.recyclerMch);
        until(() -> row(quotes, "速修汽修厂") != null);
        // Row 1 holds the 650 quote from the second merchant, as the balance check below confirms.
        click(quotes.getChildAt(1).findViewById(R.id.constraint));
        click(detail.findViewById(R.id.btnStatus));
        payWithWallet();
        // The chosen quote is taken from the balance: 1000 − 650 = 350.
        assertEquals(350, server.user(USER).cash, 0.001);
        assertEquals(2, server.repairOrder(oid).status);

        RepairDeCustomActivity paid = detail(list, "待服务");
        until(() -> row(paid.findViewById(R.id.recyclerMch), "650.00") != null);
        // Once paid, the detail lists only the chosen merchant.
        assertEquals(null, row(paid.findViewById(R.id.recyclerMch), "车之家养护中心"));
    }

    @Test
    public void payTheDifferenceThenConfirmTheRepairIsDone() throws Exception {
        openProfileTab(USER);
        server.user(USER).cash = 1000;
        String oid = reportedRepair(USER);
        post(MERCHANT, "index/mch/repair_quote", "oid", oid, "price", "800");
        String chosen = post(USER, "index/user/repair_order_confirm", "oid", oid, "serv", String.valueOf(server.repairOrder(oid).quotes.get(0).id));
        // settle is given the oid pulled from the confirm reply, using the same regex pattern as
        // elsewhere.
        server.settle(chosen.replaceAll(".*\"oid\":\"([^\"]+)\".*", "$1"));
        post(MERCHANT, "index/mch/Accept", "oid", oid, "type", "2", "money", "120");
        RecyclerView list = repairOrders(oid);

        click(detail(list, "支付差价").findViewById(R.id.btnStatus));
        payWithWallet();
        // Only the 120 difference leaves the balance, 1000 − 120 = 880; the 800 quote was settled
        // on the server and not charged to it.
        assertEquals(880, server.user(USER).cash, 0.001);
        assertEquals(4, server.repairOrder(oid).status);

        RepairDeCustomActivity done = detail(list, "确认完成");
        click(done.findViewById(R.id.btnStatus));
        // The button's text changes in place, so the same screen is watched rather than reopened.
        until(() -> "已完成".contentEquals(((TextView) done.findViewById(R.id.btnStatus)).getText()));
        assertEquals("维修已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.repairOrder(oid).status);
    }
}
