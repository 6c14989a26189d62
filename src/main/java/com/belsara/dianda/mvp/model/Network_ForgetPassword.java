/*
 * Carries a password reset as three strings, usermobile, code and pass, each starting empty. pass
 * is held as plain text in this object, and nothing here hashes it.
 */
package com.belsara.dianda.mvp.model;

public class Network_ForgetPassword extends BaseModel {

    private String usermobile = "";
    private String code = "";
    private String pass = "";

    public Network_ForgetPassword() {
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
