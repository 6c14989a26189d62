/*
 * Holds one picked place as a Serializable value. SetMerchantLocationActivity fills it from a
 * PoiItem and puts it in its result Intent. The string fields start non-null, so a getter still
 * returns a value for a field the filler skipped, such as streetNumber in the map picker.
 */
package com.belsara.dianda.mvp.view.map.bean;

import java.io.Serializable;

/**
 * A place picked on the map, returned as "item". lat and lng stay 0 when the pick has no
 * coordinates.
 */
public class LocationBean implements Serializable {

    /**
     * Latitude and longitude in degrees, copied from the place's LatLonPoint.
     */
    private double lat = 0;
    private double lng = 0;
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    /**
     * The map picker never sets this, so there it keeps its initial value.
     */
    private String streetNumber = "";

    public LocationBean() {
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }
}
