package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.ShanghuzhongxinActivity;
import com.belsara.dianda.kotlin.activity.WodedingdanActivity;
import com.belsara.dianda.mvp.view.activity.ShopOrderDeActivity;
import com.belsara.dianda.shop.ShopTestCase;

import org.junit.Test;

/** A customer's paid booking shows in the merchant's orders and is completed there. */
public class ShopOrdersTest extends ShopTestCase {

    /** The customer books the merchant's first product for a new car and pays: the order number. */
    String paidBooking() throws Exception {
        addCar(CUSTOMER, "沪A88888");
        return paidBooking(CUSTOMER);
    }

    /** The merchant's orders, opened from the merchant centre. */
    WodedingdanActivity merchantOrders() throws Exception {
        openProfileTabOf(MERCHANT);
        openItem(6);
        ShanghuzhongxinActivity centre = next(ShanghuzhongxinActivity.class);
        until(() -> ((TextView) centre.findViewById(R.id.name)).getText().length() > 0);
        click(centre.findViewById(R.id.wodedingdan));
        return next(WodedingdanActivity.class);
    }

    @Test
    public void completeAPaidBooking() throws Exception {
        String oid = paidBooking();
        WodedingdanActivity orders = merchantOrders();
        RecyclerView list = orders.findViewById(R.id.recycler);
        until(() -> row(list, "订单号:" + oid) != null);
        click(list.getChildAt(0));
        ShopOrderDeActivity detail = next(ShopOrderDeActivity.class);
        Button button = detail.findViewById(R.id.btnStatus);
        until(() -> "完成订单".contentEquals(button.getText()));
        assertEquals(oid, ((TextView) detail.findViewById(R.id.textOid)).getText().toString());
        click(button);
        until(() -> "已完成".contentEquals(button.getText()));
        assertEquals("7", server.shopOrder(oid).status);
    }

    /** A booking paid while the merchant looks at it shows, after a pull down, the button that completes it. */
    @Test
    public void aBookingPaidLaterCanBeCompleted() throws Exception {
        addCar(CUSTOMER, "沪A88888");
        String oid = booking(CUSTOMER);
        WodedingdanActivity orders = merchantOrders();
        RecyclerView list = orders.findViewById(R.id.recycler);
        until(() -> row(list, "待支付") != null);
        server.settle(oid);
        pull(orders.findViewById(R.id.smrefresh), 10, 400);
        until(() -> row(list, "完成订单") != null);
        assertEquals(Color.WHITE, ((TextView) list.getChildAt(0).findViewById(R.id.ddqr)).getCurrentTextColor());
    }

    /** The paid booking is the merchant's takings in the bills. */
    @Test
    public void paidBookingIsInTheBills() throws Exception {
        paidBooking();
        openProfileTabOf(MERCHANT);
        openItem(6);
        ShanghuzhongxinActivity centre = next(ShanghuzhongxinActivity.class);
        until(() -> ((TextView) centre.findViewById(R.id.name)).getText().length() > 0);
        click(centre.findViewById(R.id.wodezhangdan));
        RecyclerView list = next(com.belsara.dianda.mvp.view.activity.MchBillsActivity.class).findViewById(R.id.recyclerView);
        until(() -> { list.measure(0, 0); list.layout(0, 0, 480, 2000); return find(list, "+299.00") != null; });
    }
}
