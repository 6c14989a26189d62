/*
 * Covers the artist taking open orders. A paid wash booked by the seed customer near the device
 * shows up in the nearby list, and its detail offers grabbing. The grab succeeds unless another
 * artist got there first. openNearby turns taking on in the centre and opens the list from the
 * start button. openToGrab goes on to the first row's detail and waits until its status button
 * offers the grab.
 */
package com.belsara.dianda.artist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsara.dianda.R;
import com.belsara.dianda.kotlin.http.FTHttpUtils;
import com.belsara.dianda.mvp.view.activity.CarArtistCenterActivity;
import com.belsara.dianda.mvp.view.activity.CustomerOrderActivity;
import com.belsara.dianda.mvp.view.activity.NearbyOrderListActivity;
import com.belsara.dianda.mvp.view.activity.OrderDetailActivity_User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Car artist side: nearby open orders (from the centre's start button) and grabbing one. */
public class ArtistOrdersTest extends ArtistTestCase {

    /**
     * The grabbing artist; 13800000001 in the last test is the other account that grabs first.
     */
    private static final String ARTIST = "13900000861";

    /** The artist turns taking on in the centre and opens the nearby orders. */
    private NearbyOrderListActivity openNearby() throws Exception {
        CarArtistCenterActivity centre = openCentre(ARTIST);
        click(centre.findViewById(R.id.mSwitchButton));
        // The start button is only visible once taking is on, so the test waits for it before
        // tapping.
        until(() -> centre.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        click(centre.findViewById(R.id.btn_start));
        return next(NearbyOrderListActivity.class);
    }

    /**
     * Measures and lays the list out in a 480 by 2000 area so its rows exist as view holders.
     * Callers call it again on each check, so rows that arrived since the last call are laid out
     * too.
     */
    private static RecyclerView list(NearbyOrderListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The order's detail, opened from its row of the nearby list, once it offers "抢单". */
    private OrderDetailActivity_User openToGrab() throws Exception {
        NearbyOrderListActivity near = openNearby();
        until(() -> find(list(near), "沪A12345") != null);
        // Position 0 is the row for the order just booked.
        click(list(near).findViewHolderForAdapterPosition(0).itemView);
        OrderDetailActivity_User detail = next(OrderDetailActivity_User.class);
        until(() -> "抢单".contentEquals(((TextView) detail.findViewById(R.id.mStatus)).getText()));
        return detail;
    }

    @Test
    public void nearbyPaidOrderIsListedWithItsDistance() throws Exception {
        // Booked with an empty cid, so no artist is assigned and the order stays open to nearby
        // artists.
        paidWash("");
        NearbyOrderListActivity near = openNearby();
        until(() -> find(list(near), "沪A12345") != null);
        // the order lies about 140 m from the device
        assertEquals(1, list(near).getAdapter().getItemCount());
        assertEquals("0.1km", ((TextView) list(near).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mDistance)).getText().toString());
    }

    @Test
    public void grabbingAnOpenOrderMakesItTheArtists() throws Exception {
        String oid = paidWash("");
        OrderDetailActivity_User detail = openToGrab();
        click(detail.findViewById(R.id.mStatus));
        until(() -> "抢单成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ARTIST, server.washOrder(oid).worker);
        // The grab stores the artist as worker and sets status 1, and the app then opens the
        // customer order list.
        assertEquals(1, server.washOrder(oid).status);
        next(CustomerOrderActivity.class);
    }

    @Test
    public void anOrderAnotherArtistGrabbedFirstIsRefused() throws Exception {
        String oid = paidWash("");
        OrderDetailActivity_User detail = openToGrab();
        Map<String, String> form = new HashMap<>();
        form.put("order_no", oid);
        form.put("oid", oid);
        // Another account grabs the same order through the HTTP client while the detail still
        // shows the grab button, so this artist's tap reaches an order that is already taken.
        FTHttpUtils.getmInstance().post("https://service.example/index/user/rob?token=" + server.token("13800000001"), form);
        click(detail.findViewById(R.id.mStatus));
        until(() -> "订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        // The first grab stands: the order stays with the other account.
        assertEquals("13800000001", server.washOrder(oid).worker);
    }
}
