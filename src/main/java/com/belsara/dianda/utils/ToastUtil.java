/*
 * Shows short or long toasts through one shared Toast, resolving resource ids with
 * MyApplication.mContext. A later call changes the existing toast's text and duration instead of
 * making a new toast, so each message replaces the one before.
 */
package com.belsara.dianda.utils;

import android.widget.Toast;

import com.belsara.dianda.MyApplication;

public class ToastUtil {

    private static Toast mToast;

    public static void showShort(int resid) {
        show(MyApplication.mContext.getString(resid), Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(int resid) {
        show(MyApplication.mContext.getString(resid), Toast.LENGTH_LONG);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void show(String msg, int duration) {
        // Messages that Common.empty rejects are dropped before the shared toast is created or
        // changed.
        if (Common.empty(msg)){
            return;
        }

        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.mContext, msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
