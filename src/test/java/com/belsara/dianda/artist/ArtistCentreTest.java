package com.belsara.dianda.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity;
import com.belsara.dianda.mvp.view.activity.ApplyPartnerActivity;
import com.belsara.dianda.mvp.view.activity.CarArtistCenterActivity;
import com.belsara.dianda.mvp.view.activity.CertificationActivity;
import com.belsara.dianda.profile.ProfileTestCase;
import com.belsara.dianda.utils.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs G46 (apply as car artist from the profile tab) and G47 (the artist centre's taking switch). */
public class ArtistCentreTest extends ProfileTestCase {

    private static final String PHONE = "13900000801";

    /** A fresh fix of the device (the centre asks for one fix when it opens). */
    private void moveDevice(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
    }

    @Test
    public void certifiedUserAppliesAsCarArtistAndWaitsForReview() throws Exception {
        openProfileTab(PHONE);
        openItem(5);
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        next(CertificationActivity.class);
        server.user(PHONE).real = "1";
        backToProfile();
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getReal()));

        openItem(5);
        ApplyPartnerActivity apply = next(ApplyPartnerActivity.class);
        click(apply.findViewById(R.id.btn_Submit));
        assertEquals("请填写加盟商手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_Phone)).setText("13800000002");
        click(apply.findViewById(R.id.btn_Submit));
        assertEquals("请选择代理区县", ShadowToast.getTextOfLatestToast());
        until(() -> {
            click(apply.findViewById(R.id.mArea));
            return ShadowDialog.getLatestDialog() != null;
        });
        clickInDialog("确定");
        click(apply.findViewById(R.id.btn_Submit));
        until(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", server.user(PHONE).level_c1);
        assertEquals("13800000002", server.user(PHONE).parent);
        assertEquals(3, server.user(PHONE).region.split(",", -1).length);
        ApplyDetailActivity detail = next(ApplyDetailActivity.class);
        assertEquals("车美工申请：审核中\n", ((TextView) detail.findViewById(R.id.mApplyState)).getText().toString());
    }

    @Test
    public void takingSwitchSendsThePositionAndRunsTheLocationService() throws Exception {
        openProfileTab(PHONE);
        server.user(PHONE).level_c1 = "1";
        backToProfile();
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getLevel_c1()));
        openItem(5);
        CarArtistCenterActivity centre = next(CarArtistCenterActivity.class);
        until(() -> "0".contentEquals(((TextView) centre.findViewById(R.id.mOrderNum)).getText()));
        moveDevice(31.2330, 121.4790);

        click(centre.findViewById(R.id.mSwitchButton));
        until(() -> centre.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        assertEquals(true, server.user(PHONE).rob);
        assertEquals(31.2330, server.user(PHONE).lat, 1e-6);
        assertEquals(121.4790, server.user(PHONE).lng, 1e-6);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());

        // the service reports each later fix of the device
        server.user(PHONE).lat = 0;
        Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
        until(() -> server.user(PHONE).lat != 0); // the last known fix first, from its own thread
        moveDevice(31.2400, 121.4800);
        until(() -> Math.abs(server.user(PHONE).lat - 31.2400) < 1e-6);
        assertEquals(121.4800, server.user(PHONE).lng, 1e-6);

        click(centre.findViewById(R.id.mSwitchButton));
        until(() -> centre.findViewById(R.id.btn_start).getVisibility() == View.INVISIBLE);
        assertFalse(server.user(PHONE).rob);
        assertEquals(started.getComponent(), shadowOf(app()).getNextStoppedService().getComponent());
    }
}
