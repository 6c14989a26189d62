package com.belsara.dianda.utils;

import android.content.Context;
import android.net.Uri;

public class ImageUtils {

    /**
     * The file path behind an image Uri (see BitmapUtil.getPath).
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return BitmapUtil.getPath(context, uri);
    }
}
