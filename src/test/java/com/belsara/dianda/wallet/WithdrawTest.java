/*
 * Covers withdrawal and coin conversion for one user. The first test starts uncertified, so
 * withdraw leads to certification. It then certifies the server user with 100 cash, logs in again,
 * and runs the withdraw checks in order: minimum of 10, balance, bound bank card, bound Alipay. It
 * binds an Alipay account, hands the bind result back and withdraws 60. The second test sets 20
 * coins, rejects an empty and a too large amount, converts 15, and checks the wallet after a pause
 * and resume.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.BindAlipayActivity;
import com.belsara.dianda.mvp.view.activity.CertificationActivity;
import com.belsara.dianda.mvp.view.activity.MyWalletActivity;
import com.belsara.dianda.mvp.view.activity.WithdrawActivity;
import com.belsara.dianda.mvp.view.activity.ZhugebTranslateActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Withdraw from the profile tab (binding the account on the way) and convert 点嗒币 from the wallet. */
public class WithdrawTest extends ProfileTestCase {

    private static final String PHONE = "13900000831";

    /**
     * Fills the amount, ticks the radio button whose id is way and presses withdraw; every call
     * reuses the same screen, so the earlier amount is overwritten.
     */
    private void withdraw(WithdrawActivity screen, String money, int way) {
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        ((RadioButton) screen.findViewById(way)).setChecked(true);
        click(screen.findViewById(R.id.btn_withdraw));
    }

    @Test
    public void certifiedUserWithdrawsToTheAlipayAccountBoundOnTheWay() throws Exception {
        openProfileTab(PHONE);
        click(profile(R.id.mWithdraw));
        next(CertificationActivity.class);
        Store.User u = server.user(PHONE);
        u.real = "1";
        u.cash = 100;
        // Logging in again lets the app load the certified flag and the 100 cash set on the server
        // just above.
        logInAgain(PHONE);
        click(profile(R.id.mWithdraw));
        WithdrawActivity screen = next(WithdrawActivity.class);
        assertEquals("100.00", ((TextView) screen.findViewById(R.id.mCash)).getText().toString());
        until(() -> "最低提现10元".contentEquals(((EditText) screen.findViewById(R.id.et_money)).getHint()));

        // The checks fire in this order: 5 is under the minimum, 200 is over the 100 balance, and
        // 60 passes both and then fails on the missing bank card or Alipay binding.
        withdraw(screen, "5", R.id.mRadioButton_Alipay);
        assertEquals("最低提现金额为10.0元", ShadowToast.getTextOfLatestToast());
        withdraw(screen, "200", R.id.mRadioButton_Alipay);
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        withdraw(screen, "60", R.id.mRadioButton_Bankcard);
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
        withdraw(screen, "60", R.id.mRadioButton_Alipay);
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.mBindAlipay));
        BindAlipayActivity bind = next(BindAlipayActivity.class);
        click(bind.findViewById(R.id.btn_bind));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_Alipay)).setText("pay@example.com");
        click(bind.findViewById(R.id.btn_bind));
        until(bind::isFinishing);
        // The bind screen's result is passed back by hand because Robolectric does not route it;
        // after that, the withdraw screen shows the bound account.
        shadowOf(screen).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        assertEquals("pay@example.com", u.alipay);
        assertEquals("pay@example.com", ((TextView) screen.findViewById(R.id.mBindAlipay)).getText().toString());

        withdraw(screen, "60", R.id.mRadioButton_Alipay);
        until(screen::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // 100 − 60 leaves 40, which the app's stored config also reports once the screen has
        // closed.
        assertEquals(40, u.cash, 0.001);
        // An Alipay withdrawal is recorded with type "2".
        assertEquals("2", u.withdrawals.get(0).type);
        assertEquals("40.00", AppConfigManager.getInitedAppConfig().getCash());
    }

    @Test
    public void goldIsConvertedIntoCashWithinItsBalance() throws Exception {
        openProfileTab(PHONE);
        Store.User u = server.user(PHONE);
        u.gold = 20;
        openItem(0);
        // The wallet is built through an ActivityController instead of next, so the test can pause
        // and resume it later.
        org.robolectric.android.controller.ActivityController<MyWalletActivity> wallet =
                org.robolectric.Robolectric.buildActivity(MyWalletActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        TextView gold = wallet.get().findViewById(R.id.textCoupon);
        until(() -> "20.00".contentEquals(gold.getText()));
        click(wallet.get().findViewById(R.id.btnZhugeBTranslate));
        ZhugebTranslateActivity convert = next(ZhugebTranslateActivity.class);
        assertEquals("20.00", ((TextView) convert.findViewById(R.id.textOver)).getText().toString());
        click(convert.findViewById(R.id.btnTranslate));
        assertEquals("请输入转换数量", ShadowToast.getTextOfLatestToast());
        ((EditText) convert.findViewById(R.id.et_gold)).setText("25");
        click(convert.findViewById(R.id.btnTranslate));
        // 25 is more than the 20-coin balance.
        assertEquals("点嗒币余额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) convert.findViewById(R.id.et_gold)).setText("15");
        click(convert.findViewById(R.id.btnTranslate));
        until(convert::isFinishing);
        assertEquals("转换成功", ShadowToast.getTextOfLatestToast());
        // Converting 15 of the 20 coins leaves 5 and adds 15 cash, one for one.
        assertEquals(5, u.gold, 0.001);
        assertEquals(15, u.cash, 0.001);
        // Pausing and resuming makes the wallet show the new balances, which the two checks below
        // depend on.
        wallet.pause().resume();
        until(() -> "5.00".contentEquals(gold.getText()));
        assertEquals("15.00", ((TextView) wallet.get().findViewById(R.id.textOver)).getText().toString());
    }
}
