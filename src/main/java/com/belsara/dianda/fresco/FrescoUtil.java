package com.belsara.dianda.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.belsara.dianda.config.Constant;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows images in drawee views and saves remote images to local files.
 */
public class FrescoUtil {

    private final Context context;

    public FrescoUtil(Context context) {
        this.context = context;
    }

    public static void display(SimpleDraweeView view, String url) {
        display(view, url, true);
    }

    /**
     * isNet: the url is a server path or address (a relative path gets the picture host); else a
     * local file path.
     */
    public static void display(SimpleDraweeView view, String url, boolean isNet) {
        view.setImageURI(isNet ? Uri.parse(Constant.getPicUrl(url)) : Uri.fromFile(new File(url)));
    }

    public static void display(SimpleDraweeView view, Uri uri, boolean isNet) {
        view.setImageURI(uri);
    }

    public static void display(SimpleDraweeView view, String url, int width, int height, boolean isNet) {
        display(view, url, isNet);
    }

    public static void display(SimpleDraweeView view, Uri uri, int width, int height, boolean isNet) {
        view.setImageURI(uri);
    }

    public static void displayImageView(ImageView view, String url) {
        Glide.with(view.getContext()).load(Constant.getPicUrl(url)).into(view);
    }

    /**
     * Downloads the image to localPath, off the calling thread, and writes a compressed copy
     * beside it, named with "_compress" before the extension.
     */
    public void SaveImageFromDataSource(final String url, final String localPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File resource = Glide.with(context).downloadOnly().load(Constant.getPicUrl(url)).submit().get();
                    File target = new File(localPath);
                    target.getParentFile().mkdirs();
                    try (InputStream in = new FileInputStream(resource); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    if (bitmap != null) {
                        int dot = localPath.lastIndexOf('.');
                        try (OutputStream out = new FileOutputStream(localPath.substring(0, dot) + "_compress" + localPath.substring(dot))) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
