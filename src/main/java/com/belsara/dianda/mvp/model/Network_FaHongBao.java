/*
 * Carries a red packet's settings as four strings that the caller fills in. money and num are
 * text, so nothing here parses or checks them, and an empty or non-numeric value is stored as it
 * is.
 */
package com.belsara.dianda.mvp.model;

/**
 * Red packet a merchant hands out: total money, count, range and the remark text (context).
 */
public class Network_FaHongBao extends BaseModel {

    private String money = "";
    private String num = "";
    private String range = "";
    private String context = "";

    public Network_FaHongBao() {
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
