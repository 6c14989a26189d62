/*
 * Serves as the base for activities, logging every lifecycle callback under TAG when isDebug is
 * true. On destroy it pauses Glide requests, unless usedGlide is cleared, and then releases the
 * ImmersionBar state tied to the activity. After a configuration change it initialises
 * ImmersionBar again. isDebug starts false, so subclasses must set it, before onCreate runs, to
 * get the logs.
 */
package com.belsara.dianda.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

//没有使用Rxjava
public abstract class BaseActivity2 extends RxAppCompatActivity{

    /**
     * Subclasses that never load images through Glide can set this to false to skip the pause in
     * onDestroy.
     */
    protected boolean usedGlide = true;
    protected boolean isDebug;
    /**
     * TAG is static, so assigning it from one subclass changes the tag for every activity built on
     * this class.
     */
    protected static String TAG = "---BaseActivity---";

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDebug)
            Log.d(TAG, "onCreate");
    }
    protected void onPostResume() {
        if (isDebug)
            Log.d(TAG, "onPostResume");
        super.onPostResume();
    }
    protected void onStart() {
        if (isDebug)
            Log.d(TAG, "onStart");
        super.onStart();
    }
    protected void onStop() {
        if (isDebug)
            Log.d(TAG, "onStop");
        super.onStop();
    }
    protected void onSaveInstanceState(Bundle outState) {
        if (isDebug)
            Log.d(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }
    protected void onPause() {
        super.onPause();
        if (isDebug)
            Log.d(TAG, "onPause");
    }
    protected void onResume() {
        super.onResume();
        if (isDebug)
            Log.d(TAG, "onResume");
    }
    protected void onDestroy() {
        super.onDestroy();
        if (isDebug)
            Log.d(TAG, "onDestroy");
        if (usedGlide) {
            // A failure here is only logged at verbose level, so onDestroy still reaches the
            // ImmersionBar cleanup.
            try {
                Glide.with(this).pauseRequests();
            } catch (Exception e) {
                Log.v(TAG, "pauseRequests抛出异常", e);
            }
        }
        // Runs whether or not Glide was used, so every subclass releases its ImmersionBar state.
        ImmersionBar.with(this).destroy();
    }
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isDebug)
            Log.d(TAG, "onNewIntent");
    }
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isDebug)
            Log.d(TAG, "onConfigurationChanged");
        // The bar settings are applied again so that they match the new configuration, for example
        // after a rotation.
        ImmersionBar.with(this).init();
    }


}
