package com.belsara.dianda.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.AddCarActivity;
import com.belsara.dianda.mvp.view.activity.BrandSelectActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.profile.ProfileTestCase;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Car jobs: a new user on the profile tab, whose "我的车辆" row opens the car list. */
public abstract class CarTestCase extends ProfileTestCase {

    /** Logs phone in with cars of these plates (added through the stand-in), and opens the profile's car list. */
    protected MyCarActivity openMyCars(String phone, String... plates) throws Exception {
        openProfileTab(phone);
        for (String plate : plates) {
            Map<String, String> car = new HashMap<>();
            car.put("brand", "1");
            car.put("model", "轿车");
            car.put("color", "白色");
            car.put("plate", plate);
            car.put("type", "1");
            FTHttpUtils.getmInstance().post("https://service.example/index/user/new_car?token="
                    + AppConfigManager.getInitedAppConfig().getToken(), car);
        }
        openItem(4);
        MyCarActivity cars = next(MyCarActivity.class);
        until(() -> ((BaseQuickAdapter<?, ?>) list(cars).getAdapter()).getData().size() == plates.length);
        return cars;
    }

    protected static RecyclerView list(Activity screen) {
        return laidOut(screen.findViewById(R.id.mRecyclerView));
    }

    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    protected static void clickRow(RecyclerView list, int position) {
        click(laidOut(list).findViewHolderForAdapterPosition(position).itemView);
    }

    /** The screen started for a result from caller, started as the system would. */
    protected static <T extends Activity> T forResult(Activity caller, Class<T> type, ShadowActivity.IntentForResult[] request) {
        request[0] = shadowOf(caller).getNextStartedActivityForResult();
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    /** Picks the brand at this row of BrandSelectActivity's index list (row 0 is the hot brands' title). */
    protected static void pickBrand(AddCarActivity add, int row) {
        click(add.findViewById(R.id.et_CarBrand));
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        BrandSelectActivity brands = forResult(add, BrandSelectActivity.class, request);
        RecyclerView index = brandIndex(brands);
        until(() -> index.getAdapter().getItemCount() == 18); // 热 + 6 hot brands, # + 10 brands
        clickRow(index, row);
        shadowOf(add).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
    }

    protected static RecyclerView brandIndex(BrandSelectActivity brands) {
        return (RecyclerView) ((android.view.ViewGroup) brands.findViewById(R.id.indexablelayout_brand)).getChildAt(0);
    }

    /** Taps the keys of the plate keyboard in the latest dialog, then its OK. */
    protected static void typePlate(String... keys) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView keyboard = dialog.findViewById(R.id.recycler_input_keyboard);
        for (String key : keys) {
            laidOut(keyboard);
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                View k = keyboard.getChildAt(i);
                if (find(k, key) != null) {
                    click(k);
                    break;
                }
            }
        }
        click(dialog.findViewById(R.id.textbtn_ok));
    }
}
