package com.belsara.dianda.mvp.model;

/**
 * Application as partner (level 2), franchiser (level 3) or car artist (phone of the
 * recommending franchiser). region is "province,city,county".
 */
public class Network_ApplyCarartist extends BaseModel {

    private String region = "";
    private int level = 0;
    private String phone = "";

    public Network_ApplyCarartist() {
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
