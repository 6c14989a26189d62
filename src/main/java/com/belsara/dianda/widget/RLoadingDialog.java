package com.belsara.dianda.widget;

import android.app.Dialog;
import android.content.Context;

import com.belsara.dianda.R;

/**
 * A frameless spinner shown while work runs. cancelable: whether back or a touch outside closes
 * it.
 */
public class RLoadingDialog extends Dialog {

    public RLoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.utils_LoadingDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
