/*
 * Public order_no and oid fields identify the order; both default to empty strings.
 */
package com.belsara.dianda.mvp.model;

/**
 * 订单详情
 */

public class Network_Order_Detail extends BaseModel {

    public String order_no = "";
    public String oid = "";

    public Network_Order_Detail() {
    }
}
