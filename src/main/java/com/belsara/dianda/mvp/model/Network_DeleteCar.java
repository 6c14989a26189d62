/*
 * Names the car to delete through its public id field, which is empty by default.
 */
package com.belsara.dianda.mvp.model;

public class Network_DeleteCar extends BaseModel {

    public String id = "";

    public Network_DeleteCar() {
    }
}
