package com.belsara.dianda.utils;

import android.util.Log;

/**
 * Logcat under one tag; set isDebug to false to silence it.
 */
public class LogUtils {

    public static boolean isDebug = true;
    private static final String TAG = "dianda";

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }
}
