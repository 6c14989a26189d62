package com.belsara.dianda.mvp.view.activity;

import com.belsara.dianda.mvp.model.BaseModel;

/**
 * One entry of the app config; value is JSON array text of strings.
 */
public class ConfigModel_Item extends BaseModel {

    private String value = "";

    public ConfigModel_Item() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
