/*
 * Holds the order detail as mostly flat strings, several of which are themselves JSON text that a
 * reader has to parse in a second step. user parses into the customer's fields, image1 and image2
 * into url lists, and psn into PositionModel_OrderDetail points. Only lat and lng are numbers.
 * Every string starts empty and both numbers start at 0, so a new instance reads as an order with
 * no text and a car at 0,0.
 */
package com.belsara.dianda.mvp.model;

/**
 * Order detail of order/details.
 */
public class OrderDetailModel extends BaseModel {

    private String oid = "";
    private String key = "";
    /**
     * Status text, such as "洗车中" or "已完成".
     */
    private String status = "";
    private String addr = "";
    private String stx = "";
    /**
     * car_txt is one display string, and the car's plate and model are not split out here, unlike
     * the rows of MyOrderModel.
     */
    private String car_txt = "";
    private String time = "";
    private String spr = "";
    private String remarks = "";
    private String cmg = "";
    /**
     * JSON text of the customer: nick, usermobile, photo. cmg is non-empty once an artist
     * has the order.
     */
    private String user = "";
    /**
     * image1 and image2: JSON arrays of the photo urls before and after the wash.
     */
    private String image1 = "";
    /**
     * Like image1, this starts as an empty string and not as "[]", so a reader that parses it as a
     * JSON array has to handle the empty case first.
     */
    private String image2 = "";
    /**
     * JSON array of the artist's track points, each a PositionModel_OrderDetail.
     */
    private String psn = "";
    /**
     * Position of the car.
     */
    private double lat = 0;
    /**
     * Like lat, this is a double that defaults to 0, so the getters never return null and an unset
     * position cannot be told apart from 0,0 by its value alone.
     */
    private double lng = 0;

    public OrderDetailModel() {
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getStx() {
        return stx;
    }

    public void setStx(String stx) {
        this.stx = stx;
    }

    public String getCar_txt() {
        return car_txt;
    }

    public void setCar_txt(String car_txt) {
        this.car_txt = car_txt;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSpr() {
        return spr;
    }

    public void setSpr(String spr) {
        this.spr = spr;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCmg() {
        return cmg;
    }

    public void setCmg(String cmg) {
        this.cmg = cmg;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getPsn() {
        return psn;
    }

    public void setPsn(String psn) {
        this.psn = psn;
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
