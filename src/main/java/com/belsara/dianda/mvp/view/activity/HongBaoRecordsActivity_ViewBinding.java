/*
 * Connects HongBaoRecordsActivity's list and refresh-layout fields to views found under a root
 * view, and clears them again on unbind. The lookups are required, so a missing or mistyped view
 * fails at bind time and not at first use.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class HongBaoRecordsActivity_ViewBinding implements Unbinder {
    private HongBaoRecordsActivity target;

    @UiThread
    public HongBaoRecordsActivity_ViewBinding(HongBaoRecordsActivity target) {
        // With no root view given, the window's decor view is searched, which covers the whole
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HongBaoRecordsActivity_ViewBinding(HongBaoRecordsActivity target, View source) {
        this.target = target;

        // The quoted field name is used only to word the exception thrown when the view is missing
        // or has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HongBaoRecordsActivity target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
