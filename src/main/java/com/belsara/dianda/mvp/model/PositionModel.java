package com.belsara.dianda.mvp.model;

/**
 * A position sent as JSON text inside a request field.
 */
public class PositionModel extends BaseModel {

    private String lat = "";
    private String lng = "";

    public PositionModel() {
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
