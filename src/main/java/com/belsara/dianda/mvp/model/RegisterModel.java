/*
 * Holds the message text of a registration reply, empty until set.
 */
package com.belsara.dianda.mvp.model;

public class RegisterModel extends BaseModel {

    private String msg = "";

    public RegisterModel() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
