/*
 * Carries a bank card binding as three strings. card is text rather than a number, so leading
 * zeros and long card numbers keep every digit. Nothing here checks its length or format.
 */
package com.belsara.dianda.mvp.model;

/**
 * Bank card binding: bank name, card number and the bank's city.
 */
public class Network_BindBankCard extends BaseModel {

    private String name = "";
    private String card = "";
    private String city = "";

    public Network_BindBankCard() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
