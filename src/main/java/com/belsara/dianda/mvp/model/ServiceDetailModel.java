/*
 * Holds a service's name, description, details, price and banner as plain strings, each empty
 * until set. The banner stays as raw JSON text, so a reader must parse it before it can show a
 * video or a picture.
 */
package com.belsara.dianda.mvp.model;

public class ServiceDetailModel extends BaseModel {

    private String name = "";
    private String desc = "";
    private String details = "";
    /**
     * Price is kept as text, so any arithmetic on it needs a parse first.
     */
    private String price = "";
    /**
     * JSON text of the banner: type ("video" or picture), url, photo.
     */
    private String banner = "";

    public ServiceDetailModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
