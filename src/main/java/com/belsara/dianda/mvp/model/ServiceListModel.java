/*
 * Holds one service's id, name and icon as strings that start empty, so a value that was never set
 * reads as an empty string rather than null.
 */
package com.belsara.dianda.mvp.model;

/**
 * A service of service/index.
 */
public class ServiceListModel extends BaseModel {

    private String sid = "";
    private String name = "";
    private String icon = "";

    public ServiceListModel() {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
