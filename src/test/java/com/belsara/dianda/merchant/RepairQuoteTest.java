/*
 * Covers the merchant side of repair orders on the fake server: quoting on a reported repair, and
 * finishing a won repair with or without a price difference. openFromCentre walks from the profile
 * tab to the chosen list and opens the order whose button shows the expected label. enter fills
 * and confirms whichever input dialog is newest. The status numbers asserted (1 after a quote, 2
 * while won, 3 waiting for the difference, 4 waiting for confirmation) are read from the server's
 * order.
 */
package com.belsara.dianda.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.activity.CustomerManagerActivity;
import com.belsara.dianda.kotlin.activity.ShanghuzhongxinActivity;
import com.belsara.dianda.kotlin.activity.WeixiuDingDanActivity;
import com.belsara.dianda.mvp.view.activity.RepairDeCustomActivity;
import com.belsara.dianda.shop.ShopTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Quote on an open repair request and mark a won repair done, with or without a price difference. */
public class RepairQuoteTest extends ShopTestCase {

    /**
     * Phone of the car owner whose repair orders the merchant works on.
     */
    static final String OWNER = "13900000064";

    /** From the profile tab's merchant centre, a tile's list, then the order's detail once its button reads button. */
    RepairDeCustomActivity openFromCentre(int tile, String button) throws Exception {
        openProfileTabOf(MERCHANT);
        openItem(6);
        ShanghuzhongxinActivity centre = next(ShanghuzhongxinActivity.class);
        until(() -> centre.getInfo() != null);
        click(centre.findViewById(tile));
        // The quote tile opens a CustomerManagerActivity with list id recyclerView, and any other
        // tile opens a WeixiuDingDanActivity with list id recycler.
        RecyclerView list = (tile == R.id.wodebaojia ? next(CustomerManagerActivity.class) : next(WeixiuDingDanActivity.class))
                .findViewById(tile == R.id.wodebaojia ? R.id.recyclerView : R.id.recycler);
        // Only the owner's first repair order is looked for, and the first list row is clicked
        // once it shows, so each test relies on a single matching order.
        String title = server.repairOrdersOf(OWNER).get(0).title;
        until(() -> row(list, title) != null);
        click(list.getChildAt(0));
        RepairDeCustomActivity detail = next(RepairDeCustomActivity.class);
        // The detail loads asynchronously; the button label tells which action it offers.
        until(() -> button.contentEquals(((TextView) detail.findViewById(R.id.btnStatus)).getText()));
        return detail;
    }

    /** Types into the latest input dialog and confirms. */
    static void enter(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        // Re-reads the latest dialog, so the same helper can answer a dialog that stays open after
        // a rejected entry.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textbtn_input_ok));
    }

    @Test
    public void quoteOnAnOpenRepairRequest() throws Exception {
        // reportedRepair needs the owner to exist on the server.
        server.addUser(OWNER, "pw");
        String oid = reportedRepair(OWNER);
        RepairDeCustomActivity detail = openFromCentre(R.id.wodebaojia, "提交报价");
        click(detail.findViewById(R.id.btnStatus));
        enter("六百");
        // A non-numeric quote is refused at once, with no server round trip, so no wait is needed.
        assertEquals("请输入正确的报价", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.btnStatus));
        enter("680");
        until(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.repairOrder(oid).status);
        assertEquals(680, server.repairOrder(oid).quotes.get(0).price, 0.001);
        assertEquals(server.merchantOf(MERCHANT).id, server.repairOrder(oid).quotes.get(0).mchId);
        // The owner's view of the order reports the quote formatted with two decimals, 680 as
        // "680.00".
        assertTrue(post(OWNER, "index/user/repair_order_det", "oid", oid).contains("\"price\":\"680.00\""));
    }

    @Test
    public void doneWithAPriceDifference() throws Exception {
        String oid = wonRepair(OWNER);
        RepairDeCustomActivity detail = openFromCentre(R.id.weixiudingdan, "维修完成");
        click(detail.findViewById(R.id.btnStatus));
        // Confirming that there is a price difference leads to the input dialog for its amount.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textbtn_okcancel_ok));
        enter("一百");
        assertEquals("您输入的差价无效，请重新输入", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refused entry, so the second value is typed into it.
        enter("120");
        until(() -> "等待用户支付差价".contentEquals(((TextView) detail.findViewById(R.id.btnStatus)).getText()));
        assertEquals(3, server.repairOrder(oid).status);
        assertEquals(120, server.repairOrder(oid).diff, 0.001);
    }

    /** Without a difference the customer is asked to confirm; only the chosen merchant may mark the repair done. */
    @Test
    public void doneWithoutADifferenceOnlyByTheChosenMerchant() throws Exception {
        String oid = wonRepair(OWNER);
        // A merchant who did not win the order gets the not-found answer, and the status stays 2.
        assertTrue(post(secondMerchant(), "index/mch/Accept", "oid", oid, "type", "2", "money", "0").contains("订单不存在"));
        assertEquals(2, server.repairOrder(oid).status);
        RepairDeCustomActivity detail = openFromCentre(R.id.weixiudingdan, "维修完成");
        click(detail.findViewById(R.id.btnStatus));
        // Cancelling the difference question finishes the repair without one, so diff stays 0.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.textbtn_okcancel_cancel));
        until(() -> "等待用户确认".contentEquals(((TextView) detail.findViewById(R.id.btnStatus)).getText()));
        assertEquals(4, server.repairOrder(oid).status);
        assertEquals(0, server.repairOrder(oid).diff, 0.001);
    }
}
