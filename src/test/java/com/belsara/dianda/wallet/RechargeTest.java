/*
 * Drives the recharge screen, opened from the profile tab: an empty amount is refused with a
 * toast, then a 50 recharge by Alipay creates a payable order on the server. That order stays
 * unpaid, the user's cash stays at 0, and the screen stays open after the failure toast.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.RadioButton;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.RechargeActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** From the profile tab's recharge, a recharge order is made; Alipay's stand-in leaves it unpaid, shown as a failure. */
public class RechargeTest extends ProfileTestCase {

    @Test
    public void rechargeByAlipayIsOrderedButLeftUnpaid() throws Exception {
        openProfileTab("13900000103");
        Store.User u = server.user("13900000103");
        click(profile(R.id.mRecharge));
        RechargeActivity recharge = next(RechargeActivity.class);
        click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        ((RadioButton) recharge.findViewById(R.id.mRadioButton_Alipay)).setChecked(true);
        click(recharge.findViewById(R.id.btn_recharge));
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order id is read only after the failure toast, so the server already holds the order
        // once the Alipay attempt has run.
        Store.Payable order = server.payable(recharge.getOrderId());
        assertEquals(50, order.total, 0.001);
        assertFalse(order.paid);
        // Cash is still 0, so creating the order alone credits nothing to the wallet.
        assertEquals(0, u.cash, 0.001);
        assertFalse(recharge.isFinishing());
    }
}
