package com.belsara.dianda.mvp.model;

/**
 * Open orders near the car artist's position.
 */
public class Network_QueryOrder extends BaseModel {

    public double lat = 0;
    public double lng = 0;

    public Network_QueryOrder() {
    }
}
