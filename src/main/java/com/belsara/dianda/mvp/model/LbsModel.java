/*
 * Holds two coordinate pairs as doubles, one for the order and one prefixed cmg. All four start at
 * 0, so an unset pair reads as latitude and longitude zero rather than as missing, and callers
 * cannot tell the two apart.
 */
package com.belsara.dianda.mvp.model;

public class LbsModel extends BaseModel {

    private double order_lng = 0;
    private double order_lat = 0;
    private double cmg_lng = 0;
    private double cmg_lat = 0;

    public double getOrder_lng() {
        return order_lng;
    }

    public void setOrder_lng(double order_lng) {
        this.order_lng = order_lng;
    }

    public double getOrder_lat() {
        return order_lat;
    }

    public void setOrder_lat(double order_lat) {
        this.order_lat = order_lat;
    }

    public double getCmg_lng() {
        return cmg_lng;
    }

    public void setCmg_lng(double cmg_lng) {
        this.cmg_lng = cmg_lng;
    }

    public double getCmg_lat() {
        return cmg_lat;
    }

    public void setCmg_lat(double cmg_lat) {
        this.cmg_lat = cmg_lat;
    }
}
