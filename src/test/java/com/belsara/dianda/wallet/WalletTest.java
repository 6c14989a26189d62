package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.mvp.view.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** Job J72: the wallet shows the stand-in's balances and bills. */
public class WalletTest extends AppTestCase {

    @Test
    public void walletShowsBalancesAndBills() throws Exception {
        Store.User u = server.addUser("13900000101", "pw");
        u.cash = 100;
        u.gold = 5;
        Store.Bill bill = new Store.Bill();
        bill.type = "充值";
        bill.desc = "钱包充值";
        bill.money = "+100.00";
        bill.time = "2026-01-01 10:00";
        bill.status = "成功";
        u.bills.add(bill);
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token("13900000101"));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.recycler);
        until(() -> "100.00".contentEquals(((TextView) wallet.findViewById(R.id.textOver)).getText()));
        assertEquals("5.00", ((TextView) wallet.findViewById(R.id.textCoupon)).getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView desc = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textTypeInfo);
        assertEquals("钱包充值", desc.getText().toString());
    }
}
