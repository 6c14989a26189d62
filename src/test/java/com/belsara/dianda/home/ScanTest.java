/*
 * Checks the QR scanner opened from the map home. Decoded text is fed straight to the scan
 * callback instead of the camera. Any code that is not a platform code starting with diandasaoma=
 * is refused with a toast and keeps the scanner open; this covers a plain URL, a JSON payload
 * naming another platform and a prefix not followed by JSON. A platform code of type 1 starts the
 * checkout for its order number, marked as coming from an order, and the scanner finishes.
 */
package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity;
import com.belsara.dianda.mvp.view.activity.ScanQRActivity;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The map home's scanner takes only the platform's codes, which open the checkout. */
public class ScanTest extends HomeTestCase {

    /**
     * The single toast text every refused code is expected to raise.
     */
    private static final String INVALID = "二维码无效，仅支持扫描点嗒平台的二维码";

    @Test
    public void foreignCodesAreRefusedAndAPlatformCodeOpensTheCheckout() throws Exception {
        launch("13900004006");
        shadowOf(app()).grantPermissions(Manifest.permission.VIBRATE);   // a normal permission, granted at install
        click(main.findViewById(R.id.imgBtnScan));
        ScanQRActivity scan = next(ScanQRActivity.class);
        ZXingView camera = scan.findViewById(R.id.zxingview);
        // The scan box being visible shows the camera view came up before any code is fed in.
        assertEquals(View.VISIBLE, camera.getScanBoxView().getVisibility());

        // the camera hands the activity what it decoded
        for (String code : new String[]{"https://example.com/pay?oid=1", "diandasaoma={\"platform\":\"other\",\"type\":1,\"oid\":\"W1\"}", "diandasaoma=oid"}) {
            // Resetting the toasts for each code means the toast checked below is the one that
            // code raised, not the previous code's.
            ShadowToast.reset();
            scan.onScanQRCodeSuccess(code);
            assertEquals(INVALID, ShadowToast.getTextOfLatestToast());
        }
        // After three refusals the scanner is still open, ready for another code.
        assertFalse(scan.isFinishing());

        scan.onScanQRCodeSuccess("diandasaoma={\"platform\":\"dianda\",\"type\":1,\"oid\":\"W20261217001\"}");
        Intent checkout = shadowOf(app()).getNextStartedActivity();   // not started: the order is made up
        assertEquals(CheckoutCounterActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("W20261217001", checkout.getStringExtra("order_no"));
        // The checkout is told it comes from an order through the FROM_ORDER constant of its
        // companion object.
        assertEquals(CheckoutCounterActivity.Companion.getFROM_ORDER(), checkout.getIntExtra("from", -1));
        assertTrue(scan.isFinishing());
    }
}
