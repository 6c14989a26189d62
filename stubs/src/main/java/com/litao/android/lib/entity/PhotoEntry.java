// Stand-in for the litao PhotoPicker library (com.litao.android.lib): one picked photo, also
// posted as an EventBus event.
package com.litao.android.lib.entity;

public class PhotoEntry {
    private int imageId;
    private String path;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
