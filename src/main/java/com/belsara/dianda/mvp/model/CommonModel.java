package com.belsara.dianda.mvp.model;

/**
 * One key=value pair of the signed query a logged-out request carries.
 */
public class CommonModel extends BaseModel {

    private String key = "";
    private String value = "";

    public CommonModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
