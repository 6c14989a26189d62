/*
 * Holds one region string for the home request. With three parts it reads "P,C,D", with commas and
 * no spaces.
 */
package com.belsara.dianda.mvp.model;

/**
 * region is "province,city,district".
 */
public class Network_Home extends BaseModel {

    private String region = "";

    public Network_Home() {
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
