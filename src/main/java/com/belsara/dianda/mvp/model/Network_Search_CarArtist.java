/*
 * Search request carrying one mobile value, empty by default.
 */
package com.belsara.dianda.mvp.model;

public class Network_Search_CarArtist extends BaseModel {

    public String mobile = "";
}
