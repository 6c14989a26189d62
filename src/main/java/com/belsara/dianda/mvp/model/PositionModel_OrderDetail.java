/*
 * One point of an order's track, held as two doubles. psn in OrderDetailModel is a JSON array of
 * these, and each point starts at 0,0 until set.
 */
package com.belsara.dianda.mvp.model;

/**
 * A track point of an order.
 */
public class PositionModel_OrderDetail extends BaseModel {

    private double lat = 0;
    private double lng = 0;

    public PositionModel_OrderDetail() {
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
