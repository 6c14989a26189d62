package com.belsara.dianda.mvp.model;

/**
 * Home page data around lat/lng within rad metres.
 */
public class Network_GetHomePhone extends BaseModel {

    public String lat = "";
    public String lng = "";
    public String rad = "";

    public Network_GetHomePhone() {
    }
}
