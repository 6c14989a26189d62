// Stand-in for the ImagePicker library (com.lzy.imagepicker): the device gallery. It returns at
// once, as the result, the image files in the app's external Pictures directory
// (Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)), in name order and at most
// ImagePicker's select limit: RESULT_CODE_ITEMS with an ArrayList<ImageItem> under
// EXTRA_RESULT_ITEMS, or RESULT_CANCELED when there are none.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles(File::isFile);
        Arrays.sort(files);
        ArrayList<ImageItem> images = new ArrayList<>();
        for (File file : files) {
            if (images.size() == ImagePicker.getInstance().getSelectLimit()) break;
            ImageItem image = new ImageItem();
            image.path = file.getAbsolutePath();
            images.add(image);
        }
        if (images.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images);
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        }
        finish();
    }
}
