package com.belsara.dianda.wallet;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.AppTestCase;
import com.belsara.dianda.R;
import com.belsara.dianda.database.AppConfigManager;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.kotlin.activity.GongzhonghaoActivity;
import com.belsara.dianda.mvp.model.UserInfoModel2;
import com.belsara.dianda.mvp.view.activity.CertificationActivity;
import com.belsara.dianda.mvp.view.activity.MyWalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs J72 (the wallet shows the stand-in's balances and bills) and J74 (withdraw needs certification). */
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

    @Test
    public void withdrawOpensOnlyForACertifiedUser() throws Exception {
        server.addUser("13900000105", "pw");
        AppConfigManager.getInitedAppConfig().updatePrefer("token", server.token("13900000105"));
        UserInfoModel2.Data.Info info = new UserInfoModel2.Data.Info();
        info.setReal("0");
        MyApplication.getInstance().userInfo = info;
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        click(wallet.findViewById(R.id.btnWithdraw));
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        next(CertificationActivity.class);
        info.setReal("1");
        click(wallet.findViewById(R.id.btnWithdraw));
        next(GongzhonghaoActivity.class);
    }
}
