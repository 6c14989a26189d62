/*
 * Holds the phone number that a verification code is requested for.
 */
package com.belsara.dianda.mvp.model;

public class Network_GetVerifyCode extends BaseModel {

    public String phone = "";

    public Network_GetVerifyCode() {
    }
}
