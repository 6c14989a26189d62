/*
 * Holds one car of the user as plain string fields with getters and setters and no logic of its
 * own. car_id has the same name as the car_id fields of Network_CreateOrder,
 * Network_GetServicePrice and Network_QueryService.
 */
package com.belsara.dianda.mvp.model;

/**
 * A car of the user; pedestal is the number of seats.
 */
public class MyCarModel extends BaseModel {

    /**
     * Every field starts as an empty string, so each getter of a new instance returns "" rather
     * than null until a setter stores something else.
     */
    private String car_id = "";
    private String brand = "";
    private String model = "";
    private String color = "";
    private String pedestal = "";
    private String plate = "";

    public MyCarModel() {
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPedestal() {
        return pedestal;
    }

    public void setPedestal(String pedestal) {
        this.pedestal = pedestal;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
