/*
 * Feeds WXPayEntryActivity the intent WeChat's SDK delivers, carrying a PayResp, and checks what
 * happens next. On errCode 0 it toasts success, finishes and starts a screen chosen by extData,
 * which is a tag optionally followed by a comma and an order number. On -1 or -2 it only toasts
 * and finishes. payResult builds and launches that intent; opened runs the success path and
 * returns the started intent so the test can check its extras.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.mvp.view.activity.ApplyDetailActivity;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.MyWalletActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;
import com.belsara.dianda.mvp.view.activity.ShopOrderDeActivity;
import com.belsara.dianda.wxapi.WXEntryActivity;
import com.belsara.dianda.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** WeChat's payment result (the intent its SDK delivers) opens the screen of what was paid. */
public class WeChatResultTest extends AppTestCase {

    /** WXPayEntryActivity started by WeChat with a payment result for the order tagged extData. */
    private Activity payResult(int errCode, String extData) {
        // The response's fields are written into a Bundle by PayResp.toBundle, so the activity can
        // rebuild the response from the intent extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        Bundle fields = new Bundle();
        resp.toBundle(fields);
        // The same three values go both into the extras and into the call that fills
        // _mmessage_checksum, so a change to one must be made in both places.
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        Intent intent = new Intent(app(), WXPayEntryActivity.class).putExtras(fields)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, wechat));
        // setup runs create, start and resume, so the activity has already handled the response by
        // the time it is returned.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    /** The screen a successful payment of the tagged order opens. */
    private Intent opened(String extData, Class<?> screen) {
        Activity result = payResult(0, extData);
        assertTrue(result.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each call of
        // opened sees only the screen its own payment started.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void paidOrderOpensTheScreenOfWhatWasPaid() {
        Intent wash = opened("pay,W2026001", OrderDetailActivity_User.class);
        assertEquals("W2026001", wash.getStringExtra("order_no"));
        assertTrue(wash.getBooleanExtra("isBackHomePage", false));
        opened("recharge", MyWalletActivity.class);
        opened("applyfranchiser", ApplyDetailActivity.class);
        // isOnline and vip both open MainActivity and differ only in the index extra, 1 or 3; the
        // default of -1 makes a missing extra fail.
        assertEquals(1, opened("isOnline", MainActivity.class).getIntExtra("index", -1));
        assertEquals(3, opened("vip", MainActivity.class).getIntExtra("index", -1));
        assertEquals("S2026002", opened("shopOrder,S2026002", ShopOrderDeActivity.class).getStringExtra("order_no"));
        Intent repair = opened("repairOrder,F2026003", ShopOrderDeActivity.class);
        assertEquals("F2026003", repair.getStringExtra("order_no"));
        // Shop and repair orders open the same detail screen, and the repair one also carries from
        // = 2; the default of 0 makes a missing extra fail.
        assertEquals(2, repair.getIntExtra("from", 0));
    }

    @Test
    public void failedOrCancelledPaymentOnlyCloses() {
        assertTrue(payResult(-1, "pay,W2026001").isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(payResult(-2, "vip").isFinishing());
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // Null proves that neither the failed nor the cancelled result started any screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // the share callback has nothing to hand on here
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
