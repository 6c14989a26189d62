package com.belsara.dianda.mvp.model;

/**
 * Reply of an upload: the stored file's path.
 */
public class UploadPicModel extends BaseModel {

    private String file = "";

    public UploadPicModel() {
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
