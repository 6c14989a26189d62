/*
 * Carries one handed-out red packet as four text properties, each starting empty so an unset one
 * reads as empty, not null.
 */
package com.belsara.dianda.mvp.model;

/**
 * A red packet the merchant handed out: money each, count, total money and time.
 */
public class HongBaoModel extends BaseModel {

    private String money = "";
    private String num = "";
    /**
     * total is stored as given, not computed here from money and num.
     */
    private String total = "";
    private String time = "";

    public HongBaoModel() {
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
