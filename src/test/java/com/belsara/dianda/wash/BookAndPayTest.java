/*
 * Books an SUV wash and pays for it at the checkout. bookSuvWash logs in with an SUV and gives the
 * server user 50 cash and 100 coins. It checks that booking without a car is refused, picks the
 * car, checks the 55.00 price and the service name, books, and returns the checkout that opens.
 * One test pays by wallet after a top-up; the other tries Alipay, which leaves the order unpaid,
 * and then pays with coins.
 */
package com.belsara.dianda.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.CarWashActivity;
import com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Book a wash for the chosen car (from the home tab) and pay it at the checkout. */
public class BookAndPayTest extends WashTestCase {

    private CheckoutCounterActivity bookSuvWash() throws Exception {
        logInWithCar("SUV");
        server.user(PHONE).cash = 50;
        server.user(PHONE).gold = 100;
        CarWashActivity wash = openCarWash();
        book(wash);
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

        pickCar(wash);
        assertEquals("¥55.00", ((TextView) wash.findViewById(R.id.text_service_price)).getText().toString());
        assertEquals("SUV精致洗车", ((TextView) wash.findViewById(R.id.text_service_name)).getText().toString());
        book(wash);
        // A successful booking finishes the wash screen and starts the checkout.
        until(wash::isFinishing);
        return next(CheckoutCounterActivity.class);
    }

    @Test
    public void bookAWashAndPayItWithTheWallet() throws Exception {
        CheckoutCounterActivity checkout = bookSuvWash();
        // The new order is the only one for this user, so it sits at index 0.
        Store.WashOrder order = server.washOrdersOf(PHONE).get(0);
        assertEquals("精致洗车", order.stx);
        assertEquals("13800000001", order.cid);
        until(() -> "可用余额 ¥50.00".contentEquals(((TextView) checkout.findViewById(R.id.textOver)).getText()));
        click(checkout.findViewById(R.id.linearWalletPay));
        click(checkout.findViewById(R.id.btnPayNow));
        // 50 cash is below the 55 price, so the wallet payment is refused and the order stays
        // unpaid.
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.payable(order.oid).paid);

        server.user(PHONE).cash = 500;
        click(checkout.findViewById(R.id.btnPayNow));
        until(checkout::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // 500 − 55 = 445.
        assertEquals(445.0, server.user(PHONE).cash, 0.001);
        assertTrue(server.payable(order.oid).paid);
        // A paid wash opens the user's order detail.
        assertEquals(OrderDetailActivity_User.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Alipay's stand-in answers unpaid (the WeChat row stays hidden: its SDK cannot pay here); 点嗒币 then pay. */
    @Test
    public void alipayEndsUnpaidThenCoinsPay() throws Exception {
        CheckoutCounterActivity checkout = bookSuvWash();
        String oid = server.washOrdersOf(PHONE).get(0).oid;
        until(() -> "可用点嗒币 ¥100.00".contentEquals(((TextView) checkout.findViewById(R.id.textZhugeB)).getText()));
        assertEquals(View.GONE, checkout.findViewById(R.id.linearWechatPay).getVisibility());
        click(checkout.findViewById(R.id.btnPayNow));
        // With no method selected, pressing pay only shows the choose-method toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        click(checkout.findViewById(R.id.linearAliPay));
        click(checkout.findViewById(R.id.btnPayNow));
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed Alipay payment leaves the checkout open, so another method can still be picked.
        assertFalse(checkout.isFinishing());
        assertFalse(server.payable(oid).paid);

        click(checkout.findViewById(R.id.linearZhugeB));
        click(checkout.findViewById(R.id.btnPayNow));
        until(checkout::isFinishing);
        // 100 − 55 = 45 coins left.
        assertEquals(45.0, server.user(PHONE).gold, 0.001);
        assertTrue(server.payable(oid).paid);
    }
}
