/*
 * Requests one page of messages; page starts at 1.
 */
package com.belsara.dianda.mvp.model;

public class Network_Message_List extends BaseModel {

    public int page = 1;

    public Network_Message_List() {
    }
}
