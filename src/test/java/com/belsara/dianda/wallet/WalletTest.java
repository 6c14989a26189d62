/*
 * Checks the wallet screen opened from the profile list. The cash, gold and one bill set on the
 * server user appear as text and as the first row of the bill list. The withdraw button shows a
 * certification toast and opens certification. Once the server marks the user certified and the
 * profile is refreshed, the same button opens a different screen.
 */
package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.GongzhonghaoActivity;
import com.belsara.dianda.mvp.view.activity.CertificationActivity;
import com.belsara.dianda.mvp.view.activity.MyWalletActivity;
import com.belsara.dianda.profile.ProfileTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The wallet, from the profile tab, shows the stand-in's balances and bills, and its
 * withdraw needs certification. */
public class WalletTest extends ProfileTestCase {

    @Test
    public void walletShowsBalancesAndBills() throws Exception {
        openProfileTab("13900000101");
        Store.User u = server.user("13900000101");
        u.cash = 100;
        u.gold = 5;
        Store.Bill bill = new Store.Bill();
        bill.type = "充值";
        bill.desc = "钱包充值";
        bill.money = "+100.00";
        bill.time = "2026-01-01 10:00";
        bill.status = "成功";
        u.bills.add(bill);
        openItem(0);
        MyWalletActivity wallet = next(MyWalletActivity.class);
        RecyclerView list = wallet.findViewById(R.id.recycler);
        // Waiting on the cash text first makes sure the wallet data has loaded before the gold
        // text is checked directly.
        until(() -> "100.00".contentEquals(((TextView) wallet.findViewById(R.id.textOver)).getText()));
        assertEquals("5.00", ((TextView) wallet.findViewById(R.id.textCoupon)).getText().toString());
        // Layout makes the list create the holder for row 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textTypeInfo);
        assertEquals("钱包充值", desc.getText().toString());
    }

    @Test
    public void withdrawOpensOnlyForACertifiedUser() throws Exception {
        openProfileTab("13900000105");
        openItem(0);
        MyWalletActivity wallet = next(MyWalletActivity.class);
        click(wallet.findViewById(R.id.btnWithdraw));
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        next(CertificationActivity.class);
        server.user("13900000105").real = "1";
        backToProfile();
        // Waits until the app-wide user info has picked up the server change before withdraw is
        // pressed again on the same wallet screen.
        until(() -> "1".equals(com.belsara.dianda.MyApplication.getInstance().userInfo.getReal()));
        click(wallet.findViewById(R.id.btnWithdraw));
        next(GongzhonghaoActivity.class);
    }
}
