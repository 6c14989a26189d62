package com.belsara.dianda.mvp.model;

/**
 * Wash photos of an order: name is "洗车前" or "洗车后", images a JSON array of uploaded paths,
 * position JSON text of a PositionModel.
 */
public class Network_UploadWashCarPic extends BaseModel {

    private String order_key = "";
    private String name = "";
    private String images = "";
    private String position = "";

    public Network_UploadWashCarPic() {
    }

    public String getOrder_key() {
        return order_key;
    }

    public void setOrder_key(String order_key) {
        this.order_key = order_key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
