/*
 * Wires ApplyPartnerActivity's views for ButterKnife. The constructor looks up each required view
 * by id, stores it in the activity's fields and routes clicks on the area field and submit button
 * to onViewClicked; unbind reverses all of it. The one-argument constructor searches from the
 * window's decor view, so the content view must already be set.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class ApplyPartnerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses its null state to detect a second
     * call.
     */
    private ApplyPartnerActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View mAreaView;

    private View otherClickView;

    @UiThread
    public ApplyPartnerActivity_ViewBinding(ApplyPartnerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyPartnerActivity_ViewBinding(ApplyPartnerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the layout lacks
        // this id.
        view = Utils.findRequiredView(source, R.id.mArea, "field 'mArea' and method 'onViewClicked'");
        target.mArea = Utils.castView(view, R.id.mArea, "field 'mArea'", TextView.class);
        mAreaView = view;
        // Debouncing listener, so taps that arrive in quick succession do not each reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etCarBrandtip = Utils.findRequiredViewAsType(source, R.id.et_CarBrand_tip, "field 'etCarBrandtip'", TextView.class);
        target.relativePhone = Utils.findRequiredViewAsType(source, R.id.relativePhone, "field 'relativePhone'", RelativeLayout.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.et_Phone, "field 'editPhone'", EditText.class);
        otherClickView = Utils.findRequiredView(source, R.id.btn_Submit, "method 'onViewClicked'");
        otherClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyPartnerActivity target = this.target;
        // A second unbind throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mArea = null;
        target.etCarBrandtip = null;
        target.relativePhone = null;
        target.editPhone = null;

        mAreaView.setOnClickListener(null);
        mAreaView = null;
        otherClickView.setOnClickListener(null);
        otherClickView = null;
    }
}
