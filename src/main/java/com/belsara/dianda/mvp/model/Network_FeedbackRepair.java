/*
 * Request bean for repair feedback tied to an order oid, with a remark and an img_repa value. All
 * three fields are empty strings by default, so an unset field reads as empty, not null.
 */
package com.belsara.dianda.mvp.model;

public class Network_FeedbackRepair extends BaseModel {

    private String remark = "";
    private String img_repa = "";
    private String oid = "";

    public Network_FeedbackRepair() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImg_repa() {
        return img_repa;
    }

    public void setImg_repa(String img_repa) {
        this.img_repa = img_repa;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
