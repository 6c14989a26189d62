// Stand-in for the AMap SDK: how an AMapLocationClient locates.
package com.amap.api.location;

/**
 * Holds the settings an AMapLocationClient reads; unlike the SDK, the location mode and the mock
 * setting are stored but read by nothing here.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean needAddress = true;
    private boolean mockEnable;
    private boolean locationCacheEnable = true;
    private long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    // One fix per startLocation, instead of a fix each time the position changes.
    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setMockEnable(boolean enable) {
        mockEnable = enable;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
    }

    public long getInterval() {
        return interval;
    }

    // Milliseconds between updates.
    public void setInterval(long interval) {
        this.interval = interval;
    }
}
