package com.belsara.dianda.mvp.model;

/**
 * Registration and password reset: code is the SMS code, sms_no the number that
 * index/index/get_sms returned with it.
 */
public class Network_Register extends BaseModel {

    public String phone = "";
    public String pwd = "";
    public String pwd1 = "";
    public String pwd2 = "";
    public String code = "";
    public String sms_no = "";

    public Network_Register() {
    }
}
