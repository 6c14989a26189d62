/*
 * Request bean holding a single shopid, empty until setShopid assigns it.
 */
package com.belsara.dianda.mvp.model;

public class Network_BusinessDetail extends BaseModel {


    private String shopid = "";

    public Network_BusinessDetail() {
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
