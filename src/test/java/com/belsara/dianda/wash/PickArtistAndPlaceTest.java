/*
 * Drives the car-wash booking screen through two pickers under Robolectric, then books and checks
 * what the server stored. One test finds a second artist through the search and expects that
 * artist's phone as the order's cid. The other gives the geocoder two places, picks the second on
 * the map and expects its address, region and latitude on the order. Each picker is built by hand
 * from the intent the booking screen started, and its result intent is handed back with
 * receiveResult.
 */
package com.belsara.dianda.wash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Address;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.DeviceGeocoder;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.activity.CarArtistSelectActivity;
import com.belsara.dianda.mvp.view.activity.CarWashActivity;
import com.belsara.dianda.mvp.view.map.activity.SetMerchantLocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Locale;

import backend.Store;

/** Pick a car artist from the index list's search and pick the wash place on the map. */
public class PickArtistAndPlaceTest extends WashTestCase {

    @Test
    public void artistIsPickedThroughTheSearch() throws Exception {
        logInWithCar("轿车");
        // A second user with level_c1 "1" is the other artist in the list. Its nick begins with 李,
        // which is what the search below matches.
        Store.User other = server.addUser("13900000052", "pw");
        other.nick = "李师傅";
        other.level_c1 = "1";
        CarWashActivity wash = openCarWash();
        click(wash.findViewById(R.id.linear_artist));
        ShadowActivity.IntentForResult request = shadowOf(wash).getNextStartedActivityForResult();
        // Robolectric records the started activity but does not launch it, so the selector is
        // built from the captured intent and set up here.
        CarArtistSelectActivity artists = Robolectric.buildActivity(CarArtistSelectActivity.class, request.intent).setup().get();
        // The indexable layout's first child is taken as its RecyclerView.
        RecyclerView index = (RecyclerView) ((android.view.ViewGroup) artists.findViewById(R.id.indexablelayout_brand)).getChildAt(0);
        until(() -> index.getAdapter().getItemCount() == 3); // title "#" and the two artists

        click(artists.findViewById(R.id.tvSearch));
        ((TextView) artists.findViewById(R.id.editSearch)).setText("李");
        idle();
        // laidOut measures the results list and lays it out at 480×2000, so that a view holder
        // exists for position 0 when it is clicked.
        RecyclerView found = laidOut(artists.findViewById(R.id.search_recycler));
        assertEquals(1, found.getAdapter().getItemCount());
        click(found.findViewHolderForAdapterPosition(0).itemView);
        // The selector returns the chosen artist's phone number under cid, the same value the
        // order is expected to carry below.
        assertEquals("13900000052", shadowOf(artists).getResultIntent().getStringExtra("cid"));
        shadowOf(wash).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(artists).getResultIntent());
        assertEquals("李师傅", ((TextView) wash.findViewById(R.id.text_artist)).getText().toString());

        pickCar(wash);
        book(wash);
        // The test waits for the booking screen to finish before reading the server's orders.
        until(wash::isFinishing);
        assertEquals("13900000052", server.washOrdersOf(PHONE).get(0).cid);
    }

    @Test
    public void washPlaceIsPickedOnTheMap() throws Exception {
        logInWithCar("轿车");
        CarWashActivity wash = openCarWash();
        TextView address = wash.findViewById(R.id.text_service_address);
        // The default address must be shown first, so the later assertion proves it was replaced.
        until(() -> "南京东路88号".contentEquals(address.getText()));
        // The geocoder's shadow is given these two places to return, which is why the map's result
        // list waits for exactly two rows.
        shadowOf(DeviceGeocoder.get(app())).setFromLocation(Arrays.asList(place("人民广场", 31.2310, 121.4740),
                place("外滩", 31.2400, 121.4900)));
        click(address);
        ShadowActivity.IntentForResult request = shadowOf(wash).getNextStartedActivityForResult();
        SetMerchantLocationActivity map = Robolectric.buildActivity(SetMerchantLocationActivity.class, request.intent).setup().get();
        ListView places = map.findViewById(R.id.lv_result);
        until(() -> places.getCount() == 2);
        // Position 1 picks the second place, 外滩 at 31.2400, 121.4900.
        places.performItemClick(null, 1, 1);
        click(map.findViewById(R.id.commonui_actionbar_right_container));
        shadowOf(wash).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // The expected text is that place's locality 上海市, sub-locality 黄浦区 and feature name 外滩 run
        // together.
        assertEquals("上海市黄浦区外滩", address.getText().toString());

        pickCar(wash);
        book(wash);
        until(wash::isFinishing);
        Store.WashOrder order = server.washOrdersOf(PHONE).get(0);
        assertEquals("上海市黄浦区外滩", order.address);
        // The region is the admin area, locality and sub-locality of the picked place, joined by
        // commas.
        assertEquals("上海市,上海市,黄浦区", order.region);
        assertEquals(31.24, order.lat, 1e-6);
    }

    /**
     * All places share Locale.CHINA and the same Shanghai admin area, locality and sub-locality,
     * so two results differ only in name and coordinates.
     */
    private static Address place(String name, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAdminArea("上海市");
        a.setLocality("上海市");
        a.setSubLocality("黄浦区");
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }
}
