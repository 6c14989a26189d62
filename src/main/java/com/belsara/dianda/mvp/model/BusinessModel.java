/*
 * Holds one merchant's fields as plain bean properties. Every text field starts empty, so an
 * instance built with the no-argument constructor returns empty text, not null, until a setter is
 * given null.
 */
package com.belsara.dianda.mvp.model;

/**
 * A merchant of merchant/nearby and merchant/details.
 */
public class BusinessModel extends BaseModel {

    private String shopid = "";
    private String name = "";
    private String address = "";
    private String photo = "";
    /**
     * Coordinates are kept as text, so a caller that needs numbers must parse them.
     * Double.parseDouble on the empty default throws NumberFormatException.
     */
    private String lat = "";
    private String lng = "";
    /**
     * Discount: an amount is paid as amount * (1 - sale * 0.1).
     */
    private float sale = 0;
    private String desc = "";
    /**
     * The banner picture.
     */
    private String image2 = "";
    /**
     * Kept as text, so every character of the number, such as a leading zero or a plus sign, stays
     * as given.
     */
    private String phone = "";

    public BusinessModel() {
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public float getSale() {
        return sale;
    }

    public void setSale(float sale) {
        this.sale = sale;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
