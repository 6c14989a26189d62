/*
 * Request bean identifying one message by msgid, empty until setMsgid assigns it.
 */
package com.belsara.dianda.mvp.model;

public class Network_Message extends BaseModel {

    private String msgid = "";

    public Network_Message(){}

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
