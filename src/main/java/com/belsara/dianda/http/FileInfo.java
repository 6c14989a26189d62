package com.belsara.dianda.http;

import java.io.File;

/**
 * One file of a multipart upload: the form field name it is sent under and the file itself.
 */
public class FileInfo {

    private String name;
    private File file;

    public FileInfo(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }
}
