/*
 * Checks VIP renewal paid from the wallet. The server user gets 100 cash and a VIP end ten days
 * ahead, and the profile is refreshed until the app sees the VIP flag. The VIP centre then leads
 * to the plan list, where the first of two plans is bought at the checkout by wallet. Handing that
 * result back to the plan screen closes it and reopens the VIP centre, which must show the new end
 * day. The expected end is computed before any payment: the old end plus one calendar month.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity;
import com.belsara.dianda.mvp.view.activity.MyVipActivity;
import com.belsara.dianda.mvp.view.activity.VipCenterActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import backend.Store;

/** Renew a monthly VIP from the VIP centre of the profile tab, paid by the wallet, after which the
 * VIP centre shows the new end. */
public class VipTest extends ProfileTestCase {

    @Test
    public void monthlyVipPaidByWalletExtendsTheEndDate() throws Exception {
        openProfileTab("13900000102");
        Store.User u = server.user("13900000102");
        u.cash = 100;
        // The L suffix keeps 10 × 24 × 3600 × 1000 in long arithmetic.
        u.vipEnd = System.currentTimeMillis() + 10L * 24 * 3600 * 1000;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(u.vipEnd);
        end.add(Calendar.MONTH, 1);
        backToProfile();
        until(() -> "1".equals(MyApplication.getInstance().userInfo.getVip()));
        openItem(1);
        click(next(VipCenterActivity.class).findViewById(R.id.textContinue));
        MyVipActivity vip = next(MyVipActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recyclerVipClass);
        until(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list creates its view holders; without a layout,
        // findViewHolderForAdapterPosition has nothing to return.
        plans.measure(0, 0);
        plans.layout(0, 0, 480, 2000);
        click(plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_root));
        click(vip.findViewById(R.id.btnPayNow));
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The intent is kept so that it can later be fed back to the plan screen as the checkout's
        // result.
        Intent toCheckout = shadowOf(app()).peekNextStartedActivity();

        CheckoutCounterActivity checkout = next(CheckoutCounterActivity.class);
        until(() -> ((TextView) checkout.findViewById(R.id.textOver)).getText().toString().contains("100"));
        click(checkout.findViewById(R.id.linearWalletPay));
        click(checkout.findViewById(R.id.btnPayNow));
        until(checkout::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        // Cash falls from 100 to 70, so the first plan costs 30.
        assertEquals(70, u.cash, 0.001);
        // The new end must lie within 60,000 ms of the old end plus one month.
        assertEquals(end.getTimeInMillis(), u.vipEnd, 60_000);

        // Robolectric does not pass results between activities by itself, so the checkout's OK
        // result is handed to the plan screen by hand.
        shadowOf(vip).receiveResult(toCheckout, Activity.RESULT_OK, null);
        assertTrue(vip.isFinishing());
        VipCenterActivity centre = next(VipCenterActivity.class);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(u.vipEnd));
        until(() -> ((TextView) centre.findViewById(R.id.textTime)).getText().toString().startsWith(day));
    }
}
