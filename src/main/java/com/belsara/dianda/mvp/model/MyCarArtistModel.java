package com.belsara.dianda.mvp.model;

/**
 * A car artist of a list: photo, nick, mobile and order total. text is the id an order
 * names the artist by.
 */
public class MyCarArtistModel extends BaseModel {

    private String photo = "";
    private String nick = "";
    private String usermobile = "";
    private String total = "";
    private String text = "";
    /**
     * Selection mark of the choose list, not part of the reply.
     */
    private boolean check = false;

    public MyCarArtistModel() {
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUsermobile() {
        return usermobile;
    }

    public void setUsermobile(String usermobile) {
        this.usermobile = usermobile;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
