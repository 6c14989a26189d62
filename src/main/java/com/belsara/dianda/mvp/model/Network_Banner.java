/*
 * Request bean whose type field is preset to "banner" for the query.
 */
package com.belsara.dianda.mvp.model;

public class Network_Banner extends BaseModel {

    public String type = "banner";

    public Network_Banner() {
    }
}
