package com.belsara.dianda.mvp.model;

/**
 * A red packet near the user: the key to open it with and its money.
 */
public class RedBugModel extends BaseModel {

    private String key = "";
    private String money = "";

    public RedBugModel() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
