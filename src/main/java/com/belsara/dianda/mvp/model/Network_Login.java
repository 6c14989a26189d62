/*
 * Login request with public fields for phone, password and push token, each empty by default.
 */
package com.belsara.dianda.mvp.model;

public class Network_Login extends BaseModel {

    public String phone = "";
    public String pwd = "";
    /**
     * The push device token.
     */
    public String ym_token = "";

    public Network_Login() {
    }
}
