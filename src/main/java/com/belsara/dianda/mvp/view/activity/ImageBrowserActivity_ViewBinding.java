/*
 * Connects ImageBrowserActivity's pager, indicator and save label to views found under a root
 * view, and clears them on unbind. Required lookups make a missing or mistyped view fail at bind
 * time.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.belsara.dianda.R;
import com.belsara.dianda.widget.CircleIndicator;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
    private ImageBrowserActivity target;

    @UiThread
    public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target) {
        // With no root given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or its view is not of the stated class; the
        // quoted name only words that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.jvp_images, "field 'mViewPager'", BGAViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_browser, "field 'mIndicator'", CircleIndicator.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageBrowserActivity target = this.target;
        // A second unbind throws, since target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIndicator = null;
        target.mSave = null;
    }
}
