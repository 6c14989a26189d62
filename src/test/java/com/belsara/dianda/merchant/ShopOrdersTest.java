package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.activity.ShanghuzhongxinActivity;
import com.belsara.dianda.kotlin.activity.WodedingdanActivity;
import com.belsara.dianda.mvp.view.activity.ShopOrderDeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Job H62: a customer's paid booking shows in the merchant's orders and is completed there. */
public class ShopOrdersTest extends AppTestCase {

    static final String MERCHANT = "13800000002", CUSTOMER = "13800000003";

    /** Posts a form as the customer's app would; the reply's text. */
    String post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder("token=" + server.token(CUSTOMER));
        for (int i = 0; i < form.length; i += 2) body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The customer books the merchant's first product and pays; the order number. */
    String paidBooking() throws Exception {
        post("index/user/new_car", "type", "1", "brand", "1", "model", "A4", "color", "白", "plate", "沪A88888");
        int mchId = server.merchantOf(MERCHANT).id;
        String reply = post("index/index/mch_booking", "pro", String.valueOf(server.products(mchId).get(0).id), "mch", String.valueOf(mchId),
                "car_id", String.valueOf(server.cars(CUSTOMER).get(0).id), "time", "2026-12-20 10:00", "merch", "0");
        String oid = reply.replaceAll(".*\"order\":\"([^\"]+)\".*", "$1");
        server.settle(oid);
        return oid;
    }

    @Test
    public void completeAPaidBooking() throws Exception {
        String oid = paidBooking();
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(MERCHANT));
        ShanghuzhongxinActivity centre = Robolectric.buildActivity(ShanghuzhongxinActivity.class).setup().get();
        until(() -> ((TextView) centre.findViewById(R.id.name)).getText().length() > 0);
        click(centre.findViewById(R.id.wodedingdan));
        WodedingdanActivity orders = next(WodedingdanActivity.class);
        RecyclerView list = orders.findViewById(R.id.recycler);
        until(() -> { list.measure(0, 0); list.layout(0, 0, 480, 2000); return find(list, "订单号:" + oid) != null; });
        click(list.getChildAt(0));
        ShopOrderDeActivity detail = next(ShopOrderDeActivity.class);
        Button button = detail.findViewById(R.id.btnStatus);
        until(() -> "完成订单".contentEquals(button.getText()));
        assertEquals(oid, ((TextView) detail.findViewById(R.id.textOid)).getText().toString());
        click(button);
        until(() -> "已完成".contentEquals(button.getText()));
        assertEquals("7", server.shopOrder(oid).status);
    }

    /** Job H63: the paid booking is the merchant's takings in the bills. */
    @Test
    public void paidBookingIsInTheBills() throws Exception {
        paidBooking();
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(MERCHANT));
        ShanghuzhongxinActivity centre = Robolectric.buildActivity(ShanghuzhongxinActivity.class).setup().get();
        until(() -> ((TextView) centre.findViewById(R.id.name)).getText().length() > 0);
        click(centre.findViewById(R.id.wodezhangdan));
        RecyclerView list = next(com.belsara.dianda.mvp.view.activity.MchBillsActivity.class).findViewById(R.id.recyclerView);
        until(() -> { list.measure(0, 0); list.layout(0, 0, 480, 2000); return find(list, "+299.00") != null; });
    }
}
