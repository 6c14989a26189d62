/*
 * Each test books and pays a sedan wash, changes the server order, opens it from the profile's
 * order list and checks the order detail. A waiting order can be cancelled, with a refund to the
 * wallet. A status 4 order is confirmed and moves to status 3. A status 2 order shows its worker's
 * nick, and its status button is disabled.
 */
package com.belsara.dianda.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Follow a paid order in its detail (from the profile's order list), cancel it while it
 * waits (the wallet is refunded) and confirm a finished wash. */
public class FollowOrderTest extends WashTestCase {

    @Test
    public void waitingOrderIsShownAndCancelled() throws Exception {
        logInWithCar("轿车");
        String oid = bookPaidWash();
        // 500 − 475 shows the wash costs 25; the refund below restores the 500.
        assertEquals(475.0, server.user(PHONE).cash, 0.001);
        OrderDetailActivity_User detail = openOrder(1);
        TextView status = detail.findViewById(R.id.mStatus);
        until(() -> "取消订单".contentEquals(status.getText()));
        assertEquals("待接单", ((TextView) detail.findViewById(R.id.mShopName)).getText().toString());
        click(status);
        until(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling sets status 5 and refunds the full 25.
        assertEquals(5, server.washOrder(oid).status);
        assertEquals(500.0, server.user(PHONE).cash, 0.001);
    }

    @Test
    public void finishedWashIsConfirmed() throws Exception {
        logInWithCar("轿车");
        String oid = bookPaidWash();
        server.washOrder(oid).worker = "13800000001";
        server.washOrder(oid).status = 4;
        OrderDetailActivity_User detail = openOrder(2);
        TextView status = detail.findViewById(R.id.mStatus);
        // The test waits on the loaded model instead of the text, so the click acts on an order
        // the detail already knows is status 4.
        until(() -> detail.getDetailModel() != null && detail.getDetailModel().getStatus() == 4);
        click(status);
        // The confirm dialog must be accepted before the server moves the order to status 3.
        clickInDialog("确定");
        until(() -> server.washOrder(oid).status == 3);
    }

    /** While the artist washes, the detail names the artist as registered and its status button stays off. */
    @Test
    public void washingOrderShowsItsArtistAndCannotBeCancelled() throws Exception {
        logInWithCar("轿车");
        String oid = bookPaidWash();
        server.washOrder(oid).worker = "13800000001";
        server.washOrder(oid).status = 2;
        server.user("13800000001").nick = "王师傅_浦东";
        OrderDetailActivity_User detail = openOrder(2);
        TextView status = detail.findViewById(R.id.mStatus);
        // The status text changes for status 2, and the button is then checked to be disabled.
        until(() -> "洗车中".contentEquals(status.getText()));
        assertFalse(status.isEnabled());
        assertEquals("王师傅_浦东", ((TextView) detail.findViewById(R.id.mShopName)).getText().toString());
    }
}
