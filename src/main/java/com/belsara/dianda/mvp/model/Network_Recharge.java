/*
 * Holds a recharge amount as text, so no rounding or number parsing happens in this class.
 */
package com.belsara.dianda.mvp.model;

public class Network_Recharge extends BaseModel {

    private String money = "";

    public Network_Recharge() {
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
