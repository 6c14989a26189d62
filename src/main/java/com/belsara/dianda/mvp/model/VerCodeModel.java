/*
 * Bean holding one sms_no string, empty until setSms_no assigns it.
 */
package com.belsara.dianda.mvp.model;

public class VerCodeModel extends BaseModel {


    private String sms_no = "";

    public String getSms_no() {
        return sms_no;
    }

    public void setSms_no(String sms_no) {
        this.sms_no = sms_no;
    }
}
