package com.belsara.dianda.mvp.model;

/**
 * Car artist's orders of one status tab, one page at a time.
 */
public class Network_Order_List extends BaseModel {

    private int status = 0;
    private int page = 1;

    public Network_Order_List() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
