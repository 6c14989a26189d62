/*
 * Profile data for the logged-in user: session token, names, photo, four level counters, mobile,
 * balances, bank and alipay details, plus receipt and read counts. Every field has a default,
 * either an empty string or 0, so getters never return null unless a setter stores it. The
 * underscored accessor names make the property names fastjson derives in toJson match the field
 * names.
 */
package com.belsara.dianda.mvp.model;

public class UserInfoModel extends BaseModel {

    /**
     * HttpsPresenter takes the token it sends from AppConfigManager, not from this field.
     */
    private String token = "";
    private String real = "";
    private String nick = "";
    private String photo = "";
    /**
     * There are four independent int levels, c1 to c4, each starting at 0. Their accessors are
     * scattered through the class rather than grouped together.
     */
    private int level_c1 = 0;
    private int level_c2 = 0;
    private int level_c3 = 0;
    private int level_c4 = 0;
    private String usermobile = "";
    /**
     * cash and gold are kept as text, so any arithmetic needs parsing first. The empty default
     * makes Double.parseDouble throw NumberFormatException.
     */
    private String cash = "";
    private String gold = "";
    private int c1_receipt = 0;
    /**
     * read is an int count that defaults to 0, like c1_receipt above.
     */
    private int read = 0;
    /**
     * The bank card, bank name, bank city and alipay account details all stay empty until they are
     * set.
     */
    private String bank_card = "";
    private String bank_name = "";
    private String bank_city = "";
    private String alipay = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReal() {
        return real;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setReal(String real) {
        this.real = real;
    }

    public String getNick() {
        return nick;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getLevel_c1() {
        return level_c1;
    }

    public void setLevel_c1(int level_c1) {
        this.level_c1 = level_c1;
    }

    public int getLevel_c2() {
        return level_c2;
    }

    public void setLevel_c2(int level_c2) {
        this.level_c2 = level_c2;
    }

    public int getLevel_c3() {
        return level_c3;
    }

    public void setLevel_c3(int level_c3) {
        this.level_c3 = level_c3;
    }

    public int getC1_receipt() {
        return c1_receipt;
    }

    public void setC1_receipt(int c1_receipt) {
        this.c1_receipt = c1_receipt;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getBank_city() {
        return bank_city;
    }

    public void setBank_city(String bank_city) {
        this.bank_city = bank_city;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public int getLevel_c4() {
        return level_c4;
    }

    public void setLevel_c4(int level_c4) {
        this.level_c4 = level_c4;
    }
}
