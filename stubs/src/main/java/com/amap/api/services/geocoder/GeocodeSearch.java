// Stand-in for the AMap SDK: looks a place name up with the device's Geocoder (DeviceGeocoder) and
// answers on the main thread, with code 1000 (success, maybe with no addresses) or 1900 (the
// geocoder failed).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.DeviceGeocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }

    private static final int MAX_RESULTS = 10;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        // The device's Geocoder does this lookup, not AMap's online geocoding service.
        DeviceGeocoder.get(context).getFromLocationName(query.locationName, MAX_RESULTS, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<GeocodeAddress> found = new ArrayList<>();
                for (Address address : addresses) {
                    found.add(new GeocodeAddress(address));
                }
                answer(new GeocodeResult(found), 1000);
            }

            @Override
            public void onError(String message) {
                // Each failure gives 1900 and a null result, whereas AMap reports a code for the
                // specific error.
                answer(null, 1900);
            }
        });
    }

    private void answer(final GeocodeResult result, final int rCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, rCode);
                }
            }
        });
    }
}
