package com.belsara.dianda.mvp.model;

/**
 * Takes the order with this key; position is JSON text of a PositionModel.
 */
public class Network_ReceiptOrder extends BaseModel {

    private String key = "";
    private String position = "";

    public Network_ReceiptOrder() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
