package com.belsara.dianda.wash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Jobs C23 (follow a paid order in its detail), C24 (cancel it while it waits: the wallet is refunded)
 * and C25 (confirm a finished wash). */
public class FollowOrderTest extends AppTestCase {

    static final String PHONE = "13800000003";

    private static String post(String path, Map<String, String> form) throws Exception {
        return FTHttpUtils.getmInstance().post("https://service.example/" + path + "?token="
                + AppConfigManager.getInitedAppConfig().getToken(), form);
    }

    private String bookPaidWash() throws Exception {
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(PHONE));
        Map<String, String> form = new HashMap<>();
        form.put("brand", "1");
        form.put("model", "轿车");
        form.put("color", "白色");
        form.put("plate", "沪A12345");
        post("index/user/new_car", form);
        form.clear();
        form.put("car_id", String.valueOf(server.cars(PHONE).get(0).id));
        form.put("sid", "1");
        form.put("region", "上海市,上海市,黄浦区");
        form.put("address", "南京东路88号");
        form.put("position", "{\"lng\":121.479,\"lat\":31.233}");
        post("index/index/booking", form);
        String oid = server.washOrdersOf(PHONE).get(0).oid;
        form.clear();
        form.put("order_no", oid);
        form.put("type", "3");
        post("index/payment/pay", form);
        return oid;
    }

    @Test
    public void waitingOrderIsShownAndCancelled() throws Exception {
        String oid = bookPaidWash();
        assertEquals(475.0, server.user(PHONE).cash, 0.001);
        setDevicePosition();
        OrderDetailActivity_User detail = Robolectric.buildActivity(OrderDetailActivity_User.class,
                new Intent(app(), OrderDetailActivity_User.class).putExtra("order_no", oid)).setup().get();
        TextView status = detail.findViewById(R.id.mStatus);
        until(() -> "取消订单".contentEquals(status.getText()));
        assertEquals("待接单", ((TextView) detail.findViewById(R.id.mShopName)).getText().toString());
        click(status);
        until(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, server.washOrder(oid).status);
        assertEquals(500.0, server.user(PHONE).cash, 0.001);
    }

    @Test
    public void finishedWashIsConfirmed() throws Exception {
        String oid = bookPaidWash();
        server.washOrder(oid).worker = "13800000001";
        server.washOrder(oid).status = 4;
        setDevicePosition();
        OrderDetailActivity_User detail = Robolectric.buildActivity(OrderDetailActivity_User.class,
                new Intent(app(), OrderDetailActivity_User.class).putExtra("order_no", oid)).setup().get();
        TextView status = detail.findViewById(R.id.mStatus);
        until(() -> detail.getDetailModel() != null && detail.getDetailModel().getStatus() == 4);
        click(status);
        clickInDialog("确定");
        until(() -> server.washOrder(oid).status == 3);
    }
}
