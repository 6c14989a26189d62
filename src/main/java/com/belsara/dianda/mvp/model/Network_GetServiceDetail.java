/*
 * Asks for one service's detail by sid, a string that stays empty until setSid is called.
 */
package com.belsara.dianda.mvp.model;

public class Network_GetServiceDetail extends BaseModel {

    private String sid = "";

    public Network_GetServiceDetail() {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
