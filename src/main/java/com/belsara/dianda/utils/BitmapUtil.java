/*
 * Prepares picked or captured photos for upload. getPath turns a Uri into a readable file path and
 * falls back to copying the content. getimageCompress decodes that file at a power-of-two
 * subsample, scales it down to a size cap and writes a JPEG copy. getBitmapDegree reads the EXIF
 * orientation so callers can rotate. The write methods share save and baseName, so each copy is
 * named after its source and overwrites an earlier copy with the same name.
 */
package com.belsara.dianda.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.belsara.dianda.config.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo helpers for uploads: EXIF rotation, a compressed copy, saving a bitmap, and the file path
 * of a picked image. Copies go to Constant.STORE_PATH.
 */
public class BitmapUtil {

    /** Longest side of a compressed copy, in pixels. */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality, on the 0 to 100 scale, for compressed copies.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * The clockwise rotation (0, 90, 180 or 270) the photo's EXIF data asks for.
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as normal, which gives 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Flipped and transposed orientations also give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as unrotated.
            return 0;
        }
    }

    /**
     * Writes a JPEG copy of the image at path, scaled down to at most MAX_SIDE pixels on its long
     * side. The map holds "path" (the copy), "width" and "height".
     */
    public static Map<String, Object> getimageCompress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the subsample while halving once more still leaves the long side at or above
        // MAX_SIDE. Example: for 4000×3000, 4000/2 = 2000 ≥ 1280 gives sample 2, then 4000/4 =
        // 1000 < 1280 stops the loop. The photo decodes at 2000×1500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The sample is a power of two, which BitmapFactory uses as given.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // Not decodable: the original file is used as it is.
            Map<String, Object> map = new HashMap<>();
            map.put("path", path);
            map.put("width", options.outWidth);
            map.put("height", options.outHeight);
            return map;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Example: 2000×1500 gives scale 0.64, so the copy is 1280×960.
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            // The true argument filters while scaling, which gives a smoother downscale.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // The larger bitmap is freed at once, and only the scaled one is kept.
            bitmap.recycle();
            bitmap = scaled;
        }
        // Example: "/x/IMG_1.png" gives "IMG_1_compress.jpg", so compressing the same file again
        // overwrites the earlier copy.
        String outPath = Constant.STORE_PATH + baseName(path) + "_compress.jpg";
        save(bitmap, outPath, Bitmap.CompressFormat.JPEG, JPEG_QUALITY);
        Map<String, Object> map = new HashMap<>();
        map.put("path", outPath);
        // The size of the saved copy, not of the source.
        map.put("width", bitmap.getWidth());
        map.put("height", bitmap.getHeight());
        return map;
    }

    /**
     * Saves bitmap as a PNG named after srcPath in Constant.STORE_PATH and returns its path.
     */
    public static String saveBmpToSdPNG(Bitmap bitmap, String srcPath, int quality) {
        // quality goes to compress, but PNG is lossless and ignores it.
        String outPath = Constant.STORE_PATH + baseName(srcPath) + ".png";
        save(bitmap, outPath, Bitmap.CompressFormat.PNG, quality);
        return outPath;
    }

    private static void save(Bitmap bitmap, String outPath, Bitmap.CompressFormat format, int quality) {
        File file = new File(outPath);
        // Creates the store directory if it is missing; try-with-resources closes the stream after
        // compress has written through it.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            // A write failure reaches the caller as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    private static String baseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot, such as ".nomedia", whole. Example:
        // "photo.v2.jpg" gives "photo.v2".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The file path of a picked image: file Uris directly, media store and document Uris through
     * their _data column; when the provider has no file path, the content is copied to
     * Constant.STORE_PATH and that copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // A document id has the form "type:rest"; split[0] is the type and split[1] the rest.
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume is mapped to a path; other volumes leave path null and
                // fall through to the copy.
                if ("primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A download id must be numeric; a non-numeric id falls through to the copy.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = null;
                // For media documents the type names the table, and split[1] is the row looked up
                // with _id=?.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null) {
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri is queried for its _data column directly.
            path = getDataColumn(context, uri, null, null);
        }
        // Also catches a path from _data that doesn't exist as a file; the content is copied
        // instead.
        if (path == null || !new File(path).exists()) {
            path = copyToStore(context, uri);
        }
        return path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A provider without the column gives -1, which leads to null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query errors are logged and reported as null, and getPath then copies the content
            // instead.
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToStore(Context context, Uri uri) {
        // Named by the current time in milliseconds, so each fallback writes a new file.
        File file = new File(Constant.STORE_PATH + "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy returns null, so getPath can return null too.
            return null;
        }
    }
}
