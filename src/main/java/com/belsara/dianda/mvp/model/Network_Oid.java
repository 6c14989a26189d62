/*
 * Request bean naming an order by order_no and oid, both empty by default.
 */
package com.belsara.dianda.mvp.model;

public class Network_Oid extends BaseModel {

    public String order_no = "";
    public String oid = "";

    public Network_Oid() {
    }
}
