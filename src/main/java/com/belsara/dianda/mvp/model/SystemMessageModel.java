/*
 * Holds a message's title, send time and read status. The time stays a string, so sorting it or
 * showing it in another form needs a parse.
 */
package com.belsara.dianda.mvp.model;

/**
 * A message: time1 is "yyyy-MM-dd HH:mm:ss", status 0 unread.
 */
public class SystemMessageModel extends BaseModel {

    private String title = "";
    private String time1 = "";
    /**
     * A new instance has status 0 and so counts as unread until set.
     */
    private int status = 0;

    public SystemMessageModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
