package com.zalveria.myphotowall.util;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small helpers of the photo picker.
 */
public class Common {

    /**
     * True for a missing or empty file name list.
     */
    public static boolean empty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * True for a missing directory or one that holds no file.
     */
    public static boolean empty(File dir) {
        return dir == null || empty(dir.list());
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Width and height of an image file, read from its header only; 0 and 0 if it cannot be read.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The device's image store, as rows of the given MediaStore columns: the JPEG and PNG files of
     * the app's external Pictures dir (where ImageCaptureManager puts new photos), newest first.
     * Columns other than path, name, date added, MIME type, size and id are left null.
     */
    public static Cursor queryImages(Context context, String[] projection) {
        MatrixCursor cursor = new MatrixCursor(projection);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return cursor;
        }
        List<File> images = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && mimeType(file.getName()) != null) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = 0; i < images.size(); i++) {
            File file = images.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                String column = projection[c];
                if (column.equals(MediaStore.Images.Media.DATA)) {
                    row[c] = file.getAbsolutePath();
                } else if (column.equals(MediaStore.Images.Media.DISPLAY_NAME)) {
                    row[c] = file.getName();
                } else if (column.equals(MediaStore.Images.ImageColumns.DATE_ADDED)) {
                    row[c] = file.lastModified() / 1000;
                } else if (column.equals(MediaStore.Images.ImageColumns.MIME_TYPE)) {
                    row[c] = mimeType(file.getName());
                } else if (column.equals(MediaStore.Images.ImageColumns.SIZE)) {
                    row[c] = file.length();
                } else if (column.equals(MediaStore.Images.Media._ID)) {
                    row[c] = i + 1;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        return null;
    }
}
