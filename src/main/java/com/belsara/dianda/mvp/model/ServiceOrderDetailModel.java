/*
 * Holds the customer and order fields of one service order as strings, along with a status text
 * and the order's coordinates as doubles. The strings start empty and the coordinates start at 0.
 * Nothing is computed here: callers read the fields straight after they are filled.
 */
package com.belsara.dianda.mvp.model;

/**
 * Order detail of order/c1_range_details and order/c1_range_receipt.
 */
public class ServiceOrderDetailModel extends BaseModel {

    private String photo = "";
    private String nick = "";
    private String mobile = "";
    private String addr = "";
    private String stx = "";
    private String car_txt = "";
    private String time = "";
    private String spr = "";
    /**
     * Status text, such as "待洗车", "洗车中" or "已完成".
     */
    private String status = "";
    /**
     * An instance whose coordinates were never set reports 0, 0, which is a real point, so a
     * caller cannot tell it apart from a true position at that spot without a separate check.
     */
    private double lat = 0;
    private double lng = 0;

    public ServiceOrderDetailModel() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    /**
     * Status is free text rather than a code, so a comparison must match the exact string the
     * server sends.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
