/*
 * Checks the two older homes against the test backend. The map home (type 2) shows a launch red
 * packet that pays out once, artist markers and the user's last wash, and orders a wash for a car
 * picked from the car list. The list home (type 3) opens a service detail with its video and books
 * it. A helper posts forms straight to the backend as a given phone's app, so each test can seed
 * cars, bookings and payments before or during the run. A second helper reads the latitudes of the
 * markers on screen.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.CommitOrderActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.mvp.view.activity.PayActivity;
import com.belsara.dianda.mvp.view.activity.ServiceDetailActivity;
import com.belsara.dianda.mvp.view.fragment.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/** The older homes: the list home (home_type 3) and the map home (home_type 2). */
public class OlderHomesTest extends HomeTestCase {

    /** Posts a form as phone's app would. */
    private void post(String phone, String path, String... form) throws Exception {
        // `form` holds key, value pairs in turn, so it must have an even length; an odd count
        // reads past the array's end. A repeated key keeps its last value.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < form.length; i += 2) params.put(form[i], form[i + 1]);
        // The phone's token in the query string makes the backend treat the post as that user's.
        FTHttpUtils.getmInstance().post(server.url() + "/" + path + "?token=" + server.token(phone), params);
    }

    /** Latitudes of the map's markers on screen other than the pin at the screen centre. */
    private static List<Double> artistMarkers(AMap map) {
        List<Double> out = new ArrayList<>();
        // The pin at the screen centre has a non-zero z-index, so a z-index of 0 keeps only the
        // artist markers.
        for (Marker m : map.getMapScreenMarkers()) if (m.getZIndex() == 0) out.add(m.getPosition().latitude);
        return out;
    }

    @Test
    public void mapHomeShowsArtistsGivesARedPacketOnceAndOrdersForAPickedCar() throws Exception {
        server.setHomeType(2);
        // The merchant's cash of 10 funds the red packet request on the next line; the new user
        // later receives 5.00 of it.
        server.user("13800000002").cash = 10;
        post("13800000002", "merchant/redpacket", "money", "5", "num", "2", "range", "1000", "context", "开业红包");
        String phone = "13900004020";
        launch(phone);
        View home = shownTab().getView();

        // The packet dialog appears after launch, so the test waits for it to be both created and
        // showing before reading its buttons.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog packet = ShadowDialog.getLatestDialog();
        View open = packet.findViewById(R.id.btn_Open);
        click(open);
        click(open);   // a quick second tap takes nothing more
        until(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5.00", ((TextView) packet.findViewById(R.id.mMoney)).getText().toString());
        // The user's cash becomes exactly 5, so the double tap credited the packet only once.
        assertEquals(5, server.user(phone).cash, 0.001);
        // Dismissing the packet lets the following clicks reach the home view behind it.
        packet.onBackPressed();

        TextView location = home.findViewById(R.id.mLocation);
        // A filled location label shows that the position is known before the map is zoomed and
        // its markers are read.
        until(() -> location.length() > 0);
        AMap map = ((MapView) home.findViewById(R.id.mMapView)).getMap();
        map.moveCamera(CameraUpdateFactory.zoomTo(12));   // the user zooms out over the city
        // At zoom 12 exactly one artist, at latitude 31.2304, stands on screen.
        until(() -> Collections.singletonList(31.2304).equals(artistMarkers(map)));

        // The car is added through the backend so the car list opened next holds exactly one row.
        post(phone, "index/user/new_car", "type", "1", "brand", "1", "model", "轿车", "color", "白色", "plate", "沪A20001");
        click(home.findViewById(R.id.mCarInfo));
        // The for-result request is taken from the main activity before `next`, because its intent
        // is needed to return the picked car.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        MyCarActivity cars = next(MyCarActivity.class);
        RecyclerView carList = cars.findViewById(R.id.mRecyclerView);
        until(() -> ((BaseQuickAdapter<?, ?>) carList.getAdapter()).getData().size() == 1);
        // RecyclerView creates no view holders until it is laid out, so position 0 would have none
        // without this layout.
        carList.layout(0, 0, 480, 2000);
        click(carList.findViewHolderForAdapterPosition(0).itemView);
        // The car screen's result is handed back to the main activity as the framework would on
        // return, which fills the home's car.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());

        RecyclerView services = home.findViewById(R.id.mRecyclerView);
        until(() -> services.getAdapter().getItemCount() == 5);
        // A wide layout ensures that position 1 of the five services has a view holder to click.
        services.layout(0, 0, 2000, 200);
        click(services.findViewHolderForAdapterPosition(1).itemView);   // 精致洗车
        click(home.findViewById(R.id.btn_appointment));
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The appointment creates the user's first wash order, and the pay screen receives that
        // order's id.
        assertEquals(server.washOrdersOf(phone).get(0).oid, pay.getStringExtra("orderid"));
        // 精致洗车 costs 45.00, passed on as formatted text.
        assertEquals("45.00", pay.getStringExtra("service_price"));
    }

    @Test
    public void mapHomeShowsTheLastWashAndOrdersItAgain() throws Exception {
        server.setHomeType(2);
        String phone = "13900004021";
        // The new user gets 500 in cash so the booking below can be paid; payment type 3 is passed
        // as the backend expects it.
        server.addUser(phone, "pw").cash = 500;
        post(phone, "index/user/new_car", "type", "1", "brand", "1", "model", "轿车", "color", "白色", "plate", "沪A20002");
        int car = server.cars(phone).get(0).id;
        post(phone, "index/index/booking", "car_id", String.valueOf(car), "sid", "2", "region", "上海市,上海市,黄浦区",
                "address", "南京东路88号", "position", "{\"lng\":121.479,\"lat\":31.233}");
        post(phone, "index/payment/pay", "order_no", server.washOrdersOf(phone).get(0).oid, "type", "3");
        server.washOrdersOf(phone).get(0).status = 6;   // washed and rated
        launch(phone);
        View home = shownTab().getView();
        // The last-order panel becomes visible only once the home has loaded a finished wash, here
        // forced by status 6.
        until(() -> home.findViewById(R.id.mLayout_HistoryOrder).getVisibility() == View.VISIBLE);
        // Plate and model are joined by four spaces, and service and price likewise, with 元 after
        // the price.
        assertEquals("沪A20002    轿车", ((TextView) home.findViewById(R.id.mCarNumber)).getText().toString());
        assertEquals("精致洗车    45.00元", ((TextView) home.findViewById(R.id.mDesc)).getText().toString());

        click(home.findViewById(R.id.btn_Appointment_AtOnce));
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The repeat order is the user's first wash order as listed by the backend and carries the
        // same car and service (sid 2) as the earlier booking.
        Store.WashOrder again = server.washOrdersOf(phone).get(0);
        assertEquals(again.oid, shadowOf(app()).getNextStartedActivity().getStringExtra("orderid"));
        assertEquals(car, again.carId);
        assertEquals(2, again.sid);

        // Tapping the often-used car puts its plate into the car field and loads the five
        // services.
        click(home.findViewById(R.id.mLayout_OftenCar));
        assertEquals("沪A20002", ((TextView) home.findViewById(R.id.mCarInfo)).getText().toString());
        RecyclerView services = home.findViewById(R.id.mRecyclerView);
        until(() -> services.getAdapter().getItemCount() == 5);
    }

    @Test
    public void listHomeTileShowsTheServiceWithItsVideoAndBooksIt() throws Exception {
        server.setHomeType(3);
        launch("13900004010");
        assertEquals(HomeFragment.class, shownTab().getClass());
        RecyclerView rows = shownTab().getView().findViewById(R.id.mRecyclerView);
        // The tiles are a RecyclerView nested in the first row, so the test waits for both the row
        // and its inner list to exist.
        until(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.mRecyclerView) != null);
        RecyclerView tiles = rows.getChildAt(0).findViewById(R.id.mRecyclerView);
        until(() -> tiles.getChildCount() == 5);

        // Tile 1 is 精致洗车, whose detail shows 45.00 and a video ending in service/2.
        click(tiles.getChildAt(1));
        ServiceDetailActivity detail = next(ServiceDetailActivity.class);
        until(() -> "精致洗车".contentEquals(((TextView) detail.findViewById(R.id.mTitle)).getText()));
        assertEquals("45.00", ((TextView) detail.findViewById(R.id.mPrice)).getText().toString());
        assertTrue(((NiceVideoPlayer) detail.findViewById(R.id.nice_video_player)).getUrl().endsWith("/video/service/2.mp4"));

        click(detail.findViewById(R.id.btn_Appointment));
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), order.getComponent().getClassName());
        // The service id travels to the order screen as the string "2", not an int.
        assertEquals("2", order.getStringExtra("sid"));
    }
}
