/*
 * Covers the older shop screens, reached either through the orders tab or by starting the buy
 * screen directly with the product extras it reads. The pay test and the buy test both end at
 * PayActivity paying 299 from the balance, then check the stored order on the server. The retry
 * test points the app at an address nothing answers, lets a pull fail, restores the real address
 * and pulls again. The buy test drives screens that are opened for a result by building each one
 * from the captured intent and passing its result back by hand.
 */
package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.ServerTimeSelectActivity;
import com.belsara.dianda.kotlin.activity.XiaDanActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.mvp.view.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The older shop screens: buy a product for a time slot (a screen no other opens) and pay a shop order from the orders tab, whose list a failed load leaves usable. */
public class LegacyShopTest extends ShopTestCase {

    @Test
    public void payAShopOrderFromTheOrdersTabWithTheBalance() throws Exception {
        addCar(CUSTOMER, "沪A12345");
        String oid = booking(CUSTOMER);
        View orderTab = openOrdersTab(CUSTOMER);
        click(orderTab.findViewById(R.id.shanghudingdan));
        ListView orders = orderTab.findViewById(R.id.listview);
        until(() -> orders.getAdapter().getCount() == 1);
        // The row is built fresh by the adapter, and its action view is clicked directly.
        TextView action = orders.getAdapter().getView(0, null, orders).findViewById(R.id.ddqr);
        assertEquals("立即支付", action.getText().toString());
        click(action);
        PayActivity pay = payWithTheBalance(PayActivity.class);
        assertEquals("299.00", ((TextView) pay.findViewById(R.id.mPrice)).getText().toString());
        assertEquals("4", server.shopOrder(oid).status);
        // Paying 299.00 leaves the balance at 201.
        assertEquals(201, server.user(CUSTOMER).cash, 0.001);
        // No activity may start after paying; the message names the wrong screen that would
        // otherwise appear.
        assertNull("back on the orders tab, not a wash order's detail", shadowOf(app()).getNextStartedActivity());

        // A pull down reloads the list, after which the row's action text must show the completed
        // state.
        pull(orderTab.findViewById(R.id.smrefresh), 10, 400);
        until(() -> orders.getAdapter().getCount() == 1
                && "完成订单".contentEquals(((TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.ddqr)).getText()));
    }

    /** A failed load of the shop orders stops the spinner, and a pull up then loads the first page. */
    @Test
    public void aFailedLoadOfTheShopOrdersIsTriedAgain() throws Exception {
        addCar(CUSTOMER, "沪A12345");
        booking(CUSTOMER);
        View orderTab = openOrdersTab(CUSTOMER);
        View layout = orderTab.findViewById(R.id.smrefresh);
        ListView orders = orderTab.findViewById(R.id.listview);
        // Port 1 on the loopback address has nothing listening, so the next load fails.
        System.setProperty("dianda.server", "http://127.0.0.1:1");   // nothing answers there
        click(orderTab.findViewById(R.id.shanghudingdan));
        pull(layout, 10, 400);
        // A translation of 0 means the list is back at rest, which is taken as the spinner having
        // stopped.
        until(() -> orders.getTranslationY() == 0);
        System.setProperty("dianda.server", server.url());
        // Dragging from 400 to 10 moves upward, the reverse of the pull that failed.
        pull(layout, 400, 10);
        // a failed request still on its way when the address comes back may also load the order
        until(() -> orders.getAdapter().getCount() > 0);
    }

    @Test
    public void buyAProductForATimeSlotAndPayWithTheBalance() throws Exception {
        logIn(CUSTOMER);
        addCar(CUSTOMER, "沪A12345");
        Store.Product product = server.products(server.merchantOf(MERCHANT).id).get(0);
        XiaDanActivity buy = Robolectric.buildActivity(XiaDanActivity.class, new Intent(app(), XiaDanActivity.class)
                .putExtra("mch_pid", String.valueOf(product.id)).putExtra("mch_addr", "上海市黄浦区南京东路100号")
                .putExtra("name", product.name).putExtra("price", "299").putExtra("oprice", "399").putExtra("images", "/img/pro/1.jpg"))
                .setup().get();

        click(buy.findViewById(R.id.fusj_ll));
        // The screen was started for a result, so its intent is captured here and the time screen
        // is built from it by hand.
        ShadowActivity.IntentForResult request = shadowOf(buy).getNextStartedActivityForResult();
        ServerTimeSelectActivity times = Robolectric.buildActivity(ServerTimeSelectActivity.class, request.intent).setup().get();
        GridView slots = times.findViewById(R.id.gridview);
        // Twelve slots are loaded, and the third, at position 2, is the one whose text ends in "
        // 10:00".
        until(() -> slots.getAdapter().getCount() == 12);
        slots.performItemClick(null, 2, 0);
        click(times.findViewById(R.id.queding));
        // The result is fed back to buy; without it the time row would stay unset.
        shadowOf(buy).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        String slot = ((TextView) buy.findViewById(R.id.shijian)).getText().toString();
        assertTrue(slot, slot.endsWith(" 10:00"));

        click(buy.findViewById(R.id.car_ll));
        request = shadowOf(buy).getNextStartedActivityForResult();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, request.intent).setup().get();
        RecyclerView carList = cars.findViewById(R.id.mRecyclerView);
        until(() -> row(carList, "沪A12345") != null);
        click(carList.getChildAt(0));
        shadowOf(buy).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        // The chosen car row shows the brand and the plate with two spaces between them.
        assertEquals("奥迪  沪A12345", ((TextView) buy.findViewById(R.id.car)).getText().toString());

        click(buy.findViewById(R.id.lijiyuyue));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // In this flow, the dialog's negative button is the one that leads on to paying.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        PayActivity pay = payWithTheBalance(PayActivity.class);
        assertEquals("299.00", ((TextView) pay.findViewById(R.id.mPrice)).getText().toString());
        Store.ShopOrder order = server.shopOrder(pay.getIntent().getStringExtra("orderid"));
        assertEquals("4", order.status);
        // The order keeps the same slot text the screen showed.
        assertEquals(slot, order.time);
        assertEquals(201, server.user(CUSTOMER).cash, 0.001);
    }
}
