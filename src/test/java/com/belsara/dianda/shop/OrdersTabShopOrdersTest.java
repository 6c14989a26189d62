package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsara.dianda.R;

import org.junit.Test;

/** Job E38 from the orders tab: its 商户订单 list shows my shop orders, an unpaid one opens the pay screen for its amount. */
public class OrdersTabShopOrdersTest extends ShopTestCase {

    @Test
    public void ordersTabListsMyShopOrdersAndPaysTheUnpaidOne() throws Exception {
        String user = "13900000138";
        openProfileTab(user);
        addCar(user, "沪B10001");
        String paid = paidBooking(user), due = booking(user);
        click(profile(R.id.tab_order));
        click(profile(R.id.shanghudingdan));
        ListView list = profile(R.id.qitanr).findViewById(R.id.listview);
        until(() -> list.getAdapter().getCount() == 2);
        View unpaid = list.getAdapter().getView(0, null, list), done = list.getAdapter().getView(1, null, list);
        assertEquals("订单号:" + due, ((TextView) unpaid.findViewById(R.id.danhao)).getText().toString());
        assertEquals("小保养套餐", ((TextView) unpaid.findViewById(R.id.name)).getText().toString());
        assertEquals("订单号:" + paid, ((TextView) done.findViewById(R.id.danhao)).getText().toString());
        assertEquals("完成订单", ((TextView) done.findViewById(R.id.ddqr)).getText().toString());

        assertEquals("立即支付", ((TextView) unpaid.findViewById(R.id.ddqr)).getText().toString());
        click(unpaid.findViewById(R.id.ddqr));
        Intent pay = shadowOf(app()).getNextStartedActivity();
        assertEquals(due, pay.getStringExtra("orderid"));
        assertEquals("299.00", pay.getStringExtra("service_price"));
    }
}
