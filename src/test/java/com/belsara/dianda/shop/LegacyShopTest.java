package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.PayActivity;
import com.belsara.dianda.kotlin.activity.ServerTimeSelectActivity;
import com.belsara.dianda.kotlin.activity.XiaDanActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** The older shop screens, which no screen opens any more: E39 buy a product for a time slot. */
public class LegacyShopTest extends ShopTestCase {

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
        ShadowActivity.IntentForResult request = shadowOf(buy).getNextStartedActivityForResult();
        ServerTimeSelectActivity times = Robolectric.buildActivity(ServerTimeSelectActivity.class, request.intent).setup().get();
        GridView slots = times.findViewById(R.id.gridview);
        until(() -> slots.getAdapter().getCount() == 12);
        slots.performItemClick(null, 2, 0);
        click(times.findViewById(R.id.queding));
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
        assertEquals("奥迪  沪A12345", ((TextView) buy.findViewById(R.id.car)).getText().toString());

        click(buy.findViewById(R.id.lijiyuyue));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        PayActivity pay = next(PayActivity.class);
        assertEquals("299.00", ((TextView) pay.findViewById(R.id.mPrice)).getText().toString());
        RadioButton balance = pay.findViewById(R.id.mRadioButton_Balance);
        until(() -> balance.getText().toString().startsWith("现金币支付（"));
        click(balance);
        click(pay.findViewById(R.id.btn_pay));
        Store.ShopOrder order = server.shopOrder(pay.getIntent().getStringExtra("orderid"));
        until(() -> "4".equals(order.status));
        assertEquals(slot, order.time);
        assertEquals(201, server.user(CUSTOMER).cash, 0.001);
    }
}
