/*
 * Checks the merchant centre reached from the seeded merchant's profile tab. It shows the shop's
 * name and phone, stores the merchant id in the app and opens five screens from its tiles. Its
 * profile edit reuses the application form already filled from the shop. The test changes only the
 * name and phone and checks that saving keeps every other field.
 */
package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.CustomerManagerActivity;
import com.belsara.dianda.kotlin.activity.ShanghuzhongxinActivity;
import com.belsara.dianda.kotlin.activity.ShangpinguanliActivity;
import com.belsara.dianda.kotlin.activity.WeixiuDingDanActivity;
import com.belsara.dianda.kotlin.activity.WodedingdanActivity;
import com.belsara.dianda.kotlin.activity.ZhucechengweishanghuActivity;
import com.belsara.dianda.mvp.view.activity.MchBillsActivity;
import com.belsara.dianda.shop.ShopTestCase;

import org.junit.Test;

import backend.Store;

/** The merchant centre, from the profile tab, and editing the merchant's profile. */
public class CentreTest extends ShopTestCase {

    /**
     * Set by openCentre and used by tileOpens.
     */
    ShanghuzhongxinActivity centre;

    void openCentre() throws Exception {
        openProfileTabOf(MERCHANT);
        openItem(6);
        centre = next(ShanghuzhongxinActivity.class);
        // The name appears only once the centre has loaded the shop, so later checks read loaded
        // values.
        until(() -> "车之家养护中心".contentEquals(((TextView) centre.findViewById(R.id.name)).getText()));
    }

    void tileOpens(int tile, Class<? extends Activity> screen) {
        click(centre.findViewById(tile));
        // Only the started intent's class is compared; the screen itself is not created.
        assertEquals(screen.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCentreShowsTheShopAndOpensItsScreens() throws Exception {
        openCentre();
        assertEquals("02100000001", ((TextView) centre.findViewById(R.id.phone)).getText().toString());
        // Opening the centre stores the merchant's id in the app as a string.
        assertEquals(String.valueOf(server.merchantOf(MERCHANT).id), MyApplication.getInstance().mch_id);
        tileOpens(R.id.wodedingdan, WodedingdanActivity.class);
        tileOpens(R.id.shangpinguanli, ShangpinguanliActivity.class);
        tileOpens(R.id.wodezhangdan, MchBillsActivity.class);
        tileOpens(R.id.wodebaojia, CustomerManagerActivity.class);
        tileOpens(R.id.weixiudingdan, WeixiuDingDanActivity.class);
    }

    @Test
    public void editTheMerchantsProfile() throws Exception {
        openCentre();
        click(centre.findViewById(R.id.ziliaoxiugai));
        ZhucechengweishanghuActivity form = next(ZhucechengweishanghuActivity.class);
        EditText name = form.findViewById(R.id.name);
        // The form fills from the shop after opening, so the test waits for both the name and its
        // three checked services before editing.
        until(() -> "车之家养护中心".contentEquals(name.getText()) && form.getAdapter_types().getCheckedList().size() == 3);
        name.setText("车之家养护中心南京东路店");
        ((EditText) form.findViewById(R.id.phone)).setText("02100000008");
        click(form.findViewById(R.id.zhuce));
        until(form::isFinishing);
        Store.Merchant m = server.merchantOf(MERCHANT);
        assertEquals("车之家养护中心南京东路店", m.name);
        assertEquals("02100000008", m.phone);
        // Services, hours, images and position are untouched by the edit and keep the shop's
        // values.
        assertEquals("[1, 2, 3]", m.services.toString());
        assertEquals("08:00-20:00", m.bhours);
        assertEquals(2, m.images.size());
        assertEquals(31.235, m.lat, 0.0001);
    }
}
