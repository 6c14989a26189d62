package com.belsara.dianda.artist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.kotlin.json.StringNullAdapter;
import com.belsara.dianda.kotlin.model.PublicModel;
import com.belsara.dianda.mvp.model.UserInfoModel2;
import com.belsara.dianda.mvp.view.activity.CustomerOrderActivity;
import com.belsara.dianda.mvp.view.activity.NearbyOrderListActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Car artist side: jobs G48 (nearby open orders), G49 (grab one). */
public class ArtistOrdersTest extends AppTestCase {

    private static final String ARTIST = "13800000001", CUSTOMER = "13800000003";

    /** The seed customer books a standard wash near the device and pays it; its order number. */
    private String paidWashOrder() throws Exception {
        String token = server.token(CUSTOMER);
        String base = "https://service.example/index/";
        Map<String, String> car = new HashMap<>();
        car.put("brand", "1");
        car.put("model", "轿车");
        car.put("color", "白色");
        car.put("plate", "沪A12345");
        car.put("type", "1");
        FTHttpUtils.getmInstance().post(base + "user/new_car?token=" + token, car);
        Map<String, String> booking = new HashMap<>();
        booking.put("car_id", String.valueOf(server.cars(CUSTOMER).get(0).id));
        booking.put("sid", "1");
        booking.put("region", "上海市 上海市 黄浦区");
        booking.put("address", "南京东路100号");
        booking.put("position", "{\"lng\":121.4800,\"lat\":31.2340}");
        FTHttpUtils.getmInstance().post(base + "index/booking?token=" + token, booking);
        String oid = server.washOrdersOf(CUSTOMER).get(0).oid;
        server.settle(oid);
        return oid;
    }

    private void logInArtist() throws Exception {
        String token = server.token(ARTIST);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", token);
        String my = FTHttpUtils.getmInstance().get("https://service.example/index/user/my?token=" + token, new HashMap<>());
        MyApplication.getInstance().userInfo = StringNullAdapter.gson
                .fromJson(PublicModel.Companion.status(my).getData(), UserInfoModel2.Data.class).getInfo();
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void nearbyPaidOrderIsListedWithItsDistance() throws Exception {
        setDevicePosition();
        String oid = paidWashOrder();
        logInArtist();
        NearbyOrderListActivity near = Robolectric.buildActivity(NearbyOrderListActivity.class).setup().get();
        until(() -> find(list(near, R.id.recyclerView), "沪A12345") != null);
        // the order lies about 140 m from the device
        assertEquals(1, list(near, R.id.recyclerView).getAdapter().getItemCount());
        assertEquals(oid, server.washOrdersOf(CUSTOMER).get(0).oid);
        assertEquals("0.1km", ((TextView) find(list(near, R.id.recyclerView), "沪A12345").getRootView().findViewById(R.id.mDistance)).getText().toString());
    }

    @Test
    public void grabbingAnOpenOrderMakesItTheArtists() throws Exception {
        setDevicePosition();
        String oid = paidWashOrder();
        logInArtist();
        NearbyOrderListActivity near = Robolectric.buildActivity(NearbyOrderListActivity.class).setup().get();
        until(() -> find(list(near, R.id.recyclerView), "沪A12345") != null);
        click(list(near, R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView);
        OrderDetailActivity_User detail = next(OrderDetailActivity_User.class);
        TextView action = detail.findViewById(R.id.mStatus);
        until(() -> "抢单".contentEquals(action.getText()));
        click(action);
        until(() -> "抢单成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ARTIST, server.washOrder(oid).worker);
        assertEquals(1, server.washOrder(oid).status);
        next(CustomerOrderActivity.class);
    }
}
