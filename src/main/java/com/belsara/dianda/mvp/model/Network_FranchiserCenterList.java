package com.belsara.dianda.mvp.model;

/**
 * The "list" request of the centres: method and level plus the page.
 */
public class Network_FranchiserCenterList extends Network_FranchiserCenter {

    private int page = 1;
    /**
     * Sent as 10 until the caller sets the page size the server reported.
     */
    private int size = 10;

    public Network_FranchiserCenterList() {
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
