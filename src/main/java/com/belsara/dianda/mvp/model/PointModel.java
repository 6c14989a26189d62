package com.belsara.dianda.mvp.model;

/**
 * What a map marker stands for; the title picks its icon and is shown beside it.
 */
public class PointModel extends BaseModel {

    private String title = "";

    public PointModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
