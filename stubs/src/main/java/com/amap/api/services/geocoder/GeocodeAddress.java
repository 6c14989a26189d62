// Stand-in for the AMap SDK: one answer of GeocodeSearch, made from an android.location.Address
// (admin area = province, locality = city, sub-locality = district).
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final LatLonPoint latLonPoint;
    private final String province;
    private final String city;
    private final String district;

    GeocodeAddress(Address address) {
        latLonPoint = new LatLonPoint(address.hasLatitude() ? address.getLatitude() : 0,
                address.hasLongitude() ? address.getLongitude() : 0);
        province = text(address.getAdminArea());
        city = text(address.getLocality());
        district = text(address.getSubLocality());
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    private static String text(String part) {
        return part == null ? "" : part;
    }
}
