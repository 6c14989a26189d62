package com.belsara.dianda.mvp.model;

/**
 * A row of the mine page grid.
 */
public class MineFragmnetModel {

    private String title = "";
    /**
     * Drawable of the row.
     */
    private int resId = 0;
    /**
     * Separators shown around the row: 0, 1 or 2.
     */
    private int location = 0;

    public MineFragmnetModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
