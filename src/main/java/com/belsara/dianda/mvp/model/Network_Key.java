package com.belsara.dianda.mvp.model;

/**
 * Names a red packet or an order by its key.
 */
public class Network_Key extends BaseModel {

    public String key = "";

    public Network_Key(String key) {
        this.key = key;
    }
}
