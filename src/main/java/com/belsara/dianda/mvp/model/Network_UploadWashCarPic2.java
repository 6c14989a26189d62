package com.belsara.dianda.mvp.model;

/**
 * Wash photos of an order: type "1" before, "2" after; img the upload ids joined by commas.
 */
public class Network_UploadWashCarPic2 extends BaseModel {

    public String oid = "";
    public String type = "";
    public String img = "";

    public Network_UploadWashCarPic2() {
    }
}
