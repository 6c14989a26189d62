/*
 * Queries services by region and car_id. Both are strings that start empty, and the class stores
 * them without checking either.
 */
package com.belsara.dianda.mvp.model;

public class Network_QueryService extends BaseModel {

    private String region = "";
    private String car_id = "";

    public Network_QueryService() {
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }
}
