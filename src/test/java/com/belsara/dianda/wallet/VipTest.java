package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.CheckoutCounterActivity;
import com.belsara.dianda.mvp.view.activity.MyVipActivity;
import com.belsara.dianda.mvp.view.activity.VipCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import backend.Store;

/** Jobs J77 (buy a monthly VIP, paid by the wallet) and J78 (the VIP centre shows the new end). */
public class VipTest extends AppTestCase {

    @Test
    public void monthlyVipPaidByWalletExtendsTheEndDate() throws Exception {
        Store.User u = server.addUser("13900000102", "pw");
        u.cash = 100;
        u.vipEnd = System.currentTimeMillis() + 10L * 24 * 3600 * 1000;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(u.vipEnd);
        end.add(Calendar.MONTH, 1);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token("13900000102"));

        MyVipActivity vip = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView plans = vip.findViewById(R.id.recyclerVipClass);
        until(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 2);
        plans.measure(0, 0);
        plans.layout(0, 0, 480, 2000);
        click(plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linear_root));
        click(vip.findViewById(R.id.btnPayNow));
        until(() -> shadowOf(vip).peekNextStartedActivityForResult() != null);
        Intent toCheckout = shadowOf(vip).peekNextStartedActivityForResult().intent;

        CheckoutCounterActivity checkout = next(CheckoutCounterActivity.class);
        until(() -> ((TextView) checkout.findViewById(R.id.textOver)).getText().toString().contains("100"));
        click(checkout.findViewById(R.id.linearWalletPay));
        click(checkout.findViewById(R.id.btnPayNow));
        until(checkout::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        assertEquals(70, u.cash, 0.001);
        assertEquals(end.getTimeInMillis(), u.vipEnd, 60_000);

        shadowOf(vip).receiveResult(toCheckout, Activity.RESULT_OK, null);
        assertTrue(vip.isFinishing());
        VipCenterActivity centre = next(VipCenterActivity.class);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(u.vipEnd));
        until(() -> ((TextView) centre.findViewById(R.id.textTime)).getText().toString().startsWith(day));
    }
}
