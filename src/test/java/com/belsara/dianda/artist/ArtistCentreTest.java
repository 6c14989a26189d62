/*
 * Walks a user through becoming a car artist and working from the artist centre. The first test
 * starts uncertified and is sent to certification. The server then marks the user certified, and
 * the partner form is filled field by field until the application is accepted and shown as under
 * review. The second test toggles the centre's taking switch, first without and then with the
 * location permission, and follows the position the server receives from the screen and from the
 * location service. The third creates a face-to-face order for the seed customer from the centre
 * and checks the pay code screen it opens.
 */
package com.belsara.dianda.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.model.CarModel2;
import com.belsara.dianda.mvp.view.activity.AddFaceToFaceActivity;
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity;
import com.belsara.dianda.mvp.view.activity.ApplyPartnerActivity;
import com.belsara.dianda.mvp.view.activity.CarArtistCenterActivity;
import com.belsara.dianda.mvp.view.activity.CertificationActivity;
import com.belsara.dianda.mvp.view.activity.QRPayActivity;
import com.belsara.dianda.utils.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Apply as car artist from the profile tab, the artist centre's taking switch and
 * a face-to-face order from the centre's add button, with its pay code. */
public class ArtistCentreTest extends ArtistTestCase {

    /**
     * The artist's phone used by all three tests.
     */
    private static final String PHONE = "13900000801";

    @Test
    public void certifiedUserAppliesAsCarArtistAndWaitsForReview() throws Exception {
        openProfileTab(PHONE);
        openItem(5);
        // For an uncertified user, item 5 only shows this toast and opens certification.
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        next(CertificationActivity.class);
        // Certification is granted on the server's record. Going back to the profile lets the
        // app's user info pick it up, and the test waits for that before tapping item 5 again.
        server.user(PHONE).real = "1";
        backToProfile();
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getReal()));

        openItem(5);
        ApplyPartnerActivity apply = next(ApplyPartnerActivity.class);
        // Submitting the incomplete form shows the checks in order: the partner's phone first,
        // then the area, each toast naming the field still missing.
        click(apply.findViewById(R.id.btn_Submit));
        assertEquals("请填写加盟商手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_Phone)).setText("13800000002");
        click(apply.findViewById(R.id.btn_Submit));
        assertEquals("请选择代理区县", ShadowToast.getTextOfLatestToast());
        pickFirstArea(apply.findViewById(R.id.mArea));
        click(apply.findViewById(R.id.btn_Submit));
        until(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.user(PHONE).level_c1);
        assertEquals("13800000002", server.user(PHONE).parent);
        // The stored region must split into exactly three comma-separated parts. The -1 limit
        // keeps trailing empty parts, so "a,b," also counts as 3 rather than 2.
        assertEquals(3, server.user(PHONE).region.split(",", -1).length);
        ApplyDetailActivity detail = next(ApplyDetailActivity.class);
        assertEquals("车美工申请：审核中\n", ((TextView) detail.findViewById(R.id.mApplyState)).getText().toString());
    }

    @Test
    public void takingSwitchSendsThePositionAndRunsTheLocationService() throws Exception {
        CarArtistCenterActivity centre = openCentre(PHONE);
        // The centre's own load has filled in the order count: this artist has no orders yet.
        assertEquals("0", ((TextView) centre.findViewById(R.id.mOrderNum)).getText().toString());
        // without the location permission the switch only asks for it
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(centre.findViewById(R.id.mSwitchButton));
        // The permission dialog is found by its text, and the server's rob flag stays false
        // because taking was not turned on.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您必须授予权限后才能正常使用本软件。"));
        assertFalse(server.user(PHONE).rob);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        click(centre.findViewById(R.id.mSwitchButton));
        until(() -> centre.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        assertEquals(true, server.user(PHONE).rob);
        // The position sent is the fix openCentre gave the device: 31.2330, 121.4790.
        assertEquals(31.2330, server.user(PHONE).lat, 1e-6);
        assertEquals(121.4790, server.user(PHONE).lng, 1e-6);
        // Turning taking on also starts the location service. Its intent is kept so the service
        // can be built and run directly below, and compared with the stopped service at the end.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());

        // the service reports the device's fix at once, then each later one
        server.user(PHONE).lat = 0;
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        until(() -> Math.abs(server.user(PHONE).lat - 31.2330) < 1e-6);
        // A new device fix moves the server's stored position to it, longitude included.
        moveDevice(31.2400, 121.4800);
        until(() -> Math.abs(server.user(PHONE).lat - 31.2400) < 1e-6);
        assertEquals(121.4800, server.user(PHONE).lng, 1e-6);

        // Turning taking off hides the start button, clears the rob flag and stops the same
        // service component that was started.
        click(centre.findViewById(R.id.mSwitchButton));
        until(() -> centre.findViewById(R.id.btn_start).getVisibility() == View.INVISIBLE);
        assertFalse(server.user(PHONE).rob);
        assertEquals(started.getComponent(), shadowOf(app()).getNextStoppedService().getComponent());
    }

    @Test
    public void faceToFaceOrderIsMadeForTheCustomerAndShownAsPayCode() throws Exception {
        // the map home (the stand-in's home type) keeps the device's fix the order is placed at
        MyApplication.getInstance().home_type = 1;
        // With home_type set, the centre is opened as in the other tests, and its add button leads
        // to the face-to-face screen.
        CarArtistCenterActivity centre = openCentre(PHONE);
        click(centre.findViewById(R.id.btnAdd));
        AddFaceToFaceActivity add = next(AddFaceToFaceActivity.class);
        // The service field is filled once the add screen has loaded. Committing before a car is
        // chosen is refused with a toast.
        until(() -> "标准洗车".contentEquals(((TextView) add.findViewById(R.id.text_service)).getText()));
        click(add.findViewById(R.id.btn_commit));
        assertEquals("请添加车辆信息", ShadowToast.getTextOfLatestToast());
        // the car as the car screen hands it back in select mode
        click(add.findViewById(R.id.text_car_info));
        // Tapping the car field starts the car screen for a result. Instead of running that
        // screen, the test hands back a car directly, under the "data" extra.
        Intent toCar = shadowOf(add).getNextStartedActivityForResult().intent;
        CarModel2.DataBean.InfoBean car = new CarModel2.DataBean.InfoBean();
        car.setPlate("沪C54321");
        car.setModel("SUV");
        car.setColor("黑色");
        shadowOf(add).receiveResult(toCar, Activity.RESULT_OK, new Intent().putExtra("data", car));
        ((EditText) add.findViewById(R.id.textPrice)).setText("35");
        // With the car and a price of 35 set, the customer's phone is the last check before the
        // order is made.
        click(add.findViewById(R.id.btn_commit));
        assertEquals("请输入客户手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.textPhone)).setText(CUSTOMER);
        click(add.findViewById(R.id.btn_commit));
        until(add::isFinishing);

        // The order lands in the customer's wash orders with this artist as cid and 35 as its
        // payable total.
        Store.WashOrder w = server.washOrdersOf(CUSTOMER).get(0);
        assertEquals("沪C54321", w.plate);
        assertEquals(PHONE, w.cid);
        assertEquals(35, server.payable(w.oid).total, 0.001);
        // The pay code screen receives the whole code string under "oid": a fixed prefix followed
        // by JSON with the platform, type 1 and the order number.
        String code = next(QRPayActivity.class).getIntent().getStringExtra("oid");
        assertEquals("diandasaoma={\"platform\":\"dianda\",\"type\":1,\"oid\":\"" + w.oid + "\"}", code);
    }
}
