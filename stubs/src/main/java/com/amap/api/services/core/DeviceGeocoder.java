// Stand-in for the AMap SDK (no SDK class): the device's one android.location.Geocoder, which the
// location client and the search classes hand on to. Robolectric keeps a ShadowGeocoder's answers
// per Geocoder, so a test sets them on this one:
// shadowOf(DeviceGeocoder.get(context)).setFromLocation(addresses).
package com.amap.api.services.core;

import android.content.Context;
import android.location.Geocoder;

public final class DeviceGeocoder {

    private static Context owner;
    private static Geocoder geocoder;

    private DeviceGeocoder() {
    }

    // One Geocoder per application (each Robolectric test has its own application).
    public static synchronized Geocoder get(Context context) {
        Context application = context.getApplicationContext();
        if (application != owner) {
            owner = application;
            geocoder = new Geocoder(application);
        }
        return geocoder;
    }
}
