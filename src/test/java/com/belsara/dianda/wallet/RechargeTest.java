package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.RadioButton;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Job J73: a recharge order is made; Alipay's stand-in leaves it unpaid, shown as a failure. */
public class RechargeTest extends AppTestCase {

    @Test
    public void rechargeByAlipayIsOrderedButLeftUnpaid() throws Exception {
        Store.User u = server.addUser("13900000103", "pw");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token("13900000103"));
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        ((RadioButton) recharge.findViewById(R.id.mRadioButton_Alipay)).setChecked(true);
        click(recharge.findViewById(R.id.btn_recharge));
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Store.Payable order = server.payable(recharge.getOrderId());
        assertEquals(50, order.total, 0.001);
        assertFalse(order.paid);
        assertEquals(0, u.cash, 0.001);
        assertFalse(recharge.isFinishing());
    }
}
