/*
 * Request bean with preset account and way values (way is "nums") and no setters.
 */
package com.belsara.dianda.mvp.model;

public class Network_GetMessageNum extends BaseModel {

    public String account = "YOUR_ACCOUNT_ID";
    public String way = "nums";

}
