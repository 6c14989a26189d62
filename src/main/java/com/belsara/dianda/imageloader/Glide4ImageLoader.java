/*
 * Turns each path into a file Uri and hands it to Glide.
 */
package com.belsara.dianda.imageloader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Lets the image picker show the local files it lists, loaded with Glide 4.
 */
public class Glide4ImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override decodes the image at the cell's width and height instead of full size.
        // centerCrop fills the cell and keeps the aspect ratio. with(activity) ties the load to
        // that activity's lifecycle.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
