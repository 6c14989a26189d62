// Stand-in for the AMap SDK: a place found by PoiSearch, with its position, province, city and
// district (adName).
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final LatLonPoint latLonPoint;
    private final String provinceName;
    private final String cityName;
    private final String adName;

    public PoiItem(String title, LatLonPoint latLonPoint, String provinceName, String cityName, String adName) {
        this.title = title;
        this.latLonPoint = latLonPoint;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
