/*
 * Request bean for identity certification, holding a real name plus a certificate number and front
 * and side image values.
 */
package com.belsara.dianda.mvp.model;

public class Network_Certification extends BaseModel {

    private String realname = "";
    /**
     * Unlike realname, these three fields have no initializer and stay null until set, so any code
     * that builds a request from this bean can meet null values.
     */
    private String cert_no;
    private String cert_front;
    private String cert_side;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getCert_front() {
        return cert_front;
    }

    public void setCert_front(String cert_front) {
        this.cert_front = cert_front;
    }

    public String getCert_side() {
        return cert_side;
    }

    public void setCert_side(String cert_side) {
        this.cert_side = cert_side;
    }
}
