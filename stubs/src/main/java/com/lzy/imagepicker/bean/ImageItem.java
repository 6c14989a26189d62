// Stand-in for the ImagePicker library (com.lzy.imagepicker): one picked image file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
