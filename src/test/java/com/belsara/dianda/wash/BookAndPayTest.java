package com.belsara.dianda.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.CarWashActivity;
import com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

/** Jobs C19 (book a wash for the chosen car) and C22 (pay it at the checkout with the wallet). */
public class BookAndPayTest extends AppTestCase {

    static final String PHONE = "13800000003";

    private CarWashActivity openCarWash() throws Exception {
        String token = server.token(PHONE);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", token);
        Map<String, String> car = new HashMap<>();
        car.put("brand", "1");
        car.put("model", "SUV");
        car.put("color", "白色");
        car.put("plate", "沪A12345");
        car.put("type", "1");
        FTHttpUtils.getmInstance().post("https://service.example/index/user/new_car?token=" + token, car);
        setDevicePosition();
        CarWashActivity wash = Robolectric.buildActivity(CarWashActivity.class,
                new Intent(app(), CarWashActivity.class).putExtra("target", 1)).setup().get();
        until(() -> "王师傅".contentEquals(((TextView) wash.findViewById(R.id.text_artist)).getText()));
        until(() -> wash.getMyCouponDialog() != null);
        return wash;
    }

    private void pickCar(CarWashActivity wash) {
        click(wash.findViewById(R.id.linear_car_info));
        ShadowActivity.IntentForResult request = shadowOf(wash).getNextStartedActivityForResult();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, request.intent).setup().get();
        RecyclerView list = cars.findViewById(R.id.mRecyclerView);
        until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(wash).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
    }

    /** With a coupon in the wallet the button opens MyCouponDialog, whose button books. */
    private static void book(CarWashActivity wash) {
        click(wash.findViewById(R.id.text_btn_reservation_now));
        click(wash.getMyCouponDialog().findViewById(R.id.text_btn_reservation_now));
    }

    @Test
    public void bookAWashAndPayItWithTheWallet() throws Exception {
        CarWashActivity wash = openCarWash();
        book(wash);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

        pickCar(wash);
        TextView price = wash.findViewById(R.id.text_service_price);
        until(() -> price.getText().toString().endsWith("55.00"));
        assertEquals("SUV精致洗车", ((TextView) wash.findViewById(R.id.text_service_name)).getText().toString());
        book(wash);
        until(wash::isFinishing);
        Store.WashOrder order = server.washOrdersOf(PHONE).get(0);
        assertEquals("精致洗车", order.stx);
        assertEquals("13800000001", order.cid);

        CheckoutCounterActivity checkout = next(CheckoutCounterActivity.class);
        until(() -> "可用余额 ¥500.00".contentEquals(((TextView) checkout.findViewById(R.id.textOver)).getText()));
        click(checkout.findViewById(R.id.linearWalletPay));
        click(checkout.findViewById(R.id.btnPayNow));
        until(checkout::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(445.0, server.user(PHONE).cash, 0.001);
        assertTrue(server.payable(order.oid).paid);
        assertEquals(OrderDetailActivity_User.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
