package com.belsara.dianda.mvp.model;

/**
 * A banner of the home list: images is the picture, value the link opened on a tap.
 */
public class BannerModel extends BaseModel {

    private String images = "";
    private String value = "";

    public BannerModel() {
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
