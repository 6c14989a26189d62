/*
 * Request bean keyed by oid, holding comment, star and tag, all as strings that default to empty.
 */
package com.belsara.dianda.mvp.model;

public class Network_Order_Pingjia extends BaseModel {


    public String oid = "";
    public String comment = "";
    public String star = "";
    public String tag = "";
}
