/*
 * Holds one current order's key, photo, text and location string for the home page. Every field
 * starts as an empty string, so getters return "" rather than null until a setter stores null.
 */
package com.belsara.dianda.mvp.model;

public class CurrentOrderModel extends BaseModel {

    private String order_key = "";
    private String photo = "";
    private String order_txt = "";
    private String lbs = "";

    public String getOrder_key() {
        return order_key;
    }

    public void setOrder_key(String order_key) {
        this.order_key = order_key;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getOrder_txt() {
        return order_txt;
    }

    public void setOrder_txt(String order_txt) {
        this.order_txt = order_txt;
    }

    public String getLbs() {
        return lbs;
    }

    public void setLbs(String lbs) {
        this.lbs = lbs;
    }
}
