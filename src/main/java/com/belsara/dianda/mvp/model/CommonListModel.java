package com.belsara.dianda.mvp.model;

/**
 * A page of a list reply: data is the page's rows as JSON array text, total the number of
 * rows on all pages.
 */
public class CommonListModel extends BaseModel {

    private String data = "";
    private int total = 0;
    private int per_page = 0;

    public CommonListModel() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }
}
