/*
 * Wires BindBankCardActivity's views. The constructor finds each required view by id, casts it
 * into the activity's fields and sends clicks on the bank-name field and bind button to
 * onViewClicked; unbind clears those fields and listeners. The one-argument form searches from the
 * window's decor view, so the content view must already be in place.
 */
package com.belsara.dianda.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsara.dianda.R;

public class BindBankCardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value there means the bindings were already released.
     */
    private BindBankCardActivity target;

    private View mBankNameView;

    private View otherClickView;

    @UiThread
    public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindBankCardActivity_ViewBinding(BindBankCardActivity target, View source) {
        this.target = target;

        View view;
        // The bank-name view is both a bound field and a click target, so one lookup serves both,
        // and the view is kept for detaching later.
        view = Utils.findRequiredView(source, R.id.mBankName, "field 'mBankName' and method 'onViewClicked'");
        target.mBankName = Utils.castView(view, R.id.mBankName, "field 'mBankName'", TextView.class);
        mBankNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_Name, "field 'etName'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_Account, "field 'etAccount'", EditText.class);
        target.etCity = Utils.findRequiredViewAsType(source, R.id.et_City, "field 'etCity'", EditText.class);
        // The bind button is not stored on the activity; it is held here only so its listener can
        // be removed.
        otherClickView = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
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
        BindBankCardActivity target = this.target;
        // Calling unbind twice throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBankName = null;
        target.etName = null;
        target.etAccount = null;
        target.etCity = null;

        mBankNameView.setOnClickListener(null);
        mBankNameView = null;
        otherClickView.setOnClickListener(null);
        otherClickView = null;
    }
}
