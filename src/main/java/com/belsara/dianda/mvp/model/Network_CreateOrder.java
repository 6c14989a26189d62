/*
 * Gathers the fields of one wash order as strings that start empty and are filled through setters.
 * Unlike Network_ApplyBusiness, region here separates its three parts with commas, and position is
 * already serialized JSON text rather than an object.
 */
package com.belsara.dianda.mvp.model;

/**
 * Wash order: service id, chosen car artist (cid), car, region "province,city,district",
 * position as JSON text {"lat":..,"lng":..}, address and remarks.
 */
public class Network_CreateOrder extends BaseModel {

    private String sid = "";
    private String cid = "";
    private String car_id = "";
    private String region = "";
    /**
     * For example, lat 22.5 and lng 113.9 are stored as {"lat":22.5,"lng":113.9}. The caller
     * builds this text, because the class only stores the string.
     */
    private String position = "";
    private String address = "";
    private String remarks = "";

    public Network_CreateOrder() {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
