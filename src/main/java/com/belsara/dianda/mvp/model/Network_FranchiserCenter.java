package com.belsara.dianda.mvp.model;

/**
 * Partner and franchiser centre request. method "total" asks for the counts, "list" for a
 * level's members.
 */
public class Network_FranchiserCenter extends BaseModel {

    private String method = "";
    private int level = 0;

    public Network_FranchiserCenter() {
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
