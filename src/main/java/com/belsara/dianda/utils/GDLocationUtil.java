/*
 * Lazily holds one shared instance. getCurrentLocation builds a fresh LocationClient on each call
 * and starts it, then tears it down on the first callback before handing a successful fix to the
 * caller.
 */
package com.belsara.dianda.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.belsara.dianda.MyApplication;
import com.belsara.dianda.mvp.view.map.service.LocationClient;
import com.orhanobut.logger.Logger;

/**
 * One-shot location: each getCurrentLocation call delivers one successful fix, which is also kept
 * as MyApplication.sLocation.
 */
public class GDLocationUtil {

    private static GDLocationUtil instance;

    public interface MyLocationListener {
        void result(AMapLocation location);
    }

    public static synchronized GDLocationUtil getInstance() {
        if (instance == null) {
            instance = new GDLocationUtil();
        }
        return instance;
    }

    public void getCurrentLocation(final MyLocationListener listener) {
        final LocationClient client = new LocationClient(MyApplication.mContext);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is destroyed on the first callback whatever its outcome, so a failed
                // fix is not retried and the listener is never called for it.
                client.destroyLocation();
                if (location != null && location.getErrorCode() == 0) {
                    MyApplication.getInstance().sLocation = location;
                    listener.result(location);
                } else if (location != null) {
                    Logger.e("location failed: " + location.getErrorInfo());
                }
            }
        });
        client.startLocation();
    }
}
