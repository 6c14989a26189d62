/*
 * Request bean with public fields that are read directly; every field defaults to an empty string.
 */
package com.belsara.dianda.mvp.model;

public class Network_Accept extends BaseModel {

    public String order_no = "";
    public String oid = "";
    public String type = "";
    public String position = "";

    public Network_Accept() {
    }
}
