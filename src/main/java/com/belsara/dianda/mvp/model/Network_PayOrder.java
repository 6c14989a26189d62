/*
 * Payment request for one orderid. The constructor presets gateway to 1, while orderid stays null
 * until setOrderid is called.
 */
package com.belsara.dianda.mvp.model;

public class Network_PayOrder extends BaseModel {

    private String orderid;
    private int gateway;

    public Network_PayOrder() {
        gateway = 1;
    }

    public int getGateway() {
        return gateway;
    }

    public void setGateway(int gateway) {
        this.gateway = gateway;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

}
