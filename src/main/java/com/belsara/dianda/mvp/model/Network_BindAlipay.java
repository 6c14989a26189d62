/*
 * Request bean carrying one alipay value; it starts empty, so it reads as "" rather than null
 * unless set.
 */
package com.belsara.dianda.mvp.model;

public class Network_BindAlipay  extends BaseModel {

    private String alipay = "";

    public Network_BindAlipay(){}

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
