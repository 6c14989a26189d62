/*
 * Opens the older wallet screens directly by building each activity, for a freshly added and
 * logged-in user, and checks them against server state. Unlike the seed-user helpers, logIn here
 * adds the user before storing its token. laidOut measures the decor view at exactly 480x2000, so
 * list rows exist before find searches their text. The tests cover voucher bills showing their
 * sign once, a transfer above the balance being refused, and the withdrawal list and referrer
 * screens.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.CouponHistoryActivity;
import com.belsara.dianda.mvp.view.activity.MessageCenterActivity;
import com.belsara.dianda.mvp.view.activity.MyCashcouponActivity;
import com.belsara.dianda.mvp.view.activity.RecommandPersonActivity;
import com.belsara.dianda.mvp.view.activity.TransferCashCouponActivity;
import com.belsara.dianda.mvp.view.activity.WithdrawDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The older wallet screens (no parent opens them) as their code does. */
public class LegacyWalletTest extends AppTestCase {

    private Store.User logIn(String phone) throws Exception {
        Store.User u = server.addUser(phone, "pw");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token(phone));
        return u;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static View laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
        return root;
    }

    @Test
    public void voucherBillsShowTheirSignOnce() throws Exception {
        logIn("13900000851");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MyCashcouponActivity.class, MessageCenterActivity.class, CouponHistoryActivity.class)) {
            Activity bills = open(screen);
            // Each screen lists the sign-up "+10" bill. The absence of "++10" shows the sign is
            // not added a second time.
            until(() -> find(laidOut(bills), "+10") != null);
            assertNull(find(laidOut(bills), "++10"));
        }
    }

    @Test
    public void transferLargerThanTheBalanceIsRefused() throws Exception {
        Store.User u = logIn("13900000852"), to = server.addUser("13900000853", "pw");
        // A balance of 30 is set so that a transfer of 50 exceeds it and one of 20 does not.
        u.cash = 30;
        TransferCashCouponActivity transfer = open(TransferCashCouponActivity.class);
        ((EditText) transfer.findViewById(R.id.et_Phone)).setText("13900000853");
        ((EditText) transfer.findViewById(R.id.et_Amount)).setText("50");
        click(transfer.findViewById(R.id.tv_Transfer));
        clickInDialog("确认");
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused transfer leaves the screen open and the server balance untouched.
        assertFalse(transfer.isFinishing());
        assertEquals(30, u.cash, 0.001);
        ((EditText) transfer.findViewById(R.id.et_Amount)).setText("20");
        click(transfer.findViewById(R.id.tv_Transfer));
        clickInDialog("确认");
        until(transfer::isFinishing);
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        // 30 - 20 leaves 10 for the sender, and the new recipient gains the 20.
        assertEquals(10, u.cash, 0.001);
        assertEquals(20, to.cash, 0.001);
    }

    @Test
    public void withdrawalsAndTheReferrerAreShown() throws Exception {
        Store.User u = logIn("13900000854");
        u.parent = "13800000002";
        Store.Bill withdrawal = new Store.Bill();
        // The method label asserted below is derived from this type.
        withdrawal.type = "2";
        withdrawal.money = "60.00";
        withdrawal.time = "2026-01-02 10:00:00";
        withdrawal.status = "审核中";
        u.withdrawals.add(withdrawal);
        WithdrawDetailActivity withdrawals = open(WithdrawDetailActivity.class);
        // Waits for the withdrawal row to load before reading the method label from the same
        // screen.
        until(() -> find(laidOut(withdrawals), "提现金额：60.00") != null);
        assertEquals("提现方式：支付宝", ((TextView) laidOut(withdrawals).findViewById(R.id.mApplyType)).getText().toString());

        RecommandPersonActivity referrer = open(RecommandPersonActivity.class);
        // The referrer screen looks up the parent phone set above and shows that user's name and
        // phone.
        until(() -> "李老板".contentEquals(((TextView) referrer.findViewById(R.id.mName)).getText()));
        assertEquals("13800000002", ((TextView) referrer.findViewById(R.id.mPhone)).getText().toString());
    }
}
