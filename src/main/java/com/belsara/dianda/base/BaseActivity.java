package com.belsara.dianda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.belsara.dianda.R;
import com.belsara.dianda.manager.ActivityStackManager;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's screens: sets the layout, binds the views, colours the bars, then
 * initBundleData() and init().
 */
public abstract class BaseActivity extends BaseActivity2 {

    protected Activity mContext;
    /**
     * Bar settings; subclasses change them in their constructors, before onCreate.
     */
    protected int statusBarColorId = R.color.colorPrimaryDark;
    protected boolean isWhiteStatusBarIcon = true;
    protected int navigationBarColorId = R.color.black;
    protected boolean isWhiteNavigationBarIcon = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStackManager.getManager().addActivity(this);
        // 0 is a screen without a layout of its own (WXPayEntryActivity only routes a result)
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(statusBarColorId)
                .statusBarDarkFont(!isWhiteStatusBarIcon)
                .navigationBarColor(navigationBarColorId)
                .navigationBarDarkIcon(!isWhiteNavigationBarIcon)
                .init();
        initBundleData();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getManager().removeActivity(this);
    }

    protected abstract int getContentViewId();

    protected abstract void init();

    protected abstract void initBundleData();

    protected void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
