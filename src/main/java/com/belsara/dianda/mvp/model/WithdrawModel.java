/*
 * Holds one withdrawal record with its amount, method, status, refusal reason and time. The
 * amount, time and status are strings, while the method is a number.
 */
package com.belsara.dianda.mvp.model;

/**
 * A withdrawal: type 1 bank card, 2 Alipay; reason is set when it was refused.
 */
public class WithdrawModel extends BaseModel {

    private String money = "";
    /**
     * The default 0 is neither method, so an instance whose type was never set matches no branch
     * that tests for 1 or 2.
     */
    private int type = 0;
    private String status = "";
    private String reason = "";
    private String time1 = "";

    public WithdrawModel() {
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }
}
