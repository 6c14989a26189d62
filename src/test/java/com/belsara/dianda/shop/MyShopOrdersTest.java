/*
 * Pays a booking for a fresh profile user, then finds it through profile row 3 and the
 * merchant-orders tab. The list row is matched by its order number before the price is read, and
 * the detail is read only once its status button has loaded.
 */
package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.MyOrderktActivity;
import com.belsara.dianda.mvp.view.activity.ShopOrderDeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** My shop orders (profile → orders → merchant orders) and one order's detail. */
public class MyShopOrdersTest extends ShopTestCase {

    static final String USER = "13900000038";

    @Test
    public void myShopOrderAndItsDetail() throws Exception {
        openProfileTab(USER);
        addCar(USER, "沪B10000");
        String oid = paidBooking(USER);
        openItem(3);
        MyOrderktActivity orders = next(MyOrderktActivity.class);
        // Lets main-looper tasks due within 100 ms run before the tab is switched.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        click(orders.findViewById(R.id.rad_shanghudingdan));
        RecyclerView list = orders.findViewById(R.id.recyclerViewShop);
        until(() -> row(list, "订单号:" + oid) != null);
        // The quote is shown with one decimal place, as 299.0.
        assertEquals("商户报价:299.0", ((TextView) list.getChildAt(0).findViewById(R.id.price)).getText().toString());
        click(list.getChildAt(0).findViewById(R.id.call));
        ShopOrderDeActivity detail = next(ShopOrderDeActivity.class);
        until(() -> "已接单待服务".contentEquals(((TextView) detail.findViewById(R.id.btnStatus)).getText()));
        assertEquals("小保养套餐", ((TextView) detail.findViewById(R.id.textTitle)).getText().toString());
        assertEquals("车之家养护中心", ((TextView) detail.findViewById(R.id.title_fjsj)).getText().toString());
    }
}
