package com.belsara.dianda.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Jobs D30 (list and pick my cars) and D34 (delete a car, the default moving on). */
public class MyCarTest extends AppTestCase {

    private String token;

    private void logInWithCars(String phone, String... plates) throws Exception {
        server.addUser(phone, "pw");
        token = server.token(phone);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", token);
        for (String plate : plates) {
            Map<String, String> car = new HashMap<>();
            car.put("brand", "1");
            car.put("model", "轿车");
            car.put("color", "白色");
            car.put("plate", plate);
            car.put("type", "1");
            FTHttpUtils.getmInstance().post("https://service.example/index/user/new_car?token=" + token, car);
        }
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void myCarsAreListedAndOneIsPicked() throws Exception {
        logInWithCars("13900000031", "沪A11111", "沪B22222");
        Intent intent = new Intent(app(), MyCarActivity.class).putExtra("isSelect", true);
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, intent).setup().get();
        until(() -> list(cars).getAdapter().getItemCount() == 2);
        click(list(cars).findViewHolderForAdapterPosition(1).itemView);
        assertTrue(cars.isFinishing());
        Intent result = shadowOf(cars).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());
        assertEquals("沪B22222", result.getStringExtra("plate"));
        assertEquals(String.valueOf(server.cars("13900000031").get(1).id), result.getStringExtra("id"));
    }

    @Test
    public void deletingTheDefaultCarAfterConfirmMakesAnotherDefault() throws Exception {
        logInWithCars("13900000032", "沪A33333", "沪B44444");
        assertTrue(server.cars("13900000032").get(0).isDefault);
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        until(() -> list(cars).getAdapter().getItemCount() == 2);
        View first = list(cars).findViewHolderForAdapterPosition(0).itemView;
        click(first.findViewById(R.id.imgDelete));
        clickInDialog("确定");
        until(() -> "车辆删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.cars("13900000032").size());
        assertEquals("沪B44444", server.cars("13900000032").get(0).plate);
        assertTrue(server.cars("13900000032").get(0).isDefault);
    }
}
