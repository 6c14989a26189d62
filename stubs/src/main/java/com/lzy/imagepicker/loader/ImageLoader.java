// Stand-in for the ImagePicker library (com.lzy.imagepicker): how the picker loads an image file
// into a view; the app supplies the implementation.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
