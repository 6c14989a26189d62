/*
 * Asks for service prices for one car, named by car_id, which stays empty until set.
 */
package com.belsara.dianda.mvp.model;

public class Network_GetServicePrice extends BaseModel {

    private String car_id = "";

    public Network_GetServicePrice() {
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }
}
