package com.belsara.dianda.mvp.model;

/**
 * Car artist goes on duty (status 1) or off duty (status 0); position is JSON text of a
 * PositionModel.
 */
public class Network_StartReceiveOrder extends BaseModel {

    public int status = 0;
    public String position = "";

    public Network_StartReceiveOrder() {
    }
}
