/*
 * Carries one payment row as text properties. Each starts empty, so an unset field reads as empty
 * rather than null. The amounts stay strings: showing them needs no parsing, but any sum or
 * comparison does.
 */
package com.belsara.dianda.mvp.model;

/**
 * A payment a merchant received: money1 due, money2 paid, money3 credited, time2 paid at.
 */
public class BusinessOrderModel extends BaseModel {

    private String oid = "";
    private String usermobile = "";
    /**
     * The empty default is not a number, so arithmetic on the amounts must check for it first.
     */
    private String money1 = "";
    private String money2 = "";
    private String money3 = "";
    private String time2 = "";

    public BusinessOrderModel() {
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getMoney1() {
        return money1;
    }

    public void setMoney1(String money1) {
        this.money1 = money1;
    }

    public String getMoney2() {
        return money2;
    }

    public void setMoney2(String money2) {
        this.money2 = money2;
    }

    public String getMoney3() {
        return money3;
    }

    public void setMoney3(String money3) {
        this.money3 = money3;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }
}
