/*
 * Checks older merchant screens by building them directly as the logged-in merchant. A customer's
 * paid bill shows in the takings and bill records. A red packet is refused until a distance is
 * chosen and is then paid from the merchant's cash. The receipt code is drawn, and the older
 * profile form saves a changed name, contact and discount. A won repair can be marked done once; a
 * second attempt shows the server's refusal. Bills and repairs are seeded through backend posts
 * before the screens open.
 */
package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.BaojiaxuanzheActivity;
import com.belsara.dianda.kotlin.activity.WeixiuOrderActivity;
import com.belsara.dianda.mvp.view.activity.ApplyBusinessActivity;
import com.belsara.dianda.mvp.view.activity.BusinessCenterActivity;
import com.belsara.dianda.mvp.view.activity.CollectionRecordsActivity;
import com.belsara.dianda.mvp.view.activity.FaHongBaoActivity;
import com.belsara.dianda.mvp.view.activity.HongBaoRecordsActivity;
import com.belsara.dianda.mvp.view.activity.MyQrcodeActivity;
import com.belsara.dianda.shop.ShopTestCase;
import com.lfq.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** The older merchant screens, which no screen opens any more: the centre (takings, bills, red packets, the receipt QR, its profile form), won repairs. */
public class LegacyMerchantCentreTest extends ShopTestCase {

    @Test
    public void takingsBillsRedPacketsAndReceiptCode() throws Exception {
        String shop = String.valueOf(server.merchantOf(MERCHANT).id);
        // The regex keeps only the orderid value from the response text, used next to pay the
        // bill.
        String bill = post(CUSTOMER, "merchant/create", "shopid", shop, "money", "100").replaceAll(".*\"orderid\":\"([^\"]+)\".*", "$1");
        post(CUSTOMER, "payment/merpaybill", "orderid", bill, "gateway", "3");
        logIn(MERCHANT);
        BusinessCenterActivity centre = Robolectric.buildActivity(BusinessCenterActivity.class).setup().get();
        // Waiting for the takings ensures the paid bill has reached the merchant before the
        // records are opened.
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
        // With money and count filled, the distance is the first missing field, so no request is
        // sent.
        assertEquals("请选择红包距离", ShadowToast.getTextOfLatestToast());
        click(packet.findViewById(R.id.mDistance));
        clickInDialog("2000");
        click(packet.findViewById(R.id.btn_fahongbao));
        until(packet::isFinishing);
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
        // Four packets of 6 take 6 × 4 = 24 from the merchant's cash of 48.
        assertEquals(24, 48 - server.user(MERCHANT).cash, 0.001);
        click(packet.findViewById(R.id.commonui_actionbar_right_container));
        RecyclerView packets = next(HongBaoRecordsActivity.class).findViewById(R.id.mRecyclerView);
        // The record lists the same 24.00 in total.
        until(() -> row(packets, "红包总金额：24.00") != null);

        click(centre.findViewById(R.id.btn_shoukuanma));
        MyQrcodeActivity qr = next(MyQrcodeActivity.class);
        // The receipt code counts as shown once the image view has a drawable.
        until(() -> ((ImageView) qr.findViewById(R.id.simpleDraweeView)).getDrawable() != null);
    }

    /** The centre's 商家资料: the older profile form, filled from the shop, saves what is changed. */
    @Test
    public void profileFormSavesTheShop() throws Exception {
        setDevicePosition();   // the form finds its address's place by the device's geocoder
        logIn(MERCHANT);
        BusinessCenterActivity centre = Robolectric.buildActivity(BusinessCenterActivity.class).setup().get();
        // The details text starts with 交易共 once the centre has loaded, before the profile form is
        // opened.
        until(() -> ((TextView) centre.findViewById(R.id.mDetail)).getText().toString().startsWith("交易共"));
        click(centre.findViewById(R.id.btn_personalinfo));
        ApplyBusinessActivity form = next(ApplyBusinessActivity.class);
        assertEquals("车之家养护中心", ((EditText) form.findViewById(R.id.et_businessName)).getText().toString());
        ((EditText) form.findViewById(R.id.et_businessName)).setText("车之家养护旗舰店");
        ((EditText) form.findViewById(R.id.et_Contact)).setText("李经理");
        ((EditText) form.findViewById(R.id.et_discount)).setText("8.5");
        click(form.findViewById(R.id.btn_commit));
        until(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Store.Merchant shop = server.merchantOf(MERCHANT);
        assertEquals("车之家养护旗舰店", shop.name);
        assertEquals("李经理", shop.contacts);
        // The discount typed as 8.5 is stored in the shop's sale field.
        assertEquals(8.5, shop.sale, 0.001);
        // The shop's two images survive the edit.
        assertEquals(2, shop.images.size());
    }

    /** The older list of won repairs: the merchant marks one done without a price difference; a second time is refused with the server's reason. */
    @Test
    public void markAWonRepairDone() throws Exception {
        // wonRepair creates a repair won by the merchant for that customer and returns its order
        // id.
        String oid = wonRepair("13900000066");
        logIn(MERCHANT);
        PullToRefreshListView list = Robolectric.buildActivity(WeixiuOrderActivity.class).setup().get().findViewById(R.id.listview);
        // The list shows three rows; row 1 is the won repair opened next.
        until(() -> list.getRefreshableView().getCount() == 3);
        list.getRefreshableView().performItemClick(null, 1, 0);
        BaojiaxuanzheActivity repair = next(BaojiaxuanzheActivity.class);
        assertEquals("确认订单", ((TextView) repair.findViewById(R.id.tijiao)).getText().toString());
        click(repair.findViewById(R.id.tijiao));
        // The negative button answers that there is no price difference.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // The server moves the repair to status 4, then the dialog confirms the user was notified.
        until(() -> server.repairOrder(oid).status == 4);
        until(() -> "已通知用户".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        click(repair.findViewById(R.id.tijiao));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        // The repeat is refused, and the dialog shows the server's message.
        until(() -> "订单当前状态不能完成".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
