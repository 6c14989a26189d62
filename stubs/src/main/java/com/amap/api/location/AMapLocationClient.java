// Stand-in for the AMap SDK: locates the device through Android's LocationManager (the enabled
// providers of the application's LocationManager) and finds the fix's address through the
// device's Geocoder (DeviceGeocoder). Fixes and failures reach the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.DeviceGeocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    // With the cache enabled the device's last known location comes first; then each update of the
    // enabled providers (only the first one with onceLocation). With no provider enabled the
    // listener gets error 13.
    public void startLocation() {
        stopLocation();
        List<String> providers = new ArrayList<>(locationManager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        if (providers.isEmpty()) {
            final AMapLocation failure = new AMapLocation("");
            failure.errorCode = 13;
            failure.errorInfo = "no location provider is enabled";
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLocationChanged(failure);
                    }
                }
            });
            return;
        }
        started = true;
        if (option.isLocationCacheEnable()) {
            Location last = null;
            for (String provider : providers) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
            if (last != null) {
                final Location cached = last;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(cached);
                    }
                });
            }
        }
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        AMapLocation fix = new AMapLocation(location);
        fix.locationType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 1 : 5;
        if (option.isNeedAddress()) {
            try {
                List<Address> found = DeviceGeocoder.get(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (!found.isEmpty()) {
                    setAddress(fix, found.get(0));
                }
            } catch (IOException e) {
                // No address: the fix keeps its position only.
            }
        }
        if (listener != null) {
            listener.onLocationChanged(fix);
        }
    }

    // Address parts as a Chinese device geocoder gives them: admin area = province, locality =
    // city, sub-locality = district, thoroughfare and its number = street and number.
    private static void setAddress(AMapLocation fix, Address address) {
        fix.province = text(address.getAdminArea());
        fix.city = text(address.getLocality());
        fix.district = text(address.getSubLocality());
        fix.street = text(address.getThoroughfare());
        fix.streetNum = text(address.getSubThoroughfare());
        fix.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0)
                : fix.province + fix.city + fix.district + fix.street + fix.streetNum;
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }
}
