package com.belsara.dianda.utils;

import android.content.ContentResolver;
import android.content.Context;

public class ResHelper {

    /**
     * An android.resource:// address of a drawable, for code that takes image addresses.
     */
    public static String getResourcesUri(Context context, int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}
