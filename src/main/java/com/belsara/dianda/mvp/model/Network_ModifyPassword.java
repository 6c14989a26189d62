/*
 * Carries a password change as two strings. The class stores both exactly as given and never
 * compares them.
 */
package com.belsara.dianda.mvp.model;

/**
 * pwd1 is the old password, pwd2 the new one.
 */
public class Network_ModifyPassword extends BaseModel {

    private String pwd1 = "";
    private String pwd2 = "";

    public Network_ModifyPassword() {
    }

    public String getPwd1() {
        return pwd1;
    }

    public void setPwd1(String pwd1) {
        this.pwd1 = pwd1;
    }

    public String getPwd2() {
        return pwd2;
    }

    public void setPwd2(String pwd2) {
        this.pwd2 = pwd2;
    }
}
