/*
 * Pays a merchant: shopid names the shop and money is the amount as text. Nothing parses the
 * amount, so "12.50" keeps its two decimals.
 */
package com.belsara.dianda.mvp.model;

public class Network_PayMoney_Business extends BaseModel {

    private String shopid = "";
    private String money = "";

    public Network_PayMoney_Business() {
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
