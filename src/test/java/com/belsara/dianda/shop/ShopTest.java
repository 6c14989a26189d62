/*
 * Drives the app from the merchants tab to a shop's page and through a product booking, checking
 * the screens against the test server's records. openShop is the shared entry: it sets the device
 * position, logs in the seed customer, opens the first category, then the only shop listed.
 * openProduct builds on openShop to open the first product of the first service. pickTime and
 * wheels find the number pickers in the latest dialog and fire their change listeners directly,
 * because setting a picker's value does not call its listener. Each wait goes through until, so a
 * step only runs after the asynchronous load it depends on has landed.
 */
package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.FJSJActivity;
import com.belsara.dianda.kotlin.activity.ShopInfoActivity;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.mvp.view.activity.ShopOrderDeActivity;
import com.belsara.dianda.mvp.view.activity.ShopServiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/** From the merchants tab, a shop's page with one product list per service, and booking a product. */
public class ShopTest extends ShopTestCase {

    /** The merchants tab, a category, the seed shop's page. */
    ShopInfoActivity openShop() throws Exception {
        // The position and token are set before MainActivity is built, so they are in place when
        // it starts.
        setDevicePosition();
        logIn(CUSTOMER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_shop));
        GridView menu = main.findViewById(R.id.menu_gv);
        // The grid fills asynchronously, so clicking before all four categories arrive would hit
        // an empty adapter. The click hands a freshly made view for position 0, with id 0.
        until(() -> menu.getAdapter().getCount() == 4);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ListView shops = next(FJSJActivity.class).findViewById(R.id.listview);
        until(() -> shops.getAdapter().getCount() == 1);   // 保养: the shops offering it
        shops.performItemClick(shops.getAdapter().getView(0, null, shops), 0, 0);
        ShopInfoActivity shop = next(ShopInfoActivity.class);
        // The shop page fills in from a reply, so waiting on the name also ensures the fields read
        // below have arrived.
        until(() -> "车之家养护中心".contentEquals(((TextView) shop.findViewById(R.id.name)).getText()));
        return shop;
    }

    @Test
    public void viewAShopAndItsProducts() throws Exception {
        ShopInfoActivity shop = openShop();
        assertEquals("营业时间：08:00-20:00", ((TextView) shop.findViewById(R.id.yysj)).getText().toString());
        // There is one fragment per service. Index 1 is the second service, whose list holds the
        // brake-pad product but not the first service's package, which shows the lists are
        // filtered per service.
        assertEquals(3, shop.getList_fragments().size());
        RecyclerView products = shop.getList_fragments().get(1).getView().findViewById(R.id.recyclerView);
        until(() -> row(products, "刹车片更换") != null);
        assertEquals(null, row(products, "小保养套餐"));

        // Calling asks for confirmation first. Only after the dialog's button does the app start
        // ACTION_DIAL with a tel: URI of the shop's phone. getNextStartedActivity consumes that
        // intent.
        click(shop.findViewById(R.id.dianhua));
        clickInDialog("确定");
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000001", dial.getDataString());
    }

    /** The first product of the shop's first service, opened for booking. */
    ShopServiceActivity openProduct() throws Exception {
        // Fragment 0 is the first service. Its first row is the package that openProduct opens.
        RecyclerView products = openShop().getList_fragments().get(0).getView().findViewById(R.id.recyclerView);
        until(() -> row(products, "小保养套餐") != null);
        // getChildAt(0) is the first row, which row() has just laid out inside the until.
        click(products.getChildAt(0));
        return next(ShopServiceActivity.class);
    }

    /** Turns the picker's hour and minute wheels to hour:00 and confirms. */
    static void pickTime(int hour) {
        // wheels collects the pickers depth-first, so index 0 is the hour and index 1 the minute.
        // For example, pickTime(10) moves the hour wheel to 10 and the minute wheel to 0, so the
        // field shows 10:00.
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        for (int i = 0; i < 2; i++) {
            NumberPicker wheel = wheels.get(i);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, wheel.getValue(), i == 0 ? hour : 0);
        }
        clickInDialog("确定");
    }

    /**
     * Recurses through every ViewGroup child in order; that order is what makes the hour wheel
     * come first.
     */
    static void wheels(View root, List<NumberPicker> into) {
        if (root instanceof NumberPicker) into.add((NumberPicker) root);
        else if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) wheels(((ViewGroup) root).getChildAt(i), into);
    }

    @Test
    public void bookAProductAndPayWithTheWallet() throws Exception {
        // The car is added through the server API, so MyCarActivity lists exactly one row to
        // choose.
        addCar(CUSTOMER, "沪A12345");
        ShopServiceActivity booking = openProduct();
        click(booking.findViewById(R.id.linear_car_info));
        // Robolectric does not run a start-for-result round trip, so the test builds the car
        // screen from the captured intent and then feeds its result intent back with
        // receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(booking).getNextStartedActivityForResult();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, request.intent).setup().get();
        RecyclerView carList = cars.findViewById(R.id.mRecyclerView);
        until(() -> row(carList, "沪A12345") != null);
        click(carList.getChildAt(0));
        shadowOf(booking).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        click(booking.findViewById(R.id.linear_artist));
        pickTime(10);
        assertEquals("10:00", ((TextView) booking.findViewById(R.id.text_artist)).getText().toString());
        click(booking.findViewById(R.id.text_btn_reservation_now));
        // The booking screen finishes once the order is placed and checkout has been started.
        until(booking::isFinishing);

        payWithWallet();
        // The payment is checked against the server's record of the customer, not against what a
        // screen shows.
        assertEquals(201.0, server.user(CUSTOMER).cash, 0.001);
        ShopOrderDeActivity detail = next(ShopOrderDeActivity.class);
        until(() -> "已接单待服务".contentEquals(((TextView) detail.findViewById(R.id.btnStatus)).getText()));
        String oid = ((TextView) detail.findViewById(R.id.textOid)).getText().toString();
        // The picked time reached the server order unchanged.
        assertEquals("10:00", server.shopOrder(oid).time);
        assertEquals("小保养套餐", ((TextView) detail.findViewById(R.id.textTitle)).getText().toString());
    }

    /** The booking asks for a car, then a time; a time outside the shop's hours is refused. */
    @Test
    public void bookingChecksCarThenTimeWithinBusinessHours() throws Exception {
        ShopServiceActivity booking = openProduct();
        click(booking.findViewById(R.id.text_btn_reservation_now));
        until(() -> "请选择车辆".equals(ShadowToast.getTextOfLatestToast()));
        // setCarId skips the car picker; only the time check is left to trigger.
        booking.setCarId("1");
        click(booking.findViewById(R.id.text_btn_reservation_now));
        until(() -> "请选择时间".equals(ShadowToast.getTextOfLatestToast()));
        click(booking.findViewById(R.id.linear_artist));
        // 21:00 falls outside the 08:00-20:00 hours, so it is refused with a toast and the field
        // keeps its placeholder.
        pickTime(21);
        assertEquals("您选择的时间无效，该商家仅在08:00-20:00营业", ShadowToast.getTextOfLatestToast());
        assertEquals("去选择", ((TextView) booking.findViewById(R.id.text_artist)).getText().toString());
    }
}
