/*
 * Wraps an AlertDialog that shows a rationale, an optional title and two buttons. A Builder
 * collects the texts, listeners and request code, and build() creates the dialog from them at
 * once. The positive button opens the system's application details screen for this package with
 * startActivityForResult, so the result comes back to the builder's activity under the chosen
 * request code. show, dismiss and isShowing only forward to the wrapped dialog.
 */
package com.zalveria.myphotowall.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Explains why a permission is needed; its positive button opens the app's page in the system
 * settings (started for result with the request code), where the user can grant it.
 */
public class AppSettingsDialog {

    private final AlertDialog mDialog;

    /**
     * Titles, texts and listeners are read once, here. The positive click reads the activity and
     * request code from the builder when it is tapped, so a later setRequestCode on the same
     * builder still takes effect.
     */
    private AppSettingsDialog(final Builder builder) {
        mDialog = new AlertDialog.Builder(builder.mActivity)
                .setTitle(builder.mTitle)
                .setMessage(builder.mRationale)
                .setPositiveButton(builder.mPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme URI carrying this app's package name points the
                        // settings screen at this app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", builder.mActivity.getPackageName(), null));
                        builder.mActivity.startActivityForResult(intent, builder.mRequestCode);
                    }
                })
                .setNegativeButton(builder.mNegativeButton, builder.mNegativeListener)
                .setOnCancelListener(builder.mCancelListener)
                .create();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public static class Builder {

        private final Activity mActivity;
        private final String mRationale;
        private String mTitle;
        private String mPositiveButton;
        private String mNegativeButton;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnCancelListener mCancelListener;
        /**
         * Stays 0 when setRequestCode is never called.
         */
        private int mRequestCode;

        public Builder(Activity activity, String rationale) {
            mActivity = activity;
            mRationale = rationale;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeButton = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener listener) {
            mCancelListener = listener;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
