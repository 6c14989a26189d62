package com.belsara.dianda.mvp.model;

/**
 * The new avatar: the path the upload returned.
 */
public class Network_NotifyAvator extends BaseModel {

    private String photo = "";

    public Network_NotifyAvator() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
