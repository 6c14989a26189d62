/*
 * Carries one merchant application as flat string fields, so a single object can be filled from
 * the merchant/index reply and sent back to merchant/apply. The action field picks between adding
 * and editing, and the other fields hold the form values. Every field starts as an empty string.
 */
package com.belsara.dianda.mvp.model;

/**
 * Merchant application sent to merchant/apply (action "add" or "edit").
 * merchant/index answers with the same keys plus trade_num, customer_num, day_cash and mer_id;
 * that reply is handed back to the application screen as "item" for editing.
 */
public class Network_ApplyBusiness extends BaseModel {

    /**
     * Starts empty, and nothing here checks or sets it, so the caller alone chooses the mode.
     */
    private String action = "";
    private String name = "";
    private String contacts = "";
    private String phone = "";
    private String joinmobile = "";
    private String address = "";
    /**
     * Province, city and district separated by spaces.
     */
    private String region = "";
    /**
     * region uses spaces between its parts: "P C D" splits on spaces into province P, city C and
     * district D, unlike the comma-separated regions of Network_CreateOrder and Network_Home.
     */
    private String position = "";
    private String sale = "";
    private String desc = "";
    /**
     * image1..image3 hold the uploaded file paths (licence, shop front, shop inside).
     */
    private String image1 = "";
    private String image2 = "";
    private String image3 = "";
    /**
     * trade_num, customer_num, day_cash and mer_id come from the merchant/index reply, so an
     * object built for a first application keeps them as empty strings.
     */
    private String trade_num = "";
    private String customer_num = "";
    private String day_cash = "";
    private String mer_id = "";

    public Network_ApplyBusiness() {
    }

    public String getAction() {
        return action;
    }

    /**
     * No validation takes place, and any string, including one other than "add" or "edit", is
     * stored as it is.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getJoinmobile() {
        return joinmobile;
    }

    public void setJoinmobile(String joinmobile) {
        this.joinmobile = joinmobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored path for the first image slot, which stays an empty string until
     * setImage1 stores a path.
     */
    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getTrade_num() {
        return trade_num;
    }

    public void setTrade_num(String trade_num) {
        this.trade_num = trade_num;
    }

    public String getCustomer_num() {
        return customer_num;
    }

    public void setCustomer_num(String customer_num) {
        this.customer_num = customer_num;
    }

    public String getDay_cash() {
        return day_cash;
    }

    public void setDay_cash(String day_cash) {
        this.day_cash = day_cash;
    }

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }
}
