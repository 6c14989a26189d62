/*
 * Holds four configuration entries, each a ConfigModel_Item with a getter and a setter. The
 * comments give them as car type, service address and static file address, and the fourth entry
 * has no label.
 */
package com.belsara.dianda.mvp.view.activity;

import com.belsara.dianda.mvp.model.BaseModel;

public class ConfigModel extends BaseModel {
    /**
     * Each field starts as a new item, so a getter returns a non-null item unless a setter has
     * been given null.
     */
    private ConfigModel_Item app_public_car_class = new ConfigModel_Item();  //车型
    private ConfigModel_Item app_public_gateway_url = new ConfigModel_Item();  //服务地址
    private ConfigModel_Item app_public_static_url = new ConfigModel_Item();  //静态文件地址
    private ConfigModel_Item app_public_cash_bank = new ConfigModel_Item();

    public ConfigModel_Item getApp_public_cash_bank() {
        return app_public_cash_bank;
    }

    public void setApp_public_cash_bank(ConfigModel_Item app_public_cash_bank) {
        this.app_public_cash_bank = app_public_cash_bank;
    }

    public ConfigModel_Item getApp_public_car_class() {
        return app_public_car_class;
    }

    public void setApp_public_car_class(ConfigModel_Item app_public_car_class) {
        this.app_public_car_class = app_public_car_class;
    }

    public ConfigModel_Item getApp_public_gateway_url() {
        return app_public_gateway_url;
    }

    public void setApp_public_gateway_url(ConfigModel_Item app_public_gateway_url) {
        this.app_public_gateway_url = app_public_gateway_url;
    }

    public ConfigModel_Item getApp_public_static_url() {
        return app_public_static_url;
    }

    public void setApp_public_static_url(ConfigModel_Item app_public_static_url) {
        this.app_public_static_url = app_public_static_url;
    }
}
