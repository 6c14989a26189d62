package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.BusinessCenterActivity;
import com.belsara.dianda.mvp.view.activity.CollectionRecordsActivity;
import com.belsara.dianda.mvp.view.activity.FaHongBaoActivity;
import com.belsara.dianda.mvp.view.activity.HongBaoRecordsActivity;
import com.belsara.dianda.mvp.view.activity.MyQrcodeActivity;
import com.belsara.dianda.shop.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job H66: the older merchant centre, which no screen opens any more: takings, bills, red packets, the receipt QR. */
public class LegacyMerchantCentreTest extends ShopTestCase {

    @Test
    public void takingsBillsRedPacketsAndReceiptCode() throws Exception {
        String shop = String.valueOf(server.merchantOf(MERCHANT).id);
        String bill = post(CUSTOMER, "merchant/create", "shopid", shop, "money", "100").replaceAll(".*\"orderid\":\"([^\"]+)\".*", "$1");
        post(CUSTOMER, "payment/merpaybill", "orderid", bill, "gateway", "3");
        logIn(MERCHANT);
        BusinessCenterActivity centre = Robolectric.buildActivity(BusinessCenterActivity.class).setup().get();
        until(() -> "48.00".contentEquals(((TextView) centre.findViewById(R.id.mMoney)).getText()));
        assertEquals("交易共1笔    顾客共1人", ((TextView) centre.findViewById(R.id.mDetail)).getText().toString());

        click(centre.findViewById(R.id.btn_ShouKuanRecords));
        RecyclerView bills = next(CollectionRecordsActivity.class).findViewById(R.id.mRecyclerView);
        until(() -> row(bills, "买家账号：" + CUSTOMER) != null);
        assertEquals("实付金额：48.00元", ((TextView) bills.getChildAt(0).findViewById(R.id.mMoney2)).getText().toString());

        click(centre.findViewById(R.id.btn_fahongbao));
        FaHongBaoActivity packet = next(FaHongBaoActivity.class);
        ((EditText) packet.findViewById(R.id.et_Money)).setText("6");
        ((EditText) packet.findViewById(R.id.et_Num)).setText("4");
        click(packet.findViewById(R.id.btn_fahongbao));
        assertEquals("请选择红包距离", ShadowToast.getTextOfLatestToast());
        click(packet.findViewById(R.id.mDistance));
        clickInDialog("2000");
        click(packet.findViewById(R.id.btn_fahongbao));
        until(packet::isFinishing);
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(24, 48 - server.user(MERCHANT).cash, 0.001);
        click(packet.findViewById(R.id.commonui_actionbar_right_container));
        RecyclerView packets = next(HongBaoRecordsActivity.class).findViewById(R.id.mRecyclerView);
        until(() -> row(packets, "红包总金额：24.00") != null);

        click(centre.findViewById(R.id.btn_shoukuanma));
        MyQrcodeActivity qr = next(MyQrcodeActivity.class);
        until(() -> ((ImageView) qr.findViewById(R.id.simpleDraweeView)).getDrawable() != null);
    }
}
