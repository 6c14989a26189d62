package com.belsara.dianda.mvp.model;

/**
 * Nearby merchants around lat/lng, one page at a time.
 */
public class Network_Business_List extends BaseModel {

    private String lat = "";
    private String lng = "";
    private int page = 1;
    /**
     * Sent as 10 until the caller sets the page size the server reported.
     */
    private int size = 10;

    public Network_Business_List() {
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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
