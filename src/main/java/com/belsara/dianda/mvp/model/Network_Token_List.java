package com.belsara.dianda.mvp.model;

/**
 * Token plus a page, for paged requests that carry the token as a field (GET).
 */
public class Network_Token_List extends Network_Token {

    private int page = 1;
    /**
     * Sent as 10 until the caller sets the page size the server reported.
     */
    private int size = 10;

    public Network_Token_List() {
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
