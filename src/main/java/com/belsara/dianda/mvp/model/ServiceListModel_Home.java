/*
 * Holds one service row with its id, name, icon and price as strings, plus a check flag that a
 * list can toggle to mark the row as picked. The strings start empty and the flag starts false.
 */
package com.belsara.dianda.mvp.model;

/**
 * A service with its price of lbs/service.
 */
public class ServiceListModel_Home extends BaseModel {

    private String service_id = "";
    private String service_name = "";
    private String service_icon = "";
    private String service_price = "";
    /**
     * Selection mark of the list, not part of the reply.
     */
    private boolean check = false;

    public ServiceListModel_Home() {
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getService_icon() {
        return service_icon;
    }

    public void setService_icon(String service_icon) {
        this.service_icon = service_icon;
    }

    public String getService_price() {
        return service_price;
    }

    public void setService_price(String service_price) {
        this.service_price = service_price;
    }

    /**
     * isCheck and setCheck are the only way to read and change the mark. A fresh instance is
     * unchecked, so a list must set the mark on the chosen row itself.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
