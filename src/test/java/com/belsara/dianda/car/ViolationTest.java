/*
 * Runs the violations tab through its states in one sequence. These are: no car chosen, a car
 * missing its frame and engine numbers, a car fixed in the editor, a car with no records, and a
 * car with one record. Cars are posted straight to the service, then chosen with the tab's switch
 * button, which opens the car list in select mode. Each screen the tab opens is started through
 * the main activity, so every result is delivered back through that activity's shadow. The fields
 * hold that activity and the tab's view, which switchCar and the test share.
 */
package com.belsara.dianda.car;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.AddCarActivity;
import com.belsara.dianda.mvp.view.activity.MyCarActivity;
import com.belsara.dianda.mvp.view.fragment.VioFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Query a car's violations, from the main screen's 违章 tab (VioFragment). */
public class ViolationTest extends CarTestCase {

    /**
     * Screens the tab starts are recorded on this activity, so both the requests and the results
     * go through it.
     */
    private Activity host;
    /**
     * The violations tab's root view. It is set once the tab is shown, and switchCar needs it.
     */
    private View vio;

    /**
     * Posts a car to the service with the session token. Brand "3" is the one the car list returns
     * as "奔驰". An empty engine or frame number gives the unfilled state checked in the test.
     */
    private void addCar(String plate, String engineNo, String frameNo) throws Exception {
        Map<String, String> car = new HashMap<>();
        car.put("brand", "3");
        car.put("model", "轿车");
        car.put("color", "黑色");
        car.put("plate", plate);
        car.put("engine_no", engineNo);
        car.put("frame_no", frameNo);
        car.put("type", "1");
        FTHttpUtils.getmInstance().post("https://service.example/index/user/new_car?token="
                + AppConfigManager.getInitedAppConfig().getToken(), car);
    }

    /** 切换车辆: picks the car of this row in MyCarActivity's select mode; waits for its details. */
    private void switchCar(int row, String plate) {
        click(vio.findViewById(R.id.text_btn_switch_car));
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        MyCarActivity cars = Robolectric.buildActivity(MyCarActivity.class, request.intent).setup().get();
        // All three posted cars must be listed before a row is clicked.
        until(() -> CarTestCase.list(cars).getAdapter().getItemCount() == 3);
        CarTestCase.clickRow(CarTestCase.list(cars), row);
        // In select mode, the list's result carries the brand name and the brand id as strings.
        assertEquals("奔驰", shadowOf(cars).getResultIntent().getStringExtra("brand"));
        assertEquals("3", shadowOf(cars).getResultIntent().getStringExtra("brandId"));
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        // The tab has applied the chosen car once it shows that car's plate; this is waited for
        // because the details arrive after the result.
        until(() -> plate.contentEquals(((TextView) vio.findViewById(R.id.text_number_plate)).getText()));
    }

    @Test
    public void violationsAreQueriedForTheChosenCar() throws Exception {
        openProfileTab("13900000081");
        // These cars are added in this order, so they sit at rows 0, 1 and 2 in the select list.
        addCar("沪D00001", "", "");
        addCar("沪D00002", "E2", "F2");
        addCar("沪A12345", "E3", "F3");
        host = main.get();
        click(profile(R.id.tab_vio));
        // The tab's view is found by fragment type, because the fragment manager holds every tab's
        // fragment.
        for (Fragment tab : main.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof VioFragment) vio = tab.getView();
        }

        click(vio.findViewById(R.id.text_btn_inquire));
        // Querying before any car is chosen only shows a toast.
        assertEquals("请先选择车辆", ShadowToast.getTextOfLatestToast());
        switchCar(0, "沪D00001");
        // An empty frame number is shown as "未填写".
        assertEquals("未填写", ((TextView) vio.findViewById(R.id.text_frame_number)).getText().toString());
        click(vio.findViewById(R.id.text_btn_inquire));
        // The query refuses a car without both a frame number and an engine number.
        assertEquals("请先填写车架号和发动机号", ShadowToast.getTextOfLatestToast());

        // 编辑: the editor, opened through the main screen, hands the saved car back to the tab
        click(vio.findViewById(R.id.text_btn_edit));
        ShadowActivity.IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        AddCarActivity editor = Robolectric.buildActivity(AddCarActivity.class, edit.intent).setup().get();
        RecyclerView models = editor.findViewById(R.id.recyclerModel);
        // The form must have the car's plate and models loaded before confirm, so the save carries
        // the existing car's data.
        until(() -> "沪D00001".contentEquals(((TextView) editor.findViewById(R.id.et_CarNumber)).getText())
                && models.getAdapter().getItemCount() > 0);
        ((TextView) editor.findViewById(R.id.et_frameNumber)).setText("F1");
        click(editor.findViewById(R.id.btn_confirm_add));
        until(editor::isFinishing);
        // The editor's own result code is passed on instead of a fixed RESULT_OK, so the tab sees
        // what the editor returned.
        shadowOf(host).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("F1", ((TextView) vio.findViewById(R.id.text_frame_number)).getText().toString());

        switchCar(1, "沪D00002");
        click(vio.findViewById(R.id.text_btn_inquire));
        // An empty reply shows the no-data panel with its message, not the records list.
        until(() -> vio.findViewById(R.id.rootLinear_nodata).getVisibility() == View.VISIBLE);
        assertEquals("恭喜您!没有违章记录,请继续保持哦!", ((TextView) vio.findViewById(R.id.text_nodata)).getText().toString());

        switchCar(2, "沪A12345");
        click(vio.findViewById(R.id.text_btn_inquire));
        RecyclerView records = vio.findViewById(R.id.recyclerView);
        // This car's query returns a single record into the list.
        until(() -> records.getVisibility() == View.VISIBLE && records.getAdapter().getItemCount() == 1);
        assertEquals("查询结果", ((TextView) vio.findViewById(R.id.textResult)).getText().toString());

        // a car with none, queried after one with a record: the earlier record goes
        switchCar(1, "沪D00002");
        click(vio.findViewById(R.id.text_btn_inquire));
        until(() -> vio.findViewById(R.id.rootLinear_nodata).getVisibility() == View.VISIBLE);
        // The earlier record is cleared, and not left under the no-data panel.
        assertEquals(0, records.getAdapter().getItemCount());
    }
}
