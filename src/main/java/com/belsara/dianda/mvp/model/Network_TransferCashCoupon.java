/*
 * Carries a mobile and an amount for a coupon transfer. Both are strings, stored without any
 * format check.
 */
package com.belsara.dianda.mvp.model;

public class Network_TransferCashCoupon extends BaseModel {

    private String mobile = "";
    private String money = "";

    public Network_TransferCashCoupon() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
