package com.belsara.dianda.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;
import com.belsara.dianda.R;
import com.belsara.dianda.mvp.view.fragment.HomeFragment3;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** The map home (home_type 1 in the seed) marks the merchants near the device and dials the service phone. */
public class MapHomeTest extends HomeTestCase {

    /** Latitudes of the map's markers other than the one pinned at the screen centre. */
    private static List<Double> merchantMarkers(HomeFragment3 home) {
        List<Double> out = new ArrayList<>();
        for (Marker m : home.getAMap().getMapScreenMarkers()) if (m.getZIndex() == 0) out.add(m.getPosition().latitude);
        return out;
    }

    @Test
    public void nearbyMerchantsAreMarkedAndThePhoneDialled() throws Exception {
        Store.Merchant far = server.merchantOf("13800000002");
        far.lat = 39.9;   // moved to Beijing, beyond the home's 10 km
        far.lng = 116.4;
        launch("13900004001");
        HomeFragment3 home = (HomeFragment3) shownTab();
        until(() -> home.getDialog() != null);
        home.getAMap().moveCamera(CameraUpdateFactory.zoomTo(12));   // the user zooms out over the city
        assertEquals(java.util.Collections.singletonList(31.229), merchantMarkers(home));

        click(main.findViewById(R.id.imgBtnPhone));
        clickInDialog("确认");
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
