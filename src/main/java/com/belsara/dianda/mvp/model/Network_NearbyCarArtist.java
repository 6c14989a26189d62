/*
 * Sends the position to search around as lat and lng strings, unlike NearByCarArtistModel, whose
 * coordinates are doubles.
 */
package com.belsara.dianda.mvp.model;

public class Network_NearbyCarArtist extends BaseModel {

    private String lat = "";
    private String lng = "";

    public Network_NearbyCarArtist() {
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
