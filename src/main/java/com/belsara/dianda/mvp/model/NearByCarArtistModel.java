/*
 * Holds a nearby car artist's photo and map position. lat and lng are doubles that start at 0, so
 * an instance whose position was never set reads as the point 0,0.
 */
package com.belsara.dianda.mvp.model;

public class NearByCarArtistModel extends BaseModel {

    private String photo = "";
    private double lat = 0;
    private double lng = 0;

    public NearByCarArtistModel() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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
}
