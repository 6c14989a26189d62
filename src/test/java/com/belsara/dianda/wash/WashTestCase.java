package com.belsara.dianda.wash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.CarWashActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.mvp.view.activity.MyOrderktActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.fragment.MyOrderFragment2;
import com.belsara.dianda.profile.ProfileTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Wash jobs: a new user with a car, reaching the wash from the home tab and its orders from the profile tab. */
public abstract class WashTestCase extends ProfileTestCase {

    static final String PHONE = "13900000051";

    /** Logs a new user in (on the profile tab) with one car of the given class. */
    protected void logInWithCar(String carClass) throws Exception {
        openProfileTab(PHONE);
        post("index/user/new_car", "brand", "1", "model", carClass, "color", "白色", "plate", "沪A12345", "type", "1");
    }

    protected static String post(String path, String... form) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < form.length; i += 2) map.put(form[i], form[i + 1]);
        return FTHttpUtils.getmInstance().post("https://service.example/" + path + "?token="
                + AppConfigManager.getInitedAppConfig().getToken(), map);
    }

    /** The home tab's second service button (精致洗车) opens the booking, which loads its artist and coupons. */
    protected CarWashActivity openCarWash() {
        click(profile(R.id.tab_home));
        click(profile(R.id.img1));
        CarWashActivity wash = next(CarWashActivity.class);
        until(() -> "王师傅".contentEquals(((TextView) wash.findViewById(R.id.text_artist)).getText()));
        until(() -> wash.getMyCouponDialog() != null);
        return wash;
    }

    protected void pickCar(CarWashActivity wash) {
        click(wash.findViewById(R.id.linear_car_info));
        ShadowActivity.IntentForResult request = shadowOf(wash).getNextStartedActivityForResult();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, request.intent).setup().get();
        RecyclerView list = laidOut(cars.findViewById(R.id.mRecyclerView));
        until(() -> rows(list) == 1);
        click(laidOut(list).findViewHolderForAdapterPosition(0).itemView);
        shadowOf(wash).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        until(() -> ((TextView) wash.findViewById(R.id.text_service_price)).getText().toString().matches(".*\\d"));
    }

    /** With a coupon in the wallet the button opens MyCouponDialog, whose button books. */
    protected static void book(CarWashActivity wash) {
        click(wash.findViewById(R.id.text_btn_reservation_now));
        click(wash.getMyCouponDialog().findViewById(R.id.text_btn_reservation_now));
    }

    /** Books a 标准洗车 through the stand-in and pays it from a wallet of 500; returns its number. */
    protected String bookPaidWash() throws Exception {
        server.user(PHONE).cash = 500;
        post("index/index/booking", "car_id", String.valueOf(server.cars(PHONE).get(0).id), "sid", "1",
                "region", "上海市,上海市,黄浦区", "address", "南京东路88号", "position", "{\"lng\":121.479,\"lat\":31.233}");
        String oid = server.washOrdersOf(PHONE).get(0).oid;
        post("index/payment/pay", "order_no", oid, "type", "3");
        return oid;
    }

    /** Profile → 我的订单 (wash): the list of the given status tab, once loaded with rows. */
    protected RecyclerView orderList(MyOrderktActivity orders, int tab, int rows) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        orders.findViewById(R.id.mViewPager).measure(0, 0);
        RecyclerView list = ((MyOrderFragment2) orders.getFragmentList().get(tab)).requireView().findViewById(R.id.recyclerView);
        until(() -> rows(list) == rows && list.getVisibility() == android.view.View.VISIBLE);
        return laidOut(list);
    }

    /** Opens the first order of a status tab of the profile's order list. */
    protected OrderDetailActivity_User openOrder(int tab) {
        openItem(3);
        MyOrderktActivity orders = next(MyOrderktActivity.class);
        click(orderList(orders, tab, 1).findViewHolderForAdapterPosition(0).itemView);
        return next(OrderDetailActivity_User.class);
    }

    protected static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }
}
