package com.belsara.dianda.mvp.model;

/**
 * A single page number for the paged list requests.
 */
public class Network_Bills extends BaseModel {

    private int page = 1;

    public Network_Bills() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
