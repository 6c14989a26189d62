/*
 * Exercises the merchants screens reached when home_type is 2, and a merchant page started from a
 * push-style intent. In the first test, home_type is set before MainActivity is built. The red
 * packet test prepares everything through server posts (packet, bill, payment) and only then logs
 * in and opens the page twice with the same intent.
 */
package com.belsara.dianda.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.MyApplication;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.BusinessDetailActivity;
import com.belsara.dianda.mvp.view.activity.MainActivity;
import com.belsara.dianda.mvp.view.activity.PayActivity;
import com.belsara.dianda.mvp.view.activity.PayMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The older merchants tab (home types 2 and 3), a merchant's page, paying an amount there, its red packet. */
public class LegacyMerchantsTest extends ShopTestCase {

    @Test
    public void payAnAmountAtANearbyMerchant() throws Exception {
        setDevicePosition();
        logIn(CUSTOMER);
        // Set before building MainActivity, so the activity reads 2 from its creation.
        MyApplication.getInstance().home_type = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_shop));
        // the home tab (HomeFragment2) has a list of the same id; the tab added last holds the container's top view
        RecyclerView merchants = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.mRecyclerView);
        until(() -> row(merchants, "快修轮胎店") != null);
        click(merchants.getChildAt(0));
        BusinessDetailActivity detail = next(BusinessDetailActivity.class);
        // The page fills its fields from a request, so the description is waited for before the
        // name is asserted.
        until(() -> "保养 维修 美容".contentEquals(((TextView) detail.findViewById(R.id.mDesc)).getText()));
        assertEquals("车之家养护中心", ((TextView) detail.findViewById(R.id.mName)).getText().toString());

        click(detail.findViewById(R.id.btn_paymoney));
        PayMoneyActivity amount = next(PayMoneyActivity.class);
        ((EditText) amount.findViewById(R.id.etMoney)).setText("100");
        // The screen shows a derived amount rather than the typed value: 52.0 for a typed 100.
        assertEquals("52.0", ((TextView) amount.findViewById(R.id.mMoney)).getText().toString());
        click(amount.findViewById(R.id.btn_pay));
        until(amount::isFinishing);
        payWithTheBalance(PayActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After paying, the customer's balance is expected at 452 and the merchant's at 48.
        assertEquals(452, server.user(CUSTOMER).cash, 0.001);
        assertEquals(48, server.user(MERCHANT).cash, 0.001);
    }

    /** A customer who paid a bill there opens the merchant's red packet once: a share of it, then "already". */
    @Test
    public void redPacketOncePerBill() throws Exception {
        server.user(MERCHANT).cash = 10;
        post(MERCHANT, "merchant/redpacket", "money", "5", "num", "2", "range", "1000", "context", "开业红包");
        String shop = String.valueOf(server.merchantOf(MERCHANT).id);
        // The regex keeps only the orderid value from the reply. A reply without that key comes
        // back whole, and the payment below would use the whole reply as the id.
        String bill = post(CUSTOMER, "merchant/create", "shopid", shop, "money", "100").replaceAll(".*\"orderid\":\"([^\"]+)\".*", "$1");
        post(CUSTOMER, "payment/merpaybill", "orderid", bill, "gateway", "3");
        logIn(CUSTOMER);
        Intent push = new Intent(app(), BusinessDetailActivity.class).putExtra("merchantid", shop)
                .putExtra("MerchantRedEnvelopes", "1").putExtra("orderKey", bill).putExtra("desc", "开业红包");
        // The same intent opens the page twice. The first open yields a share of 5.00; the second
        // ends in the toast checked below, and the balance counts the packet once.
        for (int i = 0; i < 2; i++) {
            Robolectric.buildActivity(BusinessDetailActivity.class, push).setup();
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_Open));
            if (i == 0) until(() -> "5.00".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mMoney)).getText()));
        }
        until(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(457, server.user(CUSTOMER).cash, 0.001);
    }
}
